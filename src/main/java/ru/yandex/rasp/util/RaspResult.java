/*
 * Builds Android Bundles with a single entry: an int status code under "status_code", or a string
 * under "text".
 */
package ru.yandex.rasp.util;

import android.os.Bundle;

public abstract class RaspResult {
    public static Bundle createStatusBundle(int statusCode) {
        final Bundle b = new Bundle();
        b.putInt("status_code", statusCode);
        return b;
    }

    public static Bundle createTextBundle(String text) {
        final Bundle b = new Bundle();
        b.putString("text", text);
        return b;
    }
}
