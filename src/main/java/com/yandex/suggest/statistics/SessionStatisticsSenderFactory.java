/*
 * Makes a session statistics sender bound to one set of suggest provider parameters.
 */
package com.yandex.suggest.statistics;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestProviderInternal;

public interface SessionStatisticsSenderFactory {
    @NonNull
    SessionStatisticsSender create(@NonNull SuggestProviderInternal.Parameters parameters);
}
