/*
 * Describes one side informer: its cache id, its default data, whether it is on, how to build a
 * retriever for fresh data, the JSON adapters for its data type, and how long cached data stays
 * valid.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.json.InformerDataJsonAdapterFactory;
import ru.yandex.searchlib.network.NetworkExecutorProvider;
import ru.yandex.searchlib.route.LocationProvider;

public interface InformerProvider<D extends InformerData> {

    /**
     * Informer ID, used for caching
     */
    @NonNull
    String getId();

    @NonNull
    D createDefaultData(@NonNull final Context context);

    boolean isEnabled();

    /**
     * May return null; InformerDataUpdater then returns no data for this informer and leaves its
     * cache entry untouched.
     */
    @Nullable
    InformerDataRetriever<D> createRetriever(@NonNull IdsProvider idsProvider,
                                             @NonNull final LocationProvider locationProvider,
                                             @NonNull final NetworkExecutorProvider networkExecutorProvider);

    @NonNull
    InformerDataJsonAdapterFactory<D> getJsonAdapterFactory();

    long getCacheLifetime(@NonNull Context context, @NonNull D informerData);
}
