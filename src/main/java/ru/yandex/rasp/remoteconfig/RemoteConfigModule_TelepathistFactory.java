/*
 * Dagger Factory for Telepathist. get() fetches a Context from the provider, and
 * RemoteConfigModule.createTelepathist builds the instance through TelepathyBureau.
 */
package ru.yandex.rasp.remoteconfig;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.telepathy.Telepathist;

public final class RemoteConfigModule_TelepathistFactory implements Factory<Telepathist> {
    private final RemoteConfigModule module;
    private final Provider<Context> contextProvider;

    public RemoteConfigModule_TelepathistFactory(RemoteConfigModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static RemoteConfigModule_TelepathistFactory create(RemoteConfigModule module, Provider<Context> contextProvider) {
        return new RemoteConfigModule_TelepathistFactory(module, contextProvider);
    }

    public static Telepathist proxyTelepathist(RemoteConfigModule instance, Context appContext) {
        // Throws NullPointerException if createTelepathist returns null, which keeps null out of
        // the injection graph.
        return (Telepathist) Preconditions.checkNotNullFromProvides(instance.createTelepathist(appContext));
    }

    @Override
    public Telepathist get() {
        // No caching here; each get() calls the module again with the provider's current Context.
        return proxyTelepathist(this.module, (Context) this.contextProvider.get());
    }
}
