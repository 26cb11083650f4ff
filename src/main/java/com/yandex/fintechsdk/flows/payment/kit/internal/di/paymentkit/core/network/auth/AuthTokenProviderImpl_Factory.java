/*
 * Builds AuthTokenProviderImpl objects from a provider of AuthRepository. create wraps the
 * provider once, get resolves it whenever an instance is requested, and newInstance builds the
 * object from a repository the caller already holds.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.auth;

import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.auth.AuthTokenProviderImpl;
import com.yandex.fintechsdk.data.auth.api.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Фабрика Dagger для класса {@link AuthTokenProviderImpl}.
 */
public final class AuthTokenProviderImpl_Factory implements Factory<AuthTokenProviderImpl> {
    private final Provider<AuthRepository> repositoryProvider;

    private AuthTokenProviderImpl_Factory(Provider<AuthRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static AuthTokenProviderImpl_Factory create(Provider<AuthRepository> repositoryProvider) {
        return new AuthTokenProviderImpl_Factory(repositoryProvider);
    }

    public static AuthTokenProviderImpl newInstance(AuthRepository repository) {
        return new AuthTokenProviderImpl(repository);
    }

    @Override
    public AuthTokenProviderImpl get() {
        // The repository is read when get runs, not when create runs, so each call builds a new
        // AuthTokenProviderImpl around whatever the provider returns at that moment.
        return newInstance(repositoryProvider.get());
    }
}
