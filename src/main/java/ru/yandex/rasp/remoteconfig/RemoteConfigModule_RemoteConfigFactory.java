/*
 * Dagger Factory for RemoteConfig. It obtains a Telepathist from its provider and passes it to
 * RemoteConfigModule.createRemoteConfig, giving a new RemoteConfig on each get() call.
 */
package ru.yandex.rasp.remoteconfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.telepathy.Telepathist;

public final class RemoteConfigModule_RemoteConfigFactory implements Factory<RemoteConfig> {
    private final RemoteConfigModule module;
    private final Provider<Telepathist> telepathistProvider;

    public RemoteConfigModule_RemoteConfigFactory(RemoteConfigModule module, Provider<Telepathist> telepathistProvider) {
        this.module = module;
        this.telepathistProvider = telepathistProvider;
    }

    public static RemoteConfigModule_RemoteConfigFactory create(RemoteConfigModule module, Provider<Telepathist> telepathistProvider) {
        return new RemoteConfigModule_RemoteConfigFactory(module, telepathistProvider);
    }

    /**
     * Static entry point that can be used without a factory instance; it rejects a null module
     * result with a NullPointerException.
     */
    public static RemoteConfig proxyRemoteConfig(RemoteConfigModule instance, Telepathist telepathist) {
        return (RemoteConfig) Preconditions.checkNotNullFromProvides(instance.createRemoteConfig(telepathist));
    }

    @Override
    public RemoteConfig get() {
        // Whether the Telepathist is shared across calls depends on the injected provider, not on
        // this factory.
        return proxyRemoteConfig(this.module, (Telepathist) this.telepathistProvider.get());
    }
}
