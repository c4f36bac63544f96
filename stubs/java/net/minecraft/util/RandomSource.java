// Stand-in for Minecraft 1.21.1's net.minecraft.util.RandomSource: only what PatientZero and the host call.
package net.minecraft.util;

import java.util.Random;
import java.util.random.RandomGenerator;

// RandomGenerator derives nextInt(bound), nextFloat, nextDouble and nextBoolean from nextLong.
public interface RandomSource extends RandomGenerator {
    static RandomSource create() { return new Random()::nextLong; }
}
