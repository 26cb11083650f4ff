/*
 * Builds PassportRequestAuthUpdaterImpl objects from whatever AuthTokenProvider the graph binds.
 * create wraps that provider once, and get resolves it and passes it to newInstance, which calls
 * the constructor.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.auth;

import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.auth.PassportRequestAuthUpdaterImpl;
import com.yandex.fintechsdk.core.network.api.auth.AuthTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Фабрика Dagger для класса {@link PassportRequestAuthUpdaterImpl}.
 */
public final class PassportRequestAuthUpdaterImpl_Factory implements Factory<PassportRequestAuthUpdaterImpl> {
    private final Provider<AuthTokenProvider> authTokenProvider;

    private PassportRequestAuthUpdaterImpl_Factory(Provider<AuthTokenProvider> authTokenProvider) {
        this.authTokenProvider = authTokenProvider;
    }

    public static PassportRequestAuthUpdaterImpl_Factory create(Provider<AuthTokenProvider> authTokenProvider) {
        return new PassportRequestAuthUpdaterImpl_Factory(authTokenProvider);
    }

    public static PassportRequestAuthUpdaterImpl newInstance(AuthTokenProvider authTokenProvider) {
        return new PassportRequestAuthUpdaterImpl(authTokenProvider);
    }

    @Override
    public PassportRequestAuthUpdaterImpl get() {
        // The token provider is fetched on each call, so get builds a new updater every time it
        // runs.
        return newInstance(authTokenProvider.get());
    }
}
