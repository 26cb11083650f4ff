/*
 * Decides what the web view should do with a URL it is about to load. The checker's status picks
 * the answer, and an allowed URL whose path equals the finish path built from the environment's
 * base URL is read as a status page. On that page the status query parameter chooses between the
 * finish processor, an error result or closing.
 */
package com.yandex.passport.internal.sloth

import com.dorvivex.darkside.service.KAssert
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker

internal class SlothUrlProcessor(
    private val params: SlothParams,
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val urlChecker: WebAmUrlChecker,
    private val finishProcessor: SlothFinishProcessor,
    private val reporter: SlothReporter,
) {
    fun process(url: CommonUrl): UrlCheckResult {
        if (KLog.isEnabled()) {
            KLog.print(LogLevel.DEBUG, null, "process(url=$url)")
        }

        val baseUrl = baseUrlDispatcher.getBaseUrl(params.environment)
        val finishUrl = baseUrl.toUri()
            .buildUpon()
            .appendPath("finish")
            .build()

        when (urlChecker.check(url, baseUrl)) {
            WebAmUrlChecker.Status.ALLOWED -> {
                if (finishUrl.path != url.path) {
                    return UrlCheckResult.AllowedUrl
                } else {
                    return handleStatusUrl(url)
                }
            }
            WebAmUrlChecker.Status.BLOCKED -> return UrlCheckResult.BlockedUrl
            WebAmUrlChecker.Status.EXTERNAL -> return UrlCheckResult.ExternalUrl(url, false)
            WebAmUrlChecker.Status.EXTERNAL_AND_CANCEL -> return UrlCheckResult.ExternalUrl(url, true)
        }
    }

    private fun handleStatusUrl(url: CommonUrl): UrlCheckResult =
        when (url.getQueryParameter("status")) {
            "ok" -> finishProcessor.checkUrl(url)
            "error" -> handleErrorUrl(url)
            "cancel" -> {
                if (KLog.isEnabled()) {
                    KLog.print(LogLevel.ERROR, null, "WebAm cancel")
                }
                reporter.report(SlothMetricaEvent.Canceled)
                UrlCheckResult.CloseWebView
            }
            else -> {
                if (KAssert.isEnabled()) {
                    KAssert.fail("Illegal Argument Url $url")
                }
                UrlCheckResult.ShowErrorAndClose("")
            }
        }

    private fun handleErrorUrl(url: CommonUrl): UrlCheckResult {
        if (KLog.isEnabled()) {
            KLog.print(LogLevel.ERROR, null, "WebAm error ${url.urlLoggable}")
        }
        val error = url.getQueryParameter("errors")
        reporter.report(SlothMetricaEvent.Error(error ?: NO_ERRORS))

        // Example: status=error&errors=x reports Error("x") and returns ShowErrorAndClose("x");
        // with errorShownToUser=true as well it only closes. Without errors the report gets N/A
        // but the result carries null.
        return if (!url.getBooleanQueryParameter("errorShownToUser", false)) {
            UrlCheckResult.ShowErrorAndClose(error)
        } else {
            UrlCheckResult.CloseWebView
        }
    }

    private companion object {
        const val NO_ERRORS = "N/A"
    }
}
