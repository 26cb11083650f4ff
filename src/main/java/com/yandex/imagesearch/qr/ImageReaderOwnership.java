/*
 * Counts the images handed out from one ImageReader and closes the reader only after it has been
 * released and every handed-out image has been given back. acquireImage raises the count under the
 * lock before it asks the reader for a frame, and releaseImage lowers it. release marks the reader
 * as released and closes it at once only when no image is open; otherwise the releaseImage call
 * that brings the count to zero closes it. Each image returned by acquireImage must be matched by
 * exactly one releaseImage call.
 */
package com.yandex.imagesearch.qr;

import android.annotation.TargetApi;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.utils.Assert;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ImageReaderOwnership {
    @NonNull
    private final ImageReader reader;
    private boolean released = false;
    /**
     * Number of acquireImage calls not yet matched by releaseImage; it never goes below zero.
     */
    private int openImageCount = 0;

    ImageReaderOwnership(@NonNull ImageReader reader) {
        this.reader = reader;
    }

    @NonNull
    private Object getLock() {
        return this;
    }

    @AnyThread
    @Nullable
    public Image acquireImage() {
        synchronized (getLock()) {
            if (released) {
                return null;
            }

            // Counted inside the lock but before acquireLatestImage runs, so a concurrent release
            // sees a non-zero count and leaves the reader open for this acquisition.
            openImageCount++;
        }

        Image image = reader.acquireLatestImage();
        if (image == null) {
            // Undoes the count taken above when no frame is ready; if release ran meanwhile, this
            // call is the one that closes the reader.
            releaseImage();
            return null;
        }

        return image;
    }

    @AnyThread
    public void release() {
        synchronized (getLock()) {
            // release may be called only once per instance.
            Assert.assertFalse(released);
            released = true;
            if (openImageCount != 0) {
                // the reader is closed when the last open image is released
                return;
            }
        }

        reader.close();
    }

    @AnyThread
    @NonNull
    public Surface getSurface() {
        return reader.getSurface();
    }

    @AnyThread
    void releaseImage() {
        synchronized (getLock()) {
            Assert.assertTrue(openImageCount > 0);
            openImageCount--;
            if (!released || openImageCount != 0) {
                return;
            }
        }

        reader.close();
    }
}
