/*
 * Supplies the main informers source by building a CombinableInformersSourceImpl. It passes on the
 * context, ids, location and region providers and the informers config it receives, and each call
 * creates a new source instance.
 */
package ru.yandex.searchlib.informers.main.homeapi;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.informers.InformersConfig;
import ru.yandex.searchlib.informers.main.MainInformersSource;
import ru.yandex.searchlib.informers.main.MainInformersSourceFactory;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.util.LocationProvider;

class HomeApiMainInformersSourceFactoryImpl implements MainInformersSourceFactory {
    @NonNull
    @Override
    public MainInformersSource createSource(@NonNull final Context context,
                                            @NonNull final IdsProvider idsProvider,
                                            @NonNull final LocationProvider locationProvider,
                                            @NonNull final RegionProvider regionProvider,
                                            @NonNull final ClidManager clidManager,
                                            @NonNull final InformersConfig informersConfig) {
        // The clid manager parameter is not passed on; the source gets only the context, the three
        // providers and the config.
        return new CombinableInformersSourceImpl(context, idsProvider, locationProvider,
                regionProvider, informersConfig);
    }
}
