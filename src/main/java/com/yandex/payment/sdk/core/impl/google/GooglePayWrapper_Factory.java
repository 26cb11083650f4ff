/*
 * Builds GooglePayWrapper instances for Dagger from providers of Google Pay data, a handler, the
 * library build config and the allowed card networks. create stores the providers. Each get()
 * resolves all four and passes them to newInstance, which calls the constructor, so every get()
 * returns a new wrapper.
 */
package com.yandex.payment.sdk.core.impl.google;

import com.yandex.payment.sdk.core.data.GooglePayAllowedCardNetworks;
import com.yandex.payment.sdk.core.data.GooglePayData;
import com.yandex.payment.sdk.core.data.GooglePayHandler;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GooglePayWrapper_Factory implements Factory<GooglePayWrapper> {
    private final Provider<LibraryBuildConfig> configProvider;
    private final Provider<GooglePayData> dataProvider;
    private final Provider<GooglePayHandler> handlerProvider;
    private final Provider<GooglePayAllowedCardNetworks> networksProvider;

    private GooglePayWrapper_Factory(Provider<GooglePayData> dataProvider, Provider<GooglePayHandler> handlerProvider, Provider<LibraryBuildConfig> configProvider, Provider<GooglePayAllowedCardNetworks> networksProvider) {
        this.dataProvider = dataProvider;
        this.handlerProvider = handlerProvider;
        this.configProvider = configProvider;
        this.networksProvider = networksProvider;
    }

    public static GooglePayWrapper_Factory create(Provider<GooglePayData> dataProvider, Provider<GooglePayHandler> handlerProvider, Provider<LibraryBuildConfig> configProvider, Provider<GooglePayAllowedCardNetworks> networksProvider) {
        return new GooglePayWrapper_Factory(dataProvider, handlerProvider, configProvider, networksProvider);
    }

    /**
     * Direct path for callers that already hold the four values; they go to the constructor
     * unchanged and in the same order.
     */
    public static GooglePayWrapper newInstance(GooglePayData googlePayData, GooglePayHandler googlePayHandler, LibraryBuildConfig libraryBuildConfig, GooglePayAllowedCardNetworks googlePayAllowedCardNetworks) {
        return new GooglePayWrapper(googlePayData, googlePayHandler, libraryBuildConfig, googlePayAllowedCardNetworks);
    }

    @Override
    public GooglePayWrapper get() {
        // Providers are asked left to right: data, handler, config, networks. An exception from
        // one stops the rest, and no wrapper is built.
        return newInstance(this.dataProvider.get(), this.handlerProvider.get(), this.configProvider.get(), this.networksProvider.get());
    }
}
