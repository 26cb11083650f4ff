/*
 * Bridges a suggest image request to the drawable network loader. loadImage turns the
 * description's URI into a string and starts a download. An inner adapter converts the loader's
 * callbacks back into suggest image callbacks, building the final image from both the description
 * and the fetched drawable. The loader's cancel handle is returned as is.
 */
package com.yandex.suggest.image.ssdk.network;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.yandex.suggest.image.Cancellable;
import com.yandex.suggest.image.ImageLoadingException;
import com.yandex.suggest.image.SuggestImage;
import com.yandex.suggest.image.SuggestImageLoaderRequest;
import com.yandex.suggest.image.SuggestImageNetwork;
import com.yandex.suggest.image.factory.SuggestImageFactory;
import com.yandex.suggest.image.network.drawable.DrawableNetworkLoader;
import com.yandex.suggest.image.network.drawable.DrawableNetworkLoaderListener;

class SuggestImageLoaderNetworkRequest implements SuggestImageLoaderRequest {

    @NonNull
    private final DrawableNetworkLoader networkLoader;

    @NonNull
    private final SuggestImageNetwork imageNetwork;

    SuggestImageLoaderNetworkRequest(@NonNull DrawableNetworkLoader networkLoader, @NonNull SuggestImageNetwork imageNetwork) {
        this.networkLoader = networkLoader;
        this.imageNetwork = imageNetwork;
    }

    @NonNull
    @Override
    public Cancellable loadImage(@NonNull Listener listener) {
        final String uri = imageNetwork.getUri().toString();
        return networkLoader.loadDrawable(uri, new DrawableNetworkLoaderAdapter(listener));
    }

    private class DrawableNetworkLoaderAdapter implements DrawableNetworkLoaderListener {

        @NonNull
        private final Listener listener;

        DrawableNetworkLoaderAdapter(@NonNull Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onDrawableLoaded(@NonNull Drawable drawable) {
            // The factory receives the description as well as the drawable, so data from the
            // description goes into the resulting image.
            final SuggestImage suggestImage = SuggestImageFactory.create(imageNetwork, drawable);
            listener.onImageLoaded(suggestImage);
        }

        @Override
        public void onDrawableLoadingError(@NonNull ImageLoadingException e) {
            // Errors pass through unchanged, so a composite above sees the network failure and
            // falls back.
            listener.onImageLoadingError(e);
        }
    }

}
