// Stand-in for Minecraft 1.21.1's net.minecraft.util.Mth: only what PatientZero and the host call.
package net.minecraft.util;

public final class Mth {
    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    public static double clamp(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
}
