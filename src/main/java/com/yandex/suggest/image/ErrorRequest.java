/*
 * Image request that always fails: loadImage reports an image loading exception to the listener
 * within the call itself and returns a cancellable that does nothing.
 */
package com.yandex.suggest.image;

import androidx.annotation.NonNull;

class ErrorRequest implements SuggestImageLoaderRequest {

    private static final Cancellable EMPTY_CANCELLABLE = new Cancellable() {
        @Override
        public void cancel() {
            // ничего не делает
        }
    };

    @NonNull
    @Override
    public Cancellable loadImage(@NonNull final Listener listener) {
        listener.onImageLoadingError(new ImageLoadingException());
        return EMPTY_CANCELLABLE;
    }
}
