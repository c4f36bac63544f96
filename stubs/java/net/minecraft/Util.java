// Stand-in for Minecraft 1.21.1's net.minecraft.Util: only what PatientZero and the host call.
package net.minecraft;

import java.util.function.Consumer;

public final class Util {
    public static <T> T make(T object, Consumer<? super T> initializer) {
        initializer.accept(object);
        return object;
    }
}
