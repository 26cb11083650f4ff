/*
 * Stream helpers: closeQuietly swallows only IOException from close, and readBytes drains a stream
 * into a byte array in 2048-byte chunks without closing it.
 */
package com.yandex.alicekit.core.utils;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class IOUtils {

    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Nullable
    public static byte[] readBytes(@Nullable InputStream is) throws IOException {
        if (is == null) {
            // A null stream gives null, not an empty array.
            return null;
        }
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int length;
        // Stops at end of stream, when read returns -1.
        while ((length = is.read(buffer)) > 0) {
            result.write(buffer, 0, length);
        }
        return result.toByteArray();
    }
}
