/*
 * Base for loaders that fetch an image over the network. Subclasses map a suggest to its network
 * image description, and canLoad requires one to exist. loadSuggestImage pairs the description
 * with the shared drawable loader in a request that downloads when loadImage is called.
 */
package com.yandex.suggest.image.ssdk.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageLoaderRequest;
import com.yandex.suggest.image.SuggestImageNetwork;
import com.yandex.suggest.image.network.drawable.DrawableNetworkLoader;
import com.yandex.suggest.model.BaseSuggest;

public abstract class SuggestImageLoaderNetwork implements SuggestImageLoader {

    @NonNull
    private final DrawableNetworkLoader networkLoader;

    public SuggestImageLoaderNetwork(@NonNull DrawableNetworkLoader networkLoader) {
        this.networkLoader = networkLoader;
    }

    @Override
    public boolean canLoad(@NonNull BaseSuggest suggest) {
        return getImageNetwork(suggest) != null;
    }

    @NonNull
    @Override
    public SuggestImageLoaderRequest loadSuggestImage(@NonNull BaseSuggest suggest) {
        final SuggestImageNetwork imageNetwork = getImageNetwork(suggest);
        // If the description is absent by the time this runs, the empty request is returned
        // instead of a request with no URI.
        return imageNetwork != null ? new SuggestImageLoaderNetworkRequest(networkLoader, imageNetwork) : SuggestImageLoaderRequest.EMPTY;
    }

    @Nullable
    protected abstract SuggestImageNetwork getImageNetwork(@NonNull BaseSuggest suggest);
}
