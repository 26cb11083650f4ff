/*
 * Builds the image loader for suggest rows in one chained call. A builder is created from the
 * context, the optional view configuration and the suggest provider. Loaders for configuration,
 * icon provider, navigation, facts, apps, suggest icons and static images are then added in that
 * fixed sequence, and build returns the finished loader.
 */
package com.yandex.suggest.richview.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.SuggestViewConfiguration;
import com.yandex.suggest.adapter.SuggestsAttrsProvider;
import com.yandex.suggest.image.ssdk.SsdkSuggestImageLoader;

final class SsdkSuggestImageLoaderFactory {

    @NonNull
    static SsdkSuggestImageLoader create(@NonNull final Context context,
                                         @Nullable final SuggestViewConfiguration viewConfig,
                                         @NonNull final SuggestProviderInternal suggestProvider,
                                         @NonNull final SuggestsAttrsProvider attrsProvider) {
        // The attrs provider is handed only to the suggest-icon and static loader steps.
        return new SsdkSuggestImageLoaderBuilder(context, viewConfig, suggestProvider)
                .addConfigurationLoaders()
                .addIconProviderLoader()
                .addNavigationLoader()
                .addFactLoader()
                .addAppLoader()
                .addSuggestIconLoader(attrsProvider)
                .addStaticLoader(attrsProvider)
                .build();
    }

}
