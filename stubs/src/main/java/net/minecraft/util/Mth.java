/*
 * Stand-in for the game's Mth: the rounding and clamping helpers the mod uses.
 */
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int floor(double value) { return (int) Math.floor(value); }
    public static int floor(float value) { return (int) Math.floor(value); }
    public static int ceil(double value) { return (int) Math.ceil(value); }
    public static int ceil(float value) { return (int) Math.ceil(value); }

    /** value limited to min..max; below min gives min, above max gives max. */
    public static int clamp(int value, int min, int max) { return value < min ? min : Math.min(value, max); }
    public static double clamp(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
    public static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
}
