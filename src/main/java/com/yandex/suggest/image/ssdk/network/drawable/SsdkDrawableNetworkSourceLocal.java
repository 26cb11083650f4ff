/*
 * Keeps up to ten drawables in an LruCache keyed by URL string. With the default per-entry size of
 * one, adding an eleventh entry evicts the least recently used one, and get returns null on a
 * miss.
 */
package com.yandex.suggest.image.ssdk.network.drawable;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class SsdkDrawableNetworkSourceLocal {
    @NonNull
    private final LruCache<String, Drawable> mCache = new LruCache<>(10);

    @Nullable
    Drawable get(@NonNull final String url) {
        return mCache.get(url);
    }

    void put(@NonNull final String url, @NonNull final Drawable result) {
        mCache.put(url, result);
    }
}
