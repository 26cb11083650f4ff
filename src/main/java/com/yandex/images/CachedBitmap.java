package com.yandex.images;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.annotations.PublicApi;

/**
 * A loaded image as delivered to callbacks.
 */
@PublicApi
public interface CachedBitmap {

    @NonNull
    Bitmap getBitmap();

    /**
     * The encoded bytes, kept only when the request asked for them.
     */
    @Nullable
    byte[] getBytes();

    @Nullable
    Uri getUri();
}
