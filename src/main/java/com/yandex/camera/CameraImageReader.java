/*
 * Images arrive in processImage on the handler's thread. It takes the latest image, checks its
 * format, copies plane 0 into a new array and closes the image. checkImageBytes then filters the
 * copy, and notifyListener sets imageAccepted and forwards the bytes along with the current camera
 * type. cameraType and listener can be set at any time, and their values at delivery are what the
 * listener sees.
 */
package com.yandex.camera;

import android.annotation.TargetApi;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.alicekit.core.annotations.PublicApi;
import com.yandex.alicekit.core.utils.Assert;
import com.yandex.alicekit.core.utils.Log;

import java.nio.ByteBuffer;

/**
 * Wraps an {@link ImageReader} and passes the bytes of the first accepted image to the listener.
 * Further images are skipped until {@link #resetAccepted()} is called.
 */
@Deprecated
@PublicApi
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CameraImageReader implements AutoCloseable {

    private static final String TAG = "CameraImageReader";

    @NonNull
    private CameraType cameraType = CameraType.DEFAULT;

    /**
     * This is set in notifyListener and cleared only by resetAccepted. While it is true,
     * processImage returns before acquiring anything.
     */
    private boolean imageAccepted;

    @NonNull
    private final ImageReader imageReader;

    @Nullable
    private Listener listener;

    /**
     * This keeps the format passed to the constructor, so each incoming image can be compared
     * against it.
     */
    private final int imageFormat;

    public CameraImageReader(final int width, final int height, final int format, final int maxImages, @Nullable final Handler handler) {
        imageFormat = format;
        imageReader = ImageReader.newInstance(width, height, format, maxImages);
        // With a null handler, ImageReader calls the listener on the calling thread's looper.
        imageReader.setOnImageAvailableListener(this::processImage, handler);
    }

    @NonNull
    public Surface getSurface() {
        return imageReader.getSurface();
    }

    public void setListener(@Nullable final Listener listener) {
        this.listener = listener;
    }

    public void setCameraType(@NonNull final CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public boolean isImageAccepted() {
        return imageAccepted;
    }

    /**
     * Reverts accepted to false
     */
    public void resetAccepted() {
        imageAccepted = false;
    }

    @Override
    public void close() {
        imageReader.close();
    }

    public interface Listener {
        void onImage(@NonNull byte[] compressedData, @NonNull final CameraType cameraType);
    }

    //----------------------------------------------------------------------------------------------
    @WorkerThread
    private void processImage(@NonNull final ImageReader reader) {
        if (imageAccepted) {
            return;
        }

        byte[] data = null;
        // acquireLatestImage drops older queued images and returns null when none is available.
        final Image image = reader.acquireLatestImage();
        if (image == null) {
            Log.e(TAG, "Failed to receive the image from ImageReader");
            return;
        }

        try {
            if (image.getFormat() != imageFormat) {
                Log.e(TAG, "Failed to receive the image from ImageReader: wrong format " + image.getFormat());
                return;
            }
            // Only the first plane is read.
            final Image.Plane plane = image.getPlanes()[0];
            if (plane == null) {
                Assert.fail("Failed to find pixel plate in the image");
                return;
            }

            final ByteBuffer buffer = plane.getBuffer();
            if (buffer == null) {
                Assert.fail("Failed to find byte buffer in the image");
                return;
            }

            // The bytes are copied out before the finally block closes the image, because closing
            // an Image invalidates its plane buffers.
            data = new byte[buffer.capacity()];
            buffer.get(data);
        } finally {
            image.close();
        }

        checkImageBytes(data);
    }

    private void notifyListener(@NonNull final byte[] bytes) {
        imageAccepted = true;
        Log.d(TAG, "image bytes accepted");
        // A local copy means that a concurrent setListener(null) between the check and the call
        // cannot cause a NullPointerException.
        final Listener listener = this.listener;
        if (listener != null) {
            listener.onImage(bytes, cameraType);
        }
    }

    /**
     * Accepts the bytes unless there are fewer than 128 of them or the first 32 bytes all equal 11.
     *
     * @param data might be null
     */
    @WorkerThread
    private void checkImageBytes(@Nullable final byte[] data) {
        if (data == null) {
            Assert.fail("Failed to find bytes in the image");
            return;
        }

        // Requiring 128 bytes also keeps the 32-byte scan below in range. For example, a 100-byte
        // image is rejected here.
        if (data.length < 128) {
            Log.e(TAG, "Image bytes is too low");
            return;
        }

        // The scan stops at the first of the 32 bytes that differs from 11 and accepts the data.
        // If all 32 equal 11, nothing is accepted and the flag stays false, so the next image is
        // tried.
        for (int i = 0; i < 32; i++) {
            if (data[i] != 11) {
                notifyListener(data);
                return;
            }
        }

        Log.e(TAG, "image seems to be empty");
    }
}
