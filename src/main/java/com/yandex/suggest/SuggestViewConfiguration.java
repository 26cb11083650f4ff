/*
 * Collects the objects and style used to present suggest list items into a configuration built
 * through a Builder. The Builder gathers optional providers and a map of vertical view configs
 * keyed by name. build() makes sure that map is not empty by adding a default entry that wraps the
 * view holder provider. When constructed, the configuration wraps the map in a
 * VerticalViewConfigProvider.
 */
package com.yandex.suggest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.yandex.suggest.adapter.DiffCallbackProvider;
import com.yandex.suggest.adapter.SsdkCompatVerticalViewHolderWrapper;
import com.yandex.suggest.adapter.SuggestIconProvider;
import com.yandex.suggest.adapter.SuggestViewHolderProvider;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageLoaderSkipStrategy;
import com.yandex.suggest.image.network.drawable.DrawableNetworkLoader;
import com.yandex.suggest.vertical.VerticalViewConfig;
import com.yandex.suggest.vertical.VerticalViewConfigProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Класс конфигурации представления элементов списка подсказок.
 *
 * @see com.yandex.suggest.adapter.SuggestIconProvider
 * @see com.yandex.suggest.adapter.SuggestViewHolderProvider
 * @see SuggestViewConfiguration.Builder
 * @see SuggestImageLoader
 * @see com.yandex.suggest.image.SuggestImageLoaderSkipStrategy
 */
public class SuggestViewConfiguration {

    @Deprecated
    @Nullable
    public final SuggestViewHolderProvider viewHolderProvider;
    @Nullable
    public final SuggestIconProvider iconProvider;
    @Nullable
    public final SuggestImageLoader imageLoader;
    @Nullable
    public final DrawableNetworkLoader networkLoader;
    @Nullable
    public final SuggestImageLoaderSkipStrategy imageLoaderSkipStrategy;
    @Nullable
    public final DiffCallbackProvider diffCallbackProvider;
    @Deprecated
    @StyleRes
    public final int deprecatedStyleRes;
    @StyleRes
    public final int styleResId;
    @NonNull
    private final Map<String, VerticalViewConfig> verticalViewConfigs;
    @NonNull
    public final VerticalViewConfigProvider verticalViewConfigProvider;

    /**
     * Protected, so instances come from Builder.build() or subclasses. Nullable arguments are
     * stored as given, with no defaults substituted here.
     */
    protected SuggestViewConfiguration(@Nullable final SuggestViewHolderProvider viewHolderProvider,
                                       @Nullable final SuggestIconProvider iconProvider,
                                       @Nullable final SuggestImageLoader imageLoader,
                                       @Nullable final DrawableNetworkLoader networkLoader,
                                       @Nullable SuggestImageLoaderSkipStrategy imageLoaderSkipStrategy,
                                       @StyleRes final int styleResId,
                                       @Nullable final DiffCallbackProvider diffCallbackProvider,
                                       @NonNull Map<String, VerticalViewConfig> verticalViewConfigs) {
        this.viewHolderProvider = viewHolderProvider;
        this.iconProvider = iconProvider;
        this.imageLoader = imageLoader;
        this.networkLoader = networkLoader;
        this.imageLoaderSkipStrategy = imageLoaderSkipStrategy;
        // Both style fields receive the same resource id, so readers of either field see identical
        // values.
        this.deprecatedStyleRes = styleResId;
        this.styleResId = styleResId;
        this.diffCallbackProvider = diffCallbackProvider;
        this.verticalViewConfigs = verticalViewConfigs;
        // Built after the map is stored; the provider receives the same map instance that the
        // field holds.
        verticalViewConfigProvider = new VerticalViewConfigProvider(verticalViewConfigs);
    }

    public static class Builder {

        @Nullable
        private SuggestViewHolderProvider viewHolderProvider;
        @Nullable
        private SuggestIconProvider iconProvider;
        @Nullable
        private SuggestImageLoader imageLoader;
        @Nullable
        private DrawableNetworkLoader networkLoader;
        @Nullable
        private SuggestImageLoaderSkipStrategy imageLoaderSkipStrategy;
        @Nullable
        private DiffCallbackProvider diffCallbackProvider;
        @StyleRes
        private int styleResId;
        /**
         * A mutable HashMap owned by the builder. build() passes this very object on, so building
         * twice from one builder gives configurations that share the map.
         */
        @NonNull
        private Map<String, VerticalViewConfig> verticalViewConfigs = new HashMap<>();

        @Deprecated
        public Builder() {
        }

        @NonNull
        private VerticalViewConfig createDefaultViewConfig() {
            // The wrapper receives viewHolderProvider as currently set, which is null if none was
            // assigned.
            return new VerticalViewConfig(new SsdkCompatVerticalViewHolderWrapper(viewHolderProvider));
        }

        @NonNull
        public SuggestViewConfiguration build() {
            // The default entry is added only when no vertical config exists. A map that already
            // has entries is passed on unchanged, with no default added.
            if (verticalViewConfigs.isEmpty()) {
                // Add default ssdk view config
                verticalViewConfigs.put("default", createDefaultViewConfig());
            }
            return new SuggestViewConfiguration(
                    viewHolderProvider,
                    iconProvider,
                    imageLoader,
                    networkLoader,
                    imageLoaderSkipStrategy,
                    styleResId,
                    diffCallbackProvider,
                    verticalViewConfigs
            );
        }
        //<editor-fold desc="Set. Public API">

        @NonNull
        public Builder setStyleResId(@StyleRes int styleResId) {
            // Stored as is and copied into both style fields of the built configuration.
            this.styleResId = styleResId;
            return this;
        }

        @NonNull
        public Builder setImageLoader(@Nullable SuggestImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        @NonNull
        public Builder setImageLoaderSkipStrategy(@Nullable final SuggestImageLoaderSkipStrategy skipStrategy) {
            this.imageLoaderSkipStrategy = skipStrategy;
            return this;
        }

        //</editor-fold> Set. Public API
    }
}
