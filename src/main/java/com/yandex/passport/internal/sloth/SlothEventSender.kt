/*
 * Groups four shared flows (urls, events, external requests and results), each exposed read-only
 * and fed through a suspend emit method.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.url.CommonUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SlothEventSender {

    /**
     * replay = 1 hands a late collector the most recent value, and a new emit replaces it. With no
     * collectors, emit does not suspend.
     */
    private val urlFlowMutable = MutableSharedFlow<CommonUrl>(replay = 1)
    private val eventFlowMutable = MutableSharedFlow<SlothEvent>(replay = 1)
    private val externalRequestFlowMutable = MutableSharedFlow<SlothExternalRequest>(replay = 1)
    private val resultFlowMutable = MutableSharedFlow<SlothResult>(replay = 1)

    val urlFlow: Flow<CommonUrl> = urlFlowMutable
    val eventFlow: Flow<SlothEvent> = eventFlowMutable
    val externalRequestFlow: Flow<SlothExternalRequest> = externalRequestFlowMutable

    /**
     * resultFlow also replays its last result, so a collector attaching after the emit still
     * receives it.
     */
    val resultFlow: Flow<SlothResult> = resultFlowMutable

    suspend fun emitUrl(url: CommonUrl) {
        urlFlowMutable.emit(url)
    }

    suspend fun emitEvent(event: SlothEvent) {
        eventFlowMutable.emit(event)
    }

    suspend fun emitExternalRequest(request: SlothExternalRequest) {
        externalRequestFlowMutable.emit(request)
    }

    suspend fun emitResult(result: SlothResult) {
        resultFlowMutable.emit(result)
    }
}
