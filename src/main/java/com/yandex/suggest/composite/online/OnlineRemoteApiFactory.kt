package com.yandex.suggest.composite.online

import com.yandex.suggest.SuggestProvider
import com.yandex.suggest.mvp.SuggestState

/**
 * Creates the remote API an online source talks to, for one provider and session state.
 */
interface OnlineRemoteApiFactory {

    fun createApi(suggestProvider: SuggestProvider, suggestState: SuggestState): OnlineRemoteApi
}
