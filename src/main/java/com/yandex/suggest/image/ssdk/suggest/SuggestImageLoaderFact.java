/*
 * Image loader for fact suggests, built as a composite of two loaders passed in a fixed order. The
 * first fetches the image described in the fact's meta through the drawable network loader, and
 * the second returns the fact's own icon drawable. Each inner loader returns null for any suggest
 * that is not a fact, so neither supplies an image for other types.
 */
package com.yandex.suggest.image.ssdk.suggest;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageNetwork;
import com.yandex.suggest.image.network.drawable.DrawableNetworkLoader;
import com.yandex.suggest.image.ssdk.composite.SuggestImageLoaderComposite;
import com.yandex.suggest.image.ssdk.drawable.SuggestImageLoaderDrawable;
import com.yandex.suggest.image.ssdk.network.SuggestImageLoaderNetwork;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.FactSuggest;
import com.yandex.suggest.model.SuggestHelper;

import java.util.Arrays;

public class SuggestImageLoaderFact extends SuggestImageLoaderComposite {

    public SuggestImageLoaderFact(@NonNull DrawableNetworkLoader imageNetworkLoader) {
        // The list order is network first, then static.
        super(Arrays.<SuggestImageLoader>asList(
                new NetworkImageLoader(imageNetworkLoader),
                new StaticImageLoader()
        ));
    }

    @VisibleForTesting
    static class NetworkImageLoader extends SuggestImageLoaderNetwork {
        NetworkImageLoader(@NonNull DrawableNetworkLoader imageNetworkLoader) {
            super(imageNetworkLoader);
        }

        @Nullable
        @Override
        protected SuggestImageNetwork getImageNetwork(@NonNull BaseSuggest suggest) {
            // Non-fact suggests and facts without meta both give null, so this loader reports no
            // network image for them.
            FactSuggest factSuggest = SuggestHelper.isFactType(suggest) ? (FactSuggest) suggest : null;
            if (factSuggest != null && factSuggest.getMeta() != null) {
                return factSuggest.getMeta().getNetworkImage();
            }

            return null;
        }
    }

    @VisibleForTesting
    static class StaticImageLoader extends SuggestImageLoaderDrawable {
        @Nullable
        @Override
        protected Drawable getDrawable(@NonNull BaseSuggest suggest) {
            FactSuggest factSuggest = SuggestHelper.isFactType(suggest) ? (FactSuggest) suggest : null;
            // The fact's icon is returned unchanged and may itself be null.
            return factSuggest != null ? factSuggest.getIcon() : null;
        }
    }
}
