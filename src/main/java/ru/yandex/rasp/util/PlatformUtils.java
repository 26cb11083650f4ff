/*
 * Provides static checks of the running Android version, each comparing Build.VERSION.SDK_INT with
 * a fixed API level. Several methods come in pairs that give the same answer under two names, such
 * as isAtLeastOreo and isOreoOrHigher. The class has only static members and a private
 * constructor, so no instance is ever made.
 */
package ru.yandex.rasp.util;

import android.os.Build;

public final class PlatformUtils {

    private PlatformUtils() {
    }

    /**
     * True from API 23, Android 6.0.
     */
    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isMarshmallowOrHigher() {
        return isAtLeastMarshmallow();
    }

    /**
     * True from API 24, Android 7.0.
     */
    public static boolean isNougatOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * True from API 26, Android 8.0.
     */
    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isOreoOrHigher() {
        return isAtLeastOreo();
    }

    /**
     * True from API 27, Android 8.1.
     */
    public static boolean isAtLeastOreoMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    public static boolean isOreoMr1OrHigher() {
        return isAtLeastOreoMr1();
    }

    /**
     * True from API 28, Android 9.
     */
    public static boolean isAtLeastPie() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * True from API 31, Android 12.
     */
    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * The system splash screen (android.window.SplashScreen) exists from Android 12.
     */
    public static boolean isSplashScreenApiAvailable() {
        return isAtLeastS();
    }

    /**
     * The camera text recognition screen needs runtime camera permissions, so Android 6.
     */
    public static boolean isPlatformSupported() {
        return isAtLeastMarshmallow();
    }
}
