package com.yandex.suggest.image;

import androidx.annotation.NonNull;

/**
 * One pending image load. The listener gets either the image or the error; the returned
 * Cancellable stops a load still in progress.
 */
public interface SuggestImageLoaderRequest {

    @NonNull
    SuggestImageLoaderRequest EMPTY = new ErrorRequest();

    @NonNull
    Cancellable loadImage(@NonNull Listener listener);

    interface Listener {

        void onImageLoaded(@NonNull SuggestImage image);

        void onImageLoadingError(@NonNull ImageLoadingException e);
    }
}
