/*
 * Supplies a PassportTwoFactorOtpProvider by passing the current Properties to the module's
 * providePassportTwoFactorOtpProvider. get goes through the instance method provideOtp, which
 * fetches Properties from its provider and calls the static provideOtpProvider.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.api.limited.PassportTwoFactorOtpProvider;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceModule_ProvideTwoFactorOtpProviderFactory implements Factory<PassportTwoFactorOtpProvider> {
    private final ServiceModule module;

    private final Provider<Properties> propertiesProvider;

    public ServiceModule_ProvideTwoFactorOtpProviderFactory(ServiceModule module, Provider<Properties> propertiesProvider) {
        this.module = module;
        this.propertiesProvider = propertiesProvider;
    }

    @Override
    public PassportTwoFactorOtpProvider get() {
        return provideOtp();
    }

    /**
     * Each call resolves propertiesProvider again, so the Properties used are whatever that
     * provider yields at that moment.
     */
    public PassportTwoFactorOtpProvider provideOtp() {
        return provideOtpProvider(module, propertiesProvider.get());
    }

    public static ServiceModule_ProvideTwoFactorOtpProviderFactory create(ServiceModule module, Provider<Properties> propertiesProvider) {
        return new ServiceModule_ProvideTwoFactorOtpProviderFactory(module, propertiesProvider);
    }

    public static PassportTwoFactorOtpProvider provideOtpProvider(ServiceModule instance, Properties properties) {
        // No null check wraps this call, so whatever the module returns, null included, goes
        // straight to the caller.
        return instance.providePassportTwoFactorOtpProvider(properties);
    }
}
