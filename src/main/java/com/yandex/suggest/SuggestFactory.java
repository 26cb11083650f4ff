/*
 * Contract for creating text suggests and suggests for an installed activity described by
 * ActivityInfo.
 */
package com.yandex.suggest;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.model.ApplicationSuggest;
import com.yandex.suggest.model.TextSuggest;

/**
 * @see SuggestFactoryExtended для более широкой абстрации
 */
public interface SuggestFactory {

    @NonNull
    TextSuggest createTextSuggest(@NonNull final String suggest,
                                  @NonNull final String type,
                                  final double certainty,
                                  final boolean canDelete,
                                  final boolean canInsert);

    /**
     * May return null; SuggestFactoryImpl does so when the activity label is missing or loading it
     * throws. Marked for worker threads since it reads through PackageManager.
     */
    @WorkerThread
    @Nullable
    ApplicationSuggest createApplicationSuggest(@NonNull final ActivityInfo activityInfo, @NonNull final PackageManager pm, @Nullable final String blueLink, final double certainty);
}
