/*
 * Provides a WebAuthNClient created by NetworkModule.createWebAuthNClient from an Android Context
 * and a FlagRepository. get() resolves the context, then the flag repository, and delegates to the
 * static provideWebAuthNClient. That method combines the module call with a null check. Each get()
 * produces a client through the module again.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.sloth.webauthn.WebAuthNClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideWebAuthNClientFactory implements Factory<WebAuthNClient> {
    private final Provider<Context> contextProvider;
    private final Provider<FlagRepository> flagRepositoryProvider;
    private final NetworkModule module;

    public NetworkModule_ProvideWebAuthNClientFactory(NetworkModule module, Provider<Context> context, Provider<FlagRepository> flagRepository) {
        this.module = module;
        this.contextProvider = context;
        this.flagRepositoryProvider = flagRepository;
    }

    public static NetworkModule_ProvideWebAuthNClientFactory create(NetworkModule module, Provider<Context> context, Provider<FlagRepository> flagRepository) {
        return new NetworkModule_ProvideWebAuthNClientFactory(module, context, flagRepository);
    }

    public static WebAuthNClient provideWebAuthNClient(NetworkModule module, Context context, FlagRepository flagRepository) {
        // Builds and null-checks in one expression; a null from the module throws instead of being
        // returned.
        return (WebAuthNClient) Preconditions.checkNotNullFromProvides(module.createWebAuthNClient(context, flagRepository));
    }

    @Override // javax.inject.Provider
    public WebAuthNClient get() {
        // The context provider is resolved before the flag repository, following left-to-right
        // argument evaluation.
        return provideWebAuthNClient(this.module, this.contextProvider.get(), this.flagRepositoryProvider.get());
    }
}
