/*
 * Defines the contract for an image source. canHandle tells whether a NetImage belongs to this
 * source, and loadImage fetches it and wraps it in a Result holding either raw bytes or a decoded
 * Bitmap. The defaults are the lowest priority, no network allowed and a non-local source, and
 * subclasses override them as needed.
 */
package com.yandex.images;

import android.graphics.Bitmap;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.annotations.PublicApi;

import java.io.IOException;

/** Loads images for the {@link NetImage} sources it can handle */
@PublicApi
public abstract class NetImageHandler {

    public static class Result {

        private final byte[] bytes;
        private final Bitmap bitmap;

        public Result(byte[] bytes) {
            this(null, bytes);
        }

        public Result(Bitmap bitmap) {
            this(bitmap, null);
        }

        /**
         * Exactly one of bitmap and bytes must be non-null; passing both or neither throws
         * AssertionError.
         */
        Result(Bitmap bitmap, byte[] bytes) {
            if ((bitmap == null) == (bytes == null)) {
                throw new AssertionError("You should specify bitmap or bytes");
            }
            this.bitmap = bitmap;
            this.bytes = bytes;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public byte[] getBytes() {
            return bytes;
        }

        public boolean isEmpty() {
            return bitmap == null && bytes == null;
        }
    }

    /**
     * Set only through the second constructor; it stays null when the no-argument constructor is
     * used.
     */
    @Nullable
    protected ImageHandlerManager imageHandlerManager;

    public NetImageHandler() {
    }

    public NetImageHandler(@Nullable ImageHandlerManager imageHandlerManager) {
        this.imageHandlerManager = imageHandlerManager;
    }

    @NetImagePriority
    public int getPriority() {
        return NetImagePriority.IMAGES_PRIORITY_DEFAULT;
    }

    /**
     * Returns false for every network, including null, unless a subclass overrides it.
     */
    public boolean isAllowedOnNetwork(@Nullable NetworkInfo activeNetwork) {
        return false;
    }

    public abstract boolean canHandle(@NonNull NetImage netImage);

    @Nullable
    public abstract Result loadImage(@NonNull NetImage netImage) throws IOException;

    public boolean isLocalSource() {
        return false;
    }
}
