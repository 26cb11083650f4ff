/*
 * Declares how a MainInformersSource is built from the context, the IdsProvider, the location and
 * region providers, the ClidManager and the InformersConfig. Unlike the retriever factory, it
 * receives no cache, request executor or TimeMachine.
 */
package ru.yandex.searchlib.informers.main;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.informers.InformersConfig;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.util.LocationProvider;

public interface MainInformersSourceFactory {

    @NonNull
    MainInformersSource createSource(@NonNull Context context,
                                     @NonNull IdsProvider idsProvider,
                                     @NonNull LocationProvider locationProvider,
                                     @NonNull RegionProvider regionProvider,
                                     @NonNull ClidManager clidManager,
                                     @NonNull InformersConfig config);

}
