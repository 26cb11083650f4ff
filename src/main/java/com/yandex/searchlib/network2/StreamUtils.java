/*
 * Closes any Closeable without raising: a null argument is ignored, and an IOException from close
 * is swallowed.
 */
package com.yandex.searchlib.network2;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;

final class StreamUtils {

    private StreamUtils() {
    }

    static void closeQuietly(@Nullable final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
