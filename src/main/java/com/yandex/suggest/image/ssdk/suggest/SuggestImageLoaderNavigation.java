/*
 * Network image loader for navigation suggests: it only supplies the image description from the
 * suggest's meta, and the SuggestImageLoaderNetwork base does the loading with the given drawable
 * network loader.
 */
package com.yandex.suggest.image.ssdk.suggest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.image.SuggestImageNetwork;
import com.yandex.suggest.image.network.drawable.DrawableNetworkLoader;
import com.yandex.suggest.image.ssdk.network.SuggestImageLoaderNetwork;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.model.SuggestHelper;

public class SuggestImageLoaderNavigation extends SuggestImageLoaderNetwork {
    public SuggestImageLoaderNavigation(@NonNull DrawableNetworkLoader imageNetworkLoader) {
        super(imageNetworkLoader);
    }

    @Nullable
    @Override
    protected SuggestImageNetwork getImageNetwork(@NonNull BaseSuggest suggest) {
        // Other suggest types and navigation suggests without meta give null, so no network image
        // is reported for them.
        NavigationSuggest navigationSuggest = SuggestHelper.isNavigation(suggest) ? (NavigationSuggest) suggest : null;
        if (navigationSuggest != null && navigationSuggest.getMeta() != null) {
            return navigationSuggest.getMeta().getNetworkImage();
        }

        return null;
    }
}
