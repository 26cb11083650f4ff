/*
 * Turns each SlothUiEvent into one output on SlothEventSender: an external request, a
 * SlothEvent.Failure, or the FailedToProcessCurrentAuth result. The choice depends on the event's
 * own flags and on params.webProperties.ignoreBackToNativeFallback. Fallback paths are also
 * reported as metrics through SlothReporter. The handlers call the sender in sequence, so
 * handleEvent returns only after the emitting call returns.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.sloth.FailedToProcessCurrentAuth
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothMetricaEvent
import com.yandex.passport.sloth.SlothReporter
import com.yandex.passport.sloth.data.SlothParams

internal class SlothUiEventProcessor(
    private val reporter: SlothReporter,
    private val eventSender: SlothEventSender,
    private val params: SlothParams,
) {
    suspend fun handleEvent(uiEvent: SlothUiEvent) {
        when (uiEvent) {
            // The web properties say whether the fallback to the native flow is ignored.
            SlothUiEvent.Crash -> onCrash(ignoreBackToNativeFallback = params.webProperties.ignoreBackToNativeFallback)
            SlothUiEvent.ChooseAccount -> onChooseAccount()
            is SlothUiEvent.Fail -> onFail(uiEvent.runInNative)
            is SlothUiEvent.FailedCurrentAuth -> onFailedCurrentAuth(uiEvent.showMessage, ignoreBackToNativeFallback = params.webProperties.ignoreBackToNativeFallback)
            is SlothUiEvent.Error -> {
                reporter.reportThrowable(Throwable("errorCode=${uiEvent.code} url=${uiEvent.url}"))
                onFail(runInNative = false)
            }
        }
    }

    private suspend fun onChooseAccount() {
        eventSender.emitExternalRequest(SlothExternalRequest.ChooseAccount)
    }

    private suspend fun onCrash(ignoreBackToNativeFallback: Boolean) {
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "onCrash $ignoreBackToNativeFallback")
        }
        // When the fallback is ignored, the user gets a Failure with a message; otherwise the
        // crash is reported as a "crash" fallback and the flow ends with the
        // FailedToProcessCurrentAuth result.
        if (ignoreBackToNativeFallback) {
            eventSender.emitEvent(
                SlothEvent.Failure(
                    showMessage = true,
                    ignoreBackToNativeFallback = ignoreBackToNativeFallback
                )
            )
        } else {
            reporter.report(
                SlothMetricaEvent.Fallback("crash")
            )
            eventSender.emitResult(FailedToProcessCurrentAuth)
        }
    }

    private suspend fun onFail(runInNative: Boolean) {
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "onFail $runInNative")
        }
        // True ends with the FailedToProcessCurrentAuth result and sends no metric; false emits a
        // Failure that shows a message.
        if (runInNative) {
            eventSender.emitResult(FailedToProcessCurrentAuth)
        } else {
            eventSender.emitEvent(
                SlothEvent.Failure(
                    showMessage = true,
                    ignoreBackToNativeFallback = runInNative
                )
            )
        }
    }

    private suspend fun onFailedCurrentAuth(showMessage: Boolean, ignoreBackToNativeFallback: Boolean) {
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "onFailedCurrentAuth $ignoreBackToNativeFallback")
        }
        // The "webam" fallback metric is sent only when the fallback is not ignored, but the
        // Failure below is emitted in both cases with the caller's showMessage.
        if (!ignoreBackToNativeFallback) {
            reporter.report(
                SlothMetricaEvent.Fallback("webam")
            )
        }

        eventSender.emitEvent(
            SlothEvent.Failure(
                showMessage = showMessage,
                ignoreBackToNativeFallback = ignoreBackToNativeFallback
            )
        )
    }
}
