/*
 * Maps each UI event to an optional metrics report plus either a result or an event on the shared
 * sender; the when must cover every case of the sealed interface.
 */
package com.yandex.passport.internal.sloth

internal class SlothUiEventProcessor(
    private val reporter: SlothReporter,
    private val eventSender: SlothEventSender,
) {
    suspend fun process(event: SlothUiEvent) = when (event) {
        SlothUiEvent.Crash -> handleCrash()
        is SlothUiEvent.Fail -> handleFail(event.runInNative)
        is SlothUiEvent.FailedCurrentAuth -> handleFailedCurrentAuth(event.showMessage)
    }

    private suspend fun handleCrash() {
        reporter.report(SlothMetricaEvent.Fallback("crash"))
        eventSender.emitResult(FailedToProcessCurrentAuth)
    }

    /**
     * The only handler that reports nothing: a native run ends with the same result as a crash,
     * otherwise a failure event with the flag true.
     */
    private suspend fun handleFail(runInNative: Boolean) =
        if (runInNative) {
            eventSender.emitResult(FailedToProcessCurrentAuth)
        } else {
            eventSender.emitEvent(SlothEvent.Failure(true))
        }

    private suspend fun handleFailedCurrentAuth(showMessage: Boolean) {
        reporter.report(SlothMetricaEvent.Fallback("webam"))
        eventSender.emitEvent(SlothEvent.Failure(showMessage))
    }
}
