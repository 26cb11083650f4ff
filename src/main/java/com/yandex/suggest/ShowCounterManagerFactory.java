/*
 * Creates a non-null ShowCounterManager for one session, given its number, the provider's
 * parameters and the current suggest state.
 */
package com.yandex.suggest;

import androidx.annotation.NonNull;

import com.yandex.suggest.mvp.SuggestState;

public interface ShowCounterManagerFactory {

    @NonNull
    ShowCounterManager createManager(int sessionNumber,
                                     @NonNull SuggestProviderInternal.Parameters parameters,
                                     @NonNull SuggestState state);
}
