/*
 * Immutable holder for a decoded bitmap, its optional encoded bytes, its optional uri and the
 * source it was loaded from. The public CachedBitmap interface exposes everything except the
 * source, which only package code can read.
 */
package com.yandex.images;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CachedBitmapImpl implements CachedBitmap {

    @NonNull
    private final Bitmap bitmap;
    @Nullable
    private final byte[] bytes;
    @NonNull
    private final ImageManagerImpl.From from;
    @Nullable
    private final Uri uri;

    /**
     * Public entry point: it stores no bytes and records the source as MEMORY, so FadingDrawable
     * would show such a bitmap at once rather than fading it in.
     */
    public CachedBitmapImpl(@NonNull Bitmap bitmap, @Nullable Uri uri) {
        this(bitmap, null, ImageManagerImpl.From.MEMORY, uri);
    }

    CachedBitmapImpl(@NonNull Bitmap bitmap, @NonNull ImageManagerImpl.From from, @Nullable Uri uri) {
        this(bitmap, null, from, uri);
    }

    CachedBitmapImpl(@NonNull Bitmap bitmap,
                     @Nullable byte[] bytes,
                     @NonNull ImageManagerImpl.From from,
                     @Nullable Uri uri) {
        this.bitmap = bitmap;
        this.bytes = bytes;
        this.from = from;
        this.uri = uri;
    }

    @Override
    @NonNull
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    @Nullable
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    @Nullable
    public Uri getUri() {
        return uri;
    }

    /**
     * The load source, kept out of the public CachedBitmap interface; it is fixed at construction.
     */
    @NonNull
    ImageManagerImpl.From getFrom() {
        return from;
    }
}
