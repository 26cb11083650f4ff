/*
 * Maps the DefaultEnvironment to a PayEnvironment for injection. get resolves the environment from
 * its provider and passes it to providePayEnvironment, which asks the module companion for the
 * PayEnvironment and null-checks the result. Nothing is cached here, so each get repeats the
 * lookup and the module call.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network;

import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;
import com.yandex.fintechsdk.entities.environment.PayEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreNetworkModule_Companion_ProvidePayEnvironmentFactory implements Factory<PayEnvironment> {
    /**
     * This is a raw provider, and get casts its value to DefaultEnvironment, so a wrongly typed
     * binding fails with ClassCastException.
     */
    private final Provider environmentProvider;

    private CoreNetworkModule_Companion_ProvidePayEnvironmentFactory(Provider provider) {
        this.environmentProvider = provider;
    }

    public static CoreNetworkModule_Companion_ProvidePayEnvironmentFactory create(Provider provider) {
        return new CoreNetworkModule_Companion_ProvidePayEnvironmentFactory(provider);
    }

    public static PayEnvironment providePayEnvironment(DefaultEnvironment defaultEnvironment) {
        // Throws NullPointerException when the module returns null, so a missing PayEnvironment
        // fails at injection time.
        return (PayEnvironment) Preconditions.checkNotNullFromProvides(CoreNetworkModule.Companion.providePayEnvironment(defaultEnvironment));
    }

    @Override // javax.inject.Provider
    public PayEnvironment get() {
        return providePayEnvironment((DefaultEnvironment) this.environmentProvider.get());
    }
}
