/*
 * Contract for fetching a drawable by URI string from any thread, reporting through a listener and
 * returning a cancel handle.
 */
package com.yandex.suggest.image.network.drawable;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.yandex.suggest.image.Cancellable;

public interface DrawableNetworkLoader {

    @NonNull
    @AnyThread
    Cancellable loadDrawable(@NonNull String uri, @NonNull DrawableNetworkLoaderListener listener);

}
