/*
 * Contract the UI layer uses to reach the rest of the flow: sending UI events, running command
 * payloads, reporting metrics, checking and normalizing URLs, and observing URL and SlothEvent
 * flows. SlothUiReporter and SlothUrlChecker delegate to it.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothMetricaEvent
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.url.UrlCheckResult
import kotlinx.coroutines.flow.Flow

interface SlothUiInteractor {
    suspend fun sendEvent(event: SlothUiEvent)
    suspend fun executeCommand(commandPayload: String): String
    fun logMetricaEvent(metricaEvent: SlothMetricaEvent)
    fun reportEvent(identifier: String, params: Map<String, Any?>)
    val eventFlow: Flow<CommonUrl>
    val stateFlow: Flow<SlothEvent>
    fun checkUrl(url: String): UrlCheckResult
    fun normalizeUrl(url: String): String?
    fun isReady(): Boolean
    fun restartSloth()
    val slothVariant: SlothVariant
}
