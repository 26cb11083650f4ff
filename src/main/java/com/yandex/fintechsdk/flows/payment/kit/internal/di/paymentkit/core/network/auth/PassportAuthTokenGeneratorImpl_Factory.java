/*
 * Builds PassportAuthTokenGeneratorImpl objects from six dependencies: Analytics, AuthRepository,
 * the Android Context, DefaultEnvironment, PassportAdapter and PassportCredentials. create stores
 * one provider for each, and get resolves all six and passes them through newInstance to the
 * constructor. The arguments keep the same order in the constructor, create, newInstance and get.
 * Each of the six has a different type, so a swapped argument fails to compile rather than wiring
 * in the wrong value.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.auth;

import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.auth.PassportAuthTokenGeneratorImpl;
import android.content.Context;

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter;
import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.data.auth.api.AuthRepository;
import com.yandex.fintechsdk.entities.auth.PassportCredentials;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Фабрика Dagger для класса {@link PassportAuthTokenGeneratorImpl}.
 */
public final class PassportAuthTokenGeneratorImpl_Factory implements Factory<PassportAuthTokenGeneratorImpl> {
    /**
     * Each field holds a provider, not a value, so nothing is resolved until get runs. The fields
     * are final and are set once in the private constructor.
     */
    private final Provider<Analytics> analyticsProvider;

    private final Provider<AuthRepository> authRepositoryProvider;

    private final Provider<Context> contextProvider;

    private final Provider<DefaultEnvironment> environmentProvider;

    private final Provider<PassportAdapter> adapterProvider;

    private final Provider<PassportCredentials> credentialsProvider;

    /**
     * Private, so factories come only through create.
     */
    private PassportAuthTokenGeneratorImpl_Factory(
            Provider<Analytics> analyticsProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<Context> contextProvider,
            Provider<DefaultEnvironment> environmentProvider,
            Provider<PassportAdapter> adapterProvider,
            Provider<PassportCredentials> credentialsProvider
    ) {
        this.analyticsProvider = analyticsProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.contextProvider = contextProvider;
        this.environmentProvider = environmentProvider;
        this.adapterProvider = adapterProvider;
        this.credentialsProvider = credentialsProvider;
    }

    public static PassportAuthTokenGeneratorImpl_Factory create(
            Provider<Analytics> analyticsProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<Context> contextProvider,
            Provider<DefaultEnvironment> environmentProvider,
            Provider<PassportAdapter> adapterProvider,
            Provider<PassportCredentials> credentialsProvider
    ) {
        return new PassportAuthTokenGeneratorImpl_Factory(
                analyticsProvider,
                authRepositoryProvider,
                contextProvider,
                environmentProvider,
                adapterProvider,
                credentialsProvider
        );
    }

    /**
     * Calls the constructor directly with values that are already resolved, without going through
     * any provider. get delegates here, so both paths build the object the same way.
     */
    public static PassportAuthTokenGeneratorImpl newInstance(
            Analytics analytics,
            AuthRepository authRepository,
            Context context,
            DefaultEnvironment environment,
            PassportAdapter adapter,
            PassportCredentials credentials
    ) {
        return new PassportAuthTokenGeneratorImpl(
                analytics,
                authRepository,
                context,
                environment,
                adapter,
                credentials
        );
    }

    @Override
    public PassportAuthTokenGeneratorImpl get() {
        // Calls every provider's get in field order, analytics first and credentials last, on each
        // call, so each call yields a new generator. Whether the dependencies themselves are
        // shared depends on how their providers are scoped.
        return newInstance(
                analyticsProvider.get(),
                authRepositoryProvider.get(),
                contextProvider.get(),
                environmentProvider.get(),
                adapterProvider.get(),
                credentialsProvider.get()
        );
    }
}
