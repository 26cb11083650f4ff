/*
 * Assembles an SsdkSuggestImageLoader from the image loaders and skip strategies that the add
 * methods append, each returning the builder for chaining. Loaders are kept in the order the add
 * calls are made. build wraps them together with one composite skip strategy, or with null if no
 * strategy was added. The network loader is created once in the constructor and shared by the fact
 * and navigation loaders, and a loader from the view configuration replaces the default one. The
 * add methods that read the configuration do nothing when it, or the field they need, is null.
 */
package com.yandex.suggest.richview.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.SuggestViewConfiguration;
import com.yandex.suggest.adapter.SuggestIconProvider;
import com.yandex.suggest.adapter.SuggestThemeIconProvider;
import com.yandex.suggest.adapter.SuggestsAttrsProvider;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageLoaderSkipStrategy;
import com.yandex.suggest.image.network.drawable.DrawableNetworkLoader;
import com.yandex.suggest.image.ssdk.SsdkSuggestImageLoader;
import com.yandex.suggest.image.ssdk.adapter.IconProviderImageLoader;
import com.yandex.suggest.image.ssdk.adapter.SuggestIconProviderImageLoader;
import com.yandex.suggest.image.ssdk.adapter.SuggestThemeIconProviderImageLoader;
import com.yandex.suggest.image.ssdk.network.drawable.SsdkDrawableNetworkLoaderFactory;
import com.yandex.suggest.image.ssdk.resource.SuggestImageLoaderStatic;
import com.yandex.suggest.image.ssdk.skip.SuggestImageLoaderSkipStrategyComposite;
import com.yandex.suggest.image.ssdk.skip.SuggestImageLoaderSkipStrategyIconProvider;
import com.yandex.suggest.image.ssdk.suggest.SuggestImageLoaderApp;
import com.yandex.suggest.image.ssdk.suggest.SuggestImageLoaderFact;
import com.yandex.suggest.image.ssdk.suggest.SuggestImageLoaderNavigation;

import java.util.ArrayList;
import java.util.List;

class SsdkSuggestImageLoaderBuilder {

    // CREATION PARAMETERS

    @NonNull
    private final Context context;
    @Nullable
    private final SuggestViewConfiguration viewConfiguration;
    @NonNull
    private final SuggestProviderInternal providerInternal;

    // RESULT

    @NonNull
    private final List<SuggestImageLoader> loaders;
    @NonNull
    private final List<SuggestImageLoaderSkipStrategy> skipStrategies;

    // AUX FIELDS

    @NonNull
    private final DrawableNetworkLoader networkLoader;


    // CONSTRUCTOR

    SsdkSuggestImageLoaderBuilder(@NonNull final Context context,
                                  @Nullable final SuggestViewConfiguration viewConfiguration,
                                  @NonNull final SuggestProviderInternal providerInternal) {
        this.context = context;
        this.viewConfiguration = viewConfiguration;
        this.providerInternal = providerInternal;

        loaders = new ArrayList<>();
        skipStrategies = new ArrayList<>();

        // Built in the constructor so the fact and navigation loaders added later share one
        // instance.
        networkLoader = createNetworkLoader();
    }

    // PRIVATE METHODS

    @NonNull
    private DrawableNetworkLoader createNetworkLoader() {
        // Сетевой DrawableNetworkLoader по-умолчанию можно заменить на кастомный в конфиге
        if (viewConfiguration != null && viewConfiguration.networkLoader != null) {
            return viewConfiguration.networkLoader;
        }

        // The default loader uses the provider's request executor factory and runs on its cached
        // thread pool.
        return SsdkDrawableNetworkLoaderFactory.create(context, providerInternal.getParameters().requestExecutorFactory, providerInternal.getParameters().executorProvider.getCachedThreadPool());
    }

    @Nullable
    private SuggestImageLoaderSkipStrategy createSkipStrategy() {
        // Strategies come only from addConfigurationLoaders and addSuggestIconLoader; when neither
        // supplies one, the loader gets null instead of an empty composite.
        return skipStrategies.isEmpty()
            ? null
            : new SuggestImageLoaderSkipStrategyComposite(skipStrategies);
    }

    @NonNull
    private SuggestImageLoader createIconLoader(@NonNull final SuggestIconProvider iconProvider,
                           @NonNull final SuggestsAttrsProvider suggestsAttrsProvider) {
        // A theme-aware provider gets a loader that also receives the style resource getter from
        // suggestsAttrsProvider; any other provider is wrapped as is.
        if (iconProvider instanceof SuggestThemeIconProvider) {
            return new SuggestThemeIconProviderImageLoader(
                    (SuggestThemeIconProvider) iconProvider,
                    suggestsAttrsProvider::getStyleRes
            );
        } else {
            return new SuggestIconProviderImageLoader(iconProvider);
        }
    }

    // PACKAGE-LOCAL METHODS

    @NonNull
    SsdkSuggestImageLoader build() {
        // Each call creates a new loader and a new composite strategy from the lists as they are
        // at that moment.
        return new SsdkSuggestImageLoader(loaders, createSkipStrategy());
    }

    @NonNull
    SsdkSuggestImageLoaderBuilder addAppLoader() {
        // Uses the PackageManager of the context at the time of this call.
        loaders.add(new SuggestImageLoaderApp(context.getPackageManager()));
        return this;
    }

    @NonNull
    SsdkSuggestImageLoaderBuilder addIconProviderLoader() {
        loaders.add(new IconProviderImageLoader());
        return this;
    }

    @NonNull
    SsdkSuggestImageLoaderBuilder addConfigurationLoaders() {
        // The configured loader and the configured skip strategy are added independently; either
        // may be present without the other.
        if (viewConfiguration != null) {
            if (viewConfiguration.imageLoader != null) {
                loaders.add(viewConfiguration.imageLoader);
            }
        }
        if (viewConfiguration != null) {
            if (viewConfiguration.imageLoaderSkipStrategy != null) {
                skipStrategies.add(viewConfiguration.imageLoaderSkipStrategy);
            }
        }
        return this;
    }

    @NonNull
    SsdkSuggestImageLoaderBuilder addSuggestIconLoader(@NonNull final SuggestsAttrsProvider suggestsAttrsProvider) {
        if (viewConfiguration != null) {
            if (viewConfiguration.iconProvider != null) {
                final SuggestImageLoader loader = createIconLoader(viewConfiguration.iconProvider, suggestsAttrsProvider);
                loaders.add(loader);

                // The icon provider also yields a skip strategy paired with its loader, so both
                // are added or neither.
                skipStrategies.add(new SuggestImageLoaderSkipStrategyIconProvider(viewConfiguration.iconProvider));
            }
        }
        return this;
    }

    @NonNull
    SsdkSuggestImageLoaderBuilder addFactLoader() {
        // Shares the single network loader with addNavigationLoader.
        loaders.add(new SuggestImageLoaderFact(networkLoader));
        return this;
    }

    @NonNull
    SsdkSuggestImageLoaderBuilder addNavigationLoader() {
        loaders.add(new SuggestImageLoaderNavigation(networkLoader));
        return this;
    }

    @NonNull
    SsdkSuggestImageLoaderBuilder addStaticLoader(@NonNull final SuggestsAttrsProvider suggestsAttrsProvider) {
        // Passes a method reference, so getStyleRes runs whenever the static loader calls it, not
        // here.
        loaders.add(new SuggestImageLoaderStatic(context, suggestsAttrsProvider::getStyleRes));
        return this;
    }
}
