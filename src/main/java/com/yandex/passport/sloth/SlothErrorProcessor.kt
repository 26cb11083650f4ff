/*
 * Decides how the web view reacts to an error URL. It reads the error codes and reports them to
 * metrics. Then it either emits an error result asynchronously while showing progress, shows the
 * error and closes, or just closes.
 */
package com.yandex.passport.sloth

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.url.UrlCheckResult
import kotlinx.coroutines.launch

internal class SlothErrorProcessor(
    private val reporter: SlothReporter,
    private val eventSender: SlothEventSender,
    private val coroutineScope: SlothCoroutineScope
) {
    fun processErrorUrl(url: String): UrlCheckResult {
        // The query parameter "errors" wins; the fragment parameter "error" is read only when the
        // query parameter is absent.
        val errorsParseResult = CommonUrl(url).getQueryParameter("errors") ?: CommonUrl(url).getFragmentParameter("error")
        reporter.report(SlothMetricaEvent.Error(errorsParseResult ?: "N/A"))
        val slothErrors = errorsParseResult?.let { SlothError.parseErrors(it) } ?: emptyList()
        val isTeamAuthWrongWay = slothErrors.any { it.isTeamWrongWay() }
        return if (isTeamAuthWrongWay) {
            // The result is emitted in a coroutine on the scope, so this returns ShowProgress
            // without waiting.
            coroutineScope.launch {
                eventSender.emitResult(SlothErrorResult(slothErrors))
            }
            UrlCheckResult.ShowProgress
        } else {
            val errorShownToUser = CommonUrl(url).getBooleanQueryParameter("errorShownToUser", false)
            // The flag defaults to false when the parameter is missing, so the error is shown
            // unless the URL says it was already displayed.
            if (!errorShownToUser) {
                UrlCheckResult.ShowErrorAndClose(errorsParseResult)
            } else {
                UrlCheckResult.CloseWebView
            }
        }
    }
}
