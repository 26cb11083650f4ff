package com.dorvivex.darkside.util;

public final class MathUtils {
    /**
     * Floats closer than this are taken as equal.
     */
    private static final float EPSILON = 1e-5f;

    private MathUtils() {
    }

    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }
}
