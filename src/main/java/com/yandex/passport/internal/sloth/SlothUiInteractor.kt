/*
 * Contract the UI uses to drive a session: two flows to collect and three calls into it.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.url.CommonUrl
import kotlinx.coroutines.flow.Flow

internal interface SlothUiInteractor {
    val events: Flow<SlothEvent>
    val urls: Flow<CommonUrl>
    suspend fun executeJs(js: String): String
    fun checkUrl(url: CommonUrl): UrlCheckResult
    suspend fun sendUiEvent(event: SlothUiEvent)
}
