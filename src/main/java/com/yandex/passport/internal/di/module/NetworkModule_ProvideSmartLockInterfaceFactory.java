/*
 * Provides a CredentialManagerInterface built by NetworkModule.createCredentialManager from an
 * IReporterYandex reporter and an Android Context. get() resolves the reporter first, then the
 * context, and passes both to the static provideSmartLockInterface, which wraps the module call in
 * a null check. Each call creates through the module again.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.appmetrica.analytics.IReporterYandex;

import javax.inject.Provider;

public final class NetworkModule_ProvideSmartLockInterfaceFactory implements Factory<CredentialManagerInterface> {
    private final Provider<Context> contextProvider;
    private final NetworkModule module;
    private final Provider<IReporterYandex> reporterProvider;

    public NetworkModule_ProvideSmartLockInterfaceFactory(NetworkModule module, Provider<IReporterYandex> reporter, Provider<Context> context) {
        this.module = module;
        this.reporterProvider = reporter;
        this.contextProvider = context;
    }

    public static NetworkModule_ProvideSmartLockInterfaceFactory create(NetworkModule module, Provider<IReporterYandex> reporter, Provider<Context> context) {
        return new NetworkModule_ProvideSmartLockInterfaceFactory(module, reporter, context);
    }

    /**
     * The method name and the module method it calls differ; tracing this binding means looking up
     * createCredentialManager. A null result throws instead of being returned.
     */
    public static CredentialManagerInterface provideSmartLockInterface(NetworkModule module, IReporterYandex reporter, Context context) {
        return (CredentialManagerInterface) Preconditions.checkNotNullFromProvides(module.createCredentialManager(reporter, context));
    }

    @Override // javax.inject.Provider
    public CredentialManagerInterface get() {
        // The reporter provider is resolved before the context provider.
        return provideSmartLockInterface(this.module, (IReporterYandex) this.reporterProvider.get(), (Context) this.contextProvider.get());
    }
}
