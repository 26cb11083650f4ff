/*
 * Reads and writes boolean flags through a BaseBundle's int accessors.
 */
package ru.yandex.searchlib.util;

import android.annotation.TargetApi;
import android.os.BaseBundle;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * Stores booleans in a bundle as ints (1 or 0).
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BundleUtils {

    public static boolean getBoolean(@NonNull BaseBundle bundle, @NonNull String key) {
        // A missing key reads as 0, and so as false; any int other than 1 also reads as false.
        return bundle.getInt(key) == 1;
    }

    public static void putBoolean(@NonNull BaseBundle bundle, @NonNull String key, boolean value) {
        bundle.putInt(key, value ? 1 : 0);
    }
}
