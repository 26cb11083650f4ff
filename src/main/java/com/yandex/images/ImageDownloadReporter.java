/*
 * Declares a worker-thread sink for per-URL download events, together with the kinds of event it
 * receives.
 */
package com.yandex.images;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

@WorkerThread
interface ImageDownloadReporter {

    void report(@NonNull final String url, @NonNull final Status eventType);

    enum Status {
        ENQUEUED,
        SUCCEED_FROM_CACHE,
        SUCCEED_FROM_NETWORK,
        FAILED,
        NO_CONNECTIVITY
    }
}
