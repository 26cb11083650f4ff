/*
 * Declares how a MainInformersRetriever is built: the one factory method receives every
 * collaborator a retriever can draw on and must return a non-null InformersRetriever. The
 * collaborators are the IdsProvider, the location and region providers, the ClidManager, the
 * InformersConfig, a JsonCache, a RequestExecutorFactory and a TimeMachine.
 */
package ru.yandex.searchlib.informers.main;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.searchlib.network2.RequestExecutorFactory;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.informers.InformersConfig;
import ru.yandex.searchlib.informers.InformersRetriever;
import ru.yandex.searchlib.informers.TimeMachine;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.util.LocationProvider;

public interface MainInformersRetrieverFactory {

    @NonNull
    InformersRetriever createRetriever(@NonNull Context context,
                                       @NonNull IdsProvider idsProvider,
                                       @NonNull LocationProvider locationProvider,
                                       @NonNull RegionProvider regionProvider,
                                       @NonNull ClidManager clidManager,
                                       @NonNull InformersConfig config,
                                       @NonNull JsonCache jsonCache,
                                       @NonNull RequestExecutorFactory requestExecutorFactory,
                                       @NonNull TimeMachine timeMachine);

}
