/*
 * Declares a factory for one child source. The mixer builder forwards its own five build arguments
 * unchanged to every registered child builder.
 */
package com.yandex.suggest.composite;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;

public interface SuggestsSourceBuilder {

    @NonNull
    SuggestsSource build(
            @NonNull final SuggestProvider suggestProvider,
            @NonNull final String userUuid,
            @NonNull final SuggestState state,
            @NonNull final RequestStatManager statManager,
            @NonNull final FuturesManager futuresManager);
}
