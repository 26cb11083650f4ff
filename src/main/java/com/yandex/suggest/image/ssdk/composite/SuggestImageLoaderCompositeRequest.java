/*
 * Runs a chain of image requests as one, trying each in list order until one delivers an image.
 * Each failure is logged and starts the next request from the same iterator. Once the iterator is
 * exhausted, the listener receives a single loading error.
 */
package com.yandex.suggest.image.ssdk.composite;

import androidx.annotation.NonNull;

import com.yandex.suggest.image.Cancellable;
import com.yandex.suggest.image.Cancellables;
import com.yandex.suggest.image.ImageLoadingException;
import com.yandex.suggest.image.SuggestImage;
import com.yandex.suggest.image.SuggestImageLoaderRequest;
import com.yandex.suggest.utils.Log;

import java.util.Iterator;
import java.util.List;

class SuggestImageLoaderCompositeRequest implements SuggestImageLoaderRequest {

    @NonNull
    private final List<? extends SuggestImageLoaderRequest> requests;

    SuggestImageLoaderCompositeRequest(@NonNull List<? extends SuggestImageLoaderRequest> requests) {
        this.requests = requests;
    }

    // Tries the requests in order, falling back to the next one on error.
    @NonNull
    private Cancellable loadFrom(
            @NonNull Iterator<? extends SuggestImageLoaderRequest> iterator,
            @NonNull Listener listener) {

        // An empty list fails at once. With three requests that all fail, the listener sees one
        // error, after the third failure.
        if (!iterator.hasNext()) {
            listener.onImageLoadingError(new ImageLoadingException());
            return Cancellables.EMPTY;
        }

        // The iterator is consumed across callbacks, so loadImage builds a fresh one from the list
        // on every call.
        final SuggestImageLoaderRequest request = iterator.next();
        return request.loadImage(new Listener() {
            @Override
            public void onImageLoaded(@NonNull SuggestImage image) {
                listener.onImageLoaded(image);
            }

            @Override
            public void onImageLoadingError(@NonNull ImageLoadingException e) {
                Log.e("[SSDK:ImageCompositeRequest]", "Couldn't load image. Using fallback", e);
                SuggestImageLoaderCompositeRequest.this.loadFrom(iterator, listener);
            }
        });
    }

    @NonNull
    @Override
    public Cancellable loadImage(@NonNull Listener listener) {
        return loadFrom(requests.iterator(), listener);
    }

}
