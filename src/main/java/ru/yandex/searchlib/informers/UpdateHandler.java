/*
 * Contract for handling one informer update, optionally forced, with an optional listener
 * receiving an integer status.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.Nullable;

interface UpdateHandler {

    void handleUpdate(boolean forceUpdate, @Nullable InformersUpdateListener listener);

    interface InformersUpdateListener {
        void onResult(final int status);
    }

}
