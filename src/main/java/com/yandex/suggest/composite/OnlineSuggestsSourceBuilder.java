/*
 * Builds an OnlineSuggestsSource for a provider, creating its remote API through an
 * OnlineRemoteApiFactory, by default the SSDK implementation. It first fills a missing session id
 * in the shared SuggestState with the search UI request id, so the API created afterwards sees a
 * session id.
 */
package com.yandex.suggest.composite;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.composite.online.OnlineRemoteApi;
import com.yandex.suggest.composite.online.OnlineRemoteApiFactory;
import com.yandex.suggest.composite.online.SsdkOnlineRemoteApiFactory;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;

public class OnlineSuggestsSourceBuilder implements SuggestsSourceBuilder {

    @NonNull
    private OnlineRemoteApiFactory remoteApiFactory;

    public OnlineSuggestsSourceBuilder() {
        remoteApiFactory = new SsdkOnlineRemoteApiFactory();
    }

    @NonNull
    @Override
    public OnlineSuggestsSource build(@NonNull final SuggestProvider provider,
                                      @NonNull final String searchUiRequestId,
                                      @NonNull final SuggestState state,
                                      @NonNull final RequestStatManager requestStatManager,
                                      @NonNull final FuturesManager futuresManager) {
        // Only a null session id is replaced; an existing one is kept, and the change is made on
        // the shared state object.
        if (state.getSessionId() == null) {
            // На всякий случай, если другой builder не проставил.
            state.setSessionId(searchUiRequestId);
        }

        final OnlineRemoteApi remoteApi = remoteApiFactory.createApi(provider, state);
        return new OnlineSuggestsSource(state, requestStatManager, remoteApi);
    }
}
