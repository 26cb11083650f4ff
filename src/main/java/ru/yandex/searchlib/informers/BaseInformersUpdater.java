/*
 * Keeps update listeners in insertion order, without duplicates, and notifies each one by posting
 * a loop through Utils.runOnMainThread. Registration is marked for the UI thread.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import java.util.LinkedHashSet;
import java.util.Set;

import ru.yandex.searchlib.UpdateListener;
import ru.yandex.searchlib.util.Utils;

abstract class BaseInformersUpdater implements InformersUpdater {
    @NonNull
    final Set<UpdateListener> listeners = new LinkedHashSet<>();

    @UiThread
    @Override
    public void addUpdateListener(@NonNull final UpdateListener listener) {
        listeners.add(listener);
    }

    protected void notifyListeners() {
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (final UpdateListener listener : listeners) {
                    listener.onUpdated();
                }
            }
        });
    }
}
