package com.yandex.suggest.utils;

public final class BitwiseUtils {

    private BitwiseUtils() {
    }

    /**
     * True when every bit of the flag is set in the value.
     */
    public static boolean hasFlag(final int value, final int flag) {
        return (value & flag) == flag;
    }
}
