/*
 * Hooks into ClidManager: start runs once the provider is ready, and the required types must all
 * appear during manifest parsing.
 */
package ru.yandex.common.clid;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collection;

public interface ClidManagerBehavior {
    void start(@NonNull final Context context, @NonNull final ClidManager clidManager, @NonNull final ClidProvider provider)
            throws InterruptedException;

    @NonNull
    Collection<String> getRequiredClidTypes();
}
