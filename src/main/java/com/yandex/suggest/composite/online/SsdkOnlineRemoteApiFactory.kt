/*
 * Creates the online remote API from the provider's internal parameters, the suggest state and a
 * maximum request length of 1500 by default; the cast throws ClassCastException for other
 * providers.
 */
package com.yandex.suggest.composite.online

import androidx.annotation.IntRange
import com.yandex.suggest.SuggestProvider
import com.yandex.suggest.SuggestProviderInternal
import com.yandex.suggest.mvp.SuggestState

class SsdkOnlineRemoteApiFactory(
    @IntRange(from = 0) private val maxRequestLengthMs: Int = 1500,
) : OnlineRemoteApiFactory {

    override fun createApi(suggestProvider: SuggestProvider, suggestState: SuggestState): OnlineRemoteApi {
        return SsdkOnlineRemoteApi(
            (suggestProvider as SuggestProviderInternal).parameters,
            maxRequestLengthMs,
            suggestState
        )
    }
}
