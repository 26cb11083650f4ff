/*
 * Holds the process-wide logging backend installed by ImagesLib's builder; the volatile field
 * makes each new backend visible across threads.
 */
package com.yandex.images;

import androidx.annotation.Nullable;

public final class ImagesLogger {

    @Nullable
    private static volatile Backend backend;

    static void setBackend(@Nullable Backend backend) {
        ImagesLogger.backend = backend;
    }

    public interface Backend {
    }

    public static class DefaultBackend implements Backend {
    }
}
