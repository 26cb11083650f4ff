/*
 * Derives PassportCredentials from the DefaultEnvironment. get fetches the environment from its
 * provider, and providePassportCredentials passes it to the module companion and then runs
 * Dagger's non-null check on the result. Nothing is stored between calls, so every get goes back
 * to the module.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.passport;

import com.yandex.fintechsdk.entities.auth.PassportCredentials;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PassportAdapterModule_Companion_ProvidePassportCredentialsFactory implements Factory<PassportCredentials> {
    /**
     * This is a raw Provider, so get casts its value to DefaultEnvironment, and a binding of
     * another type fails there with ClassCastException.
     */
    private final Provider environmentProvider;

    private PassportAdapterModule_Companion_ProvidePassportCredentialsFactory(Provider provider) {
        this.environmentProvider = provider;
    }

    public static PassportAdapterModule_Companion_ProvidePassportCredentialsFactory create(Provider provider) {
        return new PassportAdapterModule_Companion_ProvidePassportCredentialsFactory(provider);
    }

    public static PassportCredentials providePassportCredentials(DefaultEnvironment defaultEnvironment) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null. A
        // missing credential therefore fails at injection time, not later when it is used.
        return (PassportCredentials) Preconditions.checkNotNullFromProvides(PassportAdapterModule.Companion.providePassportCredentials(defaultEnvironment));
    }

    @Override // javax.inject.Provider
    public PassportCredentials get() {
        return providePassportCredentials((DefaultEnvironment) this.environmentProvider.get());
    }
}
