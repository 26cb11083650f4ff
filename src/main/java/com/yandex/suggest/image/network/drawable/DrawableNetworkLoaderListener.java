package com.yandex.suggest.image.network.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.yandex.suggest.image.ImageLoadingException;

/**
 * Gets the result of one drawable load from the network.
 */
public interface DrawableNetworkLoaderListener {

    void onDrawableLoaded(@NonNull Drawable drawable);

    void onDrawableLoadingError(@NonNull ImageLoadingException e);
}
