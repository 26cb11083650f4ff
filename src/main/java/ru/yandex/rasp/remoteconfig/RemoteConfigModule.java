/*
 * Supplies the remote config objects: a Telepathist built from the application context, a
 * RemoteConfig wrapping a given Telepathist, and a RemoteConfigInteractor.
 */
package ru.yandex.rasp.remoteconfig;

import android.content.Context;

import ru.yandex.telepathy.Telepathist;
import ru.yandex.telepathy.TelepathyBureau;
import ru.yandex.telepathy.interactor.RemoteConfigInteractor;
import ru.yandex.telepathy.repository.RemoteConfigCache;
import ru.yandex.telepathy.repository.RemoteConfigClient;

public class RemoteConfigModule {

    public Telepathist createTelepathist(Context appContext) {
        return TelepathyBureau.createTelepathist(appContext);
    }

    public RemoteConfig createRemoteConfig(Telepathist telepathist) {
        return new RemoteConfig(telepathist);
    }

    public RemoteConfigInteractor createConfigInteractor(Context context) {
        // Each call builds a new cache bound to the given context and a new client, so nothing is
        // shared between calls.
        return new RemoteConfigInteractor(new RemoteConfigCache(context), new RemoteConfigClient());
    }
}
