package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.Collection;
import java.util.Map;

import ru.yandex.searchlib.UpdateListener;

/**
 * loadInformersData blocks and is marked worker-thread. updateInformers accepts null settings and
 * null configured ids.
 */
public interface InformersUpdater {

    /**
     * Initialize InformersUpdater.
     *
     * @param context Context
     */
    void initialize(@NonNull Context context);

    void release();

    /**
     * Add {@link UpdateListener}.
     *
     * @param listener Update listener.
     */
    void addUpdateListener(@NonNull UpdateListener listener);

    /**
     * Load informers data.
     *
     * @param context Context.
     * @return Loaded informers data.
     */
    @WorkerThread
    @NonNull
    Map<String, InformerData> loadInformersData(@NonNull Context context);

    /**
     * Update informers.
     *
     * @param context           Context.
     * @param settings          Informers settings.
     * @param configuredIds     Configured informers ids.
     * @param ignoreUpdateDelay Ignore update delay and load informers immediately.
     */
    void updateInformers(
            @NonNull Context context,
            @Nullable InformersSettings settings,
            @Nullable Collection<String> configuredIds,
            boolean ignoreUpdateDelay);

    /**
     * Schedule informers updates.
     *
     * @param context Context.
     */
    void scheduleUpdates(@NonNull Context context);
}
