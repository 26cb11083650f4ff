/*
 * Contract for loading informer data for a set of ids, either fresh or from cache, and for timing
 * the next load. EMPTY is a no-op implementation that yields no data, reports no previous update
 * and asks for the longest possible delay.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.Collection;
import java.util.Map;

public interface InformersRetriever {

    /**
     * Retrieve informers, may return null.
     */
    @Nullable
    @WorkerThread
    Map<String, InformerData> retrieveInformers(@NonNull Context context, @NonNull Collection<String> extraIds);

    /**
     * Get cached informers only, may return null.
     */
    @Nullable
    Map<String, InformerData> getCachedInformers(@NonNull Context context, @NonNull Collection<String> ids);

    /**
     * Delay before the next retrieval, taking the extra ids into account.
     */
    long getUpdateDelay(@NonNull Context context, @NonNull final Collection<String> extraIds);

    long getDelayAfterUpdate(@NonNull Context context, @Nullable Map<String, InformerData> currentInformersData);

    /**
     * Return time of last update.
     */
    long getLastUpdateTime(@NonNull Context context);

    /**
     * Source of the ids this retriever serves; EMPTY returns InformerIdsProvider.EMPTY.
     */
    @NonNull
    InformerIdsProvider getIdsProvider();

    void reset();

    @NonNull
    InformersRetriever EMPTY = new InformersRetriever() {
        @Nullable
        @Override
        @WorkerThread
        public final Map<String, InformerData> retrieveInformers(@NonNull final Context context,
                                                                 @NonNull final Collection<String> ids) {
            return null;
        }

        @Nullable
        @Override
        public final Map<String, InformerData> getCachedInformers(@NonNull final Context context,
                                                                  @NonNull final Collection<String> ids) {
            return null;
        }

        @Override
        public final long getUpdateDelay(@NonNull final Context context, @NonNull final Collection<String> extraIds) {
            return Long.MAX_VALUE;
        }

        @Override
        public final long getDelayAfterUpdate(@NonNull final Context context,
                                              @Nullable final Map<String, InformerData> currentInformersData) {
            return Long.MAX_VALUE;
        }

        @Override
        public final long getLastUpdateTime(@NonNull final Context context) {
            return 0;
        }

        @NonNull
        @Override
        public final InformerIdsProvider getIdsProvider() {
            return InformerIdsProvider.EMPTY;
        }

        @Override
        public final void reset() {

        }
    };
}
