/*
 * Bundles one session behind a single object: the UI talks to it through uiInteractor, which
 * forwards JS, URL checks and UI events to the interpreter and the two processors, and reads
 * events, URLs, results and external requests from flows of one shared event sender. handleVariant
 * passes the chosen variant on, and close shuts the session's coroutine scope.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.Disposable
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.sloth.command.JsCommandInterpreter
import kotlinx.coroutines.flow.Flow

internal class SlothSession(
    private val params: SlothParams,
    private val commandInterpreter: JsCommandInterpreter,
    private val eventSender: SlothEventSender,
    private val urlProcessor: SlothUrlProcessor,
    private val coroutineScope: SlothCoroutineScope,
    private val initialUrlProvider: SlothInitialUrlProvider,
    private val uiEventProcessor: SlothUiEventProcessor,
) : Disposable {
    override fun close() {
        coroutineScope.close()
    }

    val externalRequests: Flow<SlothExternalRequest>
        get() = eventSender.externalRequestFlow

    /**
     * Each getter reads the sender's flow on access, so the UI collects from the same sender that
     * backs results and externalRequests.
     */
    private val interactor: SlothUiInteractor = object : SlothUiInteractor {
        override val events: Flow<SlothEvent>
            get() = eventSender.eventFlow

        override val urls: Flow<CommonUrl>
            get() = eventSender.urlFlow

        override suspend fun executeJs(js: String) = commandInterpreter.execute(js)

        override fun checkUrl(url: CommonUrl) = urlProcessor.process(url)

        override suspend fun sendUiEvent(event: SlothUiEvent) = uiEventProcessor.process(event)
    }

    val uiInteractor: SlothUiInteractor
        get() = interactor

    val results: Flow<SlothResult>
        get() = eventSender.resultFlow

    suspend fun handleVariant(variant: SlothVariant) {
        initialUrlProvider.setVariant(variant)
    }
}
