/*
 * Builds the flags dependency graph from one XFlagsModule: the Builder requires the module, and
 * FlagsComponentImpl wraps each module factory in a DoubleCheck provider, so each dependency is
 * created at most once per component and then reused. Providers that feed others are created
 * first: the network config feeds the network provider, the network and flags store feed the sync
 * provider, and prefs and conditions feed the default flags provider. Three getters expose the
 * flag configurations store, the feature flag configurations store and the default flags provider,
 * each built lazily on its first call.
 */
package com.yandex.payment.sdk.di;

import com.yandex.payment.sdk.di.modules.XFlagsModule_ProvideFeatureFlagsStoreFactory;
import com.yandex.payment.sdk.di.modules.XFlagsModule_ProvideFlagsProviderFactory;
import com.yandex.payment.sdk.di.modules.XFlagsModule_ProvideFlagsStoreFactory;
import com.yandex.payment.sdk.di.modules.XFlagsModule_ProvideFlagsSyncFactory;
import com.yandex.payment.sdk.di.modules.XFlagsModule_ProvideNetworkConfigFactory;
import com.yandex.payment.sdk.di.modules.XFlagsModule_ProvideNetworkFactory;
import com.yandex.payment.sdk.di.modules.XFlagsModule_ProvidePrefsProviderFactory;
import com.yandex.payment.sdk.di.modules.XFlagsModule_ProvidesConditionsFactory;
import com.yandex.xplat.payment.sdk.FeatureFlagConfigurationsStore;
import com.yandex.xplat.xflags.DefaultFlagsProvider;
import com.yandex.xplat.xflags.FlagConfigurationsStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class DaggerFlagsComponent {
    /**
     * Entry point for callers, who must call setModule before build or build fails.
     */
    public static com.yandex.payment.sdk.di.DaggerFlagsComponent.Builder builder() {
        return new com.yandex.payment.sdk.di.DaggerFlagsComponent.Builder();
    }

    private static final class FlagsComponentImpl implements com.yandex.payment.sdk.di.FlagsComponent {
        private final com.yandex.payment.sdk.di.DaggerFlagsComponent.FlagsComponentImpl component = this;

        /**
         * Raw providers hold values as Object, so each getter casts to its expected type; in the
         * shown code every field is assigned only in initialize.
         */
        Provider provideNetworkProvider;

        Provider provideFlagsStoreProvider;

        Provider provideFlagsSyncProvider;

        Provider providePrefsProvider;

        Provider provideConditionsProvider;

        Provider provideFlagsProvider;

        Provider provideFeatureFlagsStoreProvider;

        Provider provideNetworkConfigProvider;

        FlagsComponentImpl(com.yandex.payment.sdk.di.modules.XFlagsModule module) {
            initialize(module);
        }

        private void initialize(final com.yandex.payment.sdk.di.modules.XFlagsModule module) {
            // The network config provider is created inline and stored in its field before the
            // network factory receives it, so both the field and the network provider share one
            // cached config.
            this.provideNetworkProvider = DoubleCheck.provider(XFlagsModule_ProvideNetworkFactory.create(
                    module, this.provideNetworkConfigProvider = DoubleCheck.provider(XFlagsModule_ProvideNetworkConfigFactory.create(module))));
            this.provideFlagsStoreProvider = DoubleCheck.provider(XFlagsModule_ProvideFlagsStoreFactory.create(
                    module));
            // Must come after the network and flags store assignments, because the factory
            // captures those provider references when created; moving it earlier would hand it
            // null fields.
            this.provideFlagsSyncProvider = DoubleCheck.provider(XFlagsModule_ProvideFlagsSyncFactory.create(module, provideNetworkProvider, provideFlagsStoreProvider));
            this.providePrefsProvider = DoubleCheck.provider(XFlagsModule_ProvidePrefsProviderFactory.create(module));
            this.provideConditionsProvider = DoubleCheck.provider(XFlagsModule_ProvidesConditionsFactory.create(module));
            // Likewise placed after the prefs and conditions providers it captures.
            this.provideFlagsProvider = DoubleCheck.provider(XFlagsModule_ProvideFlagsProviderFactory.create(module, providePrefsProvider, provideConditionsProvider));
            this.provideFeatureFlagsStoreProvider = DoubleCheck.provider(XFlagsModule_ProvideFeatureFlagsStoreFactory.create(
                    module));
        }

        @Override
        public FlagConfigurationsStore getFlagConfigurationsStore() {
            // The first call builds the store through the module and caches it; later calls on
            // this component return that same instance.
            return (FlagConfigurationsStore) provideFlagsStoreProvider.get();
        }

        @Override
        public FeatureFlagConfigurationsStore getFeatureFlagConfigurationsStore(
        ) {
            return (FeatureFlagConfigurationsStore) provideFeatureFlagsStoreProvider.get();
        }

        @Override
        public DefaultFlagsProvider getDefaultFlagsProvider() {
            return (DefaultFlagsProvider) provideFlagsProvider.get();
        }
    }

    public static final class Builder {
        private com.yandex.payment.sdk.di.modules.XFlagsModule module;

        private Builder() {
        }

        public com.yandex.payment.sdk.di.DaggerFlagsComponent.Builder setModule(
                com.yandex.payment.sdk.di.modules.XFlagsModule module) {
            // A null module fails here at once with NullPointerException, not later at build time.
            this.module = (com.yandex.payment.sdk.di.modules.XFlagsModule) Preconditions.checkNotNull(module);
            return this;
        }

        public com.yandex.payment.sdk.di.FlagsComponent build() {
            // Throws IllegalStateException if setModule was never called.
            Preconditions.checkBuilderRequirement(module, com.yandex.payment.sdk.di.modules.XFlagsModule.class);
            return new com.yandex.payment.sdk.di.DaggerFlagsComponent.FlagsComponentImpl(module);
        }
    }
}
