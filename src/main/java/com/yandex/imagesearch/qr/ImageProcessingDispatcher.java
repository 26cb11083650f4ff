package com.yandex.imagesearch.qr;

import android.annotation.TargetApi;
import android.media.Image;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Lets the worker process at most one image at a time and releases extra images without processing.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ImageProcessingDispatcher {
    @NonNull
    private final Worker worker;
    @NonNull
    private final ImageReaderOwnership ownership;
    private boolean closed = false;
    private boolean processing = false;

    ImageProcessingDispatcher(@NonNull Worker worker, @NonNull ImageReaderOwnership ownership) {
        this.worker = worker;
        this.ownership = ownership;
    }

    @NonNull
    private Executor getExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    @NonNull
    private Object getLock() {
        return this;
    }

    /**
     * Takes ownership of the given image and either processes it on a background executor or closes it right away.
     */
    public void dispatchImage(@NonNull final Image image) {
        final boolean startExecution;
        synchronized (getLock()) {
            // Images that arrive while another is in processing are closed at once rather than
            // queued, so at most one image reaches the worker at a time.
            startExecution = !closed && !processing;
            if (!closed) {
                processing = true;
            }
        }
        if (!startExecution) {
            // The image is closed before its slot is returned, because returning the last slot
            // after release may close the reader.
            image.close();
            ownership.releaseImage();
            return;
        }

        getExecutor().execute(() -> {
            try {
                worker.process(image);
                image.close();
                ownership.releaseImage();
            } finally {
                // This is cleared in finally so that a throwing worker does not block every later
                // image.
                synchronized (getLock()) {
                    processing = false;
                }
            }
        });
    }

    /**
     * Should be called to process images.
     */
    public interface Worker {
        void process(@NonNull Image image);
    }
}
