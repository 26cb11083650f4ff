/*
 * Ties one sloth session together: starting reports the variant and asks the initial-URL provider
 * for its first URL, while the UI side works through uiInteractor. The interactor sends commands,
 * URL checks, UI events and metrics to the injected helpers, and exposes two of the event sender's
 * flows. events and externalRequests expose two more. launch resets the coroutine scope's job
 * before starting, and close shuts that scope.
 */
package com.yandex.passport.sloth

import com.yandex.passport.common.Disposable
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.command.JsCommandInterpreter
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.ui.SlothUiEvent
import com.yandex.passport.sloth.ui.SlothUiEventProcessor
import com.yandex.passport.sloth.ui.SlothUiInteractor
import com.yandex.passport.sloth.url.SlothBundleCache
import com.yandex.passport.sloth.url.SlothInitialUrlProvider
import com.yandex.passport.sloth.url.SlothUrlProcessor
import com.yandex.passport.sloth.url.UrlCheckResult
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SlothSession internal constructor(
    private val params: SlothParams,
    private val commandInterpreter: JsCommandInterpreter,
    private val eventSender: SlothEventSender,
    private val urlProcessor: SlothUrlProcessor,
    private val coroutineScope: SlothCoroutineScope,
    private val initialUrlProvider: SlothInitialUrlProvider,
    private val uiEventProcessor: SlothUiEventProcessor,
    private val bundleCache: SlothBundleCache,
    private val reporter: SlothReporter
) : Disposable {

    /**
     * Anonymous interactor over the session's helpers; several calls also report a metrica event
     * around the delegated work.
     */
    val uiInteractor: SlothUiInteractor = object : SlothUiInteractor {
        // Read once when the interactor is created; slothVariant returns this value, while isReady
        // reads params.variant again.
        private val variant: SlothVariant = params.variant

        override val stateFlow get() = eventSender.eventFlow
        override val eventFlow get() = eventSender.urlFlow

        override suspend fun executeCommand(commandPayload: String) = commandInterpreter.interpret(commandPayload)

        override fun restartSloth() {
            // Runs in the session scope without waiting for it, and unlike startSession reports no
            // SessionStart event.
            coroutineScope.launch { initialUrlProvider.provideInitialUrl(params.variant) }
        }

        override suspend fun sendEvent(event: SlothUiEvent) {
            // The event is reported before it is handled, so it is logged even if handling throws.
            reporter.report(SlothMetricaEvent.UiEvent(event))
            uiEventProcessor.handleEvent(event)
        }

        override val slothVariant: SlothVariant
            get() = variant

        // Reports the URL together with the processor's result, then returns that same result
        // unchanged.
        override fun checkUrl(url: String): UrlCheckResult = urlProcessor.checkUrl(url).also {
            reporter.report(SlothMetricaEvent.CheckUrl(CommonUrl(url), it))
        }

        override fun normalizeUrl(url: String): String? =
            bundleCache.getCachedUrl(url)

        // True for an AbstractLogin variant whose properties mark a login flow, and for
        // WebUrlPush; every other variant gives false, as does an AbstractLogin with isLoginFlow
        // false.
        override fun isReady(): Boolean {
            val variant = params.variant
            return if (variant is SlothVariant.AbstractLogin) {
                variant.properties.isLoginFlow
            } else {
                variant is SlothVariant.WebUrlPush
            }
        }

        // Here params is the argument map, which shadows the session's SlothParams.
        override fun reportEvent(identifier: String, params: Map<String, Any?>) {
            reporter.reportWithParams(identifier, params)
        }

        override fun logMetricaEvent(metricaEvent: SlothMetricaEvent) {
            reporter.report(metricaEvent)
        }
    }

    val events
        get() = eventSender.resultFlow

    val externalRequests
        get() = eventSender.externalRequestFlow

    suspend fun startSession() {
        val variant = params.variant

        // The start is reported before the initial URL is requested.
        reporter.report(SlothMetricaEvent.SessionStart(variant))

        initialUrlProvider.provideInitialUrl(variant)
    }

    suspend fun launch(coroutineContext: CoroutineContext) {
        // The scope's job is reset to the given context first, so work the session launches runs
        // under it.
        coroutineScope.resetJob(coroutineContext)

        startSession()
    }

    override fun close() {
        coroutineScope.close()
    }
}
