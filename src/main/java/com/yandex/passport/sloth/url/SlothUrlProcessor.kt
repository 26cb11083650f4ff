/*
 * Sorts each navigation of the sloth web view into an UrlCheckResult. checkUrl builds the
 * environment base url and the location's passport url, lets the url checker rule on the url, and
 * hands allowed urls that hit the finish page on by their status: ok to the finish processor,
 * error to the error processor, and cancel to closing the screen. Blocked urls are reported before
 * they are refused.
 */
package com.yandex.passport.sloth.url

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.SlothErrorProcessor
import com.yandex.passport.sloth.SlothFinishProcessor
import com.yandex.passport.sloth.SlothMetricaEvent
import com.yandex.passport.sloth.SlothReporter
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.dependencies.SlothBaseUrlProvider

/**
 * Decides what the web view does with each url the page goes to; the environment's finish page
 * ("<base>/finish?status=ok|error|cancel") ends the flow.
 */
internal class SlothUrlProcessor(
    private val params: SlothParams,
    private val baseUrlProvider: SlothBaseUrlProvider,
    private val urlChecker: SlothUrlChecker,
    private val finishProcessor: SlothFinishProcessor,
    private val errorProcessor: SlothErrorProcessor,
    private val reporter: SlothReporter,
) {

    fun checkUrl(url: String): UrlCheckResult {
        // The check guards the log call, so the message string is built only when logging is on.
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "checkUrl(url=$url)")
        }
        val commonUrl = CommonUrl(url)
        val environment = params.environment
        // One location id feeds both the passport base url and the checker, so the two agree on
        // the location.
        val locationId = locationId(params.variant)
        val baseUrl = CommonUrl(baseUrlProvider.getEnvironmentBaseUrl(environment))
        val webAmUrl = CommonUrl(baseUrlProvider.getPassportBaseUrl(environment, locationId))

        return when (urlChecker.checkUrl(commonUrl, baseUrl, webAmUrl, params.variant, environment, locationId)) {
            // Only urls the checker allows are tested against the finish page, so a finish url it
            // rejects never ends the flow.
            SlothUrlChecker.Status.ALLOWED ->
                if (isFinishUrl(commonUrl, baseUrl)) handleStatusUrl(url, commonUrl) else UrlCheckResult.AllowedUrl
            // Redirect commands and EXTERNAL_AND_CANCEL both open the url outside and close the
            // screen; plain EXTERNAL keeps the screen open.
            SlothUrlChecker.Status.REDIRECT_COMMAND -> UrlCheckResult.ExternalUrl(commonUrl, true)
            SlothUrlChecker.Status.BLOCKED -> {
                reporter.report(SlothMetricaEvent.BlockedUrl(commonUrl))
                UrlCheckResult.BlockedUrl
            }
            SlothUrlChecker.Status.EXTERNAL -> UrlCheckResult.ExternalUrl(commonUrl, false)
            SlothUrlChecker.Status.EXTERNAL_AND_CANCEL -> UrlCheckResult.ExternalUrl(commonUrl, true)
        }
    }

    /**
     * Only the host and the path are compared, so the finish page matches with any query.
     */
    private fun isFinishUrl(url: CommonUrl, baseUrl: CommonUrl): Boolean {
        val finishPath = (baseUrl.path.orEmpty().trimEnd('/')) + "/finish"
        return url.host.equals(baseUrl.host, ignoreCase = true) && url.path?.trimEnd('/') == finishPath
    }

    /**
     * A missing status, or any value other than ok, error or cancel, closes the screen with an
     * empty error text.
     */
    private fun handleStatusUrl(url: String, commonUrl: CommonUrl): UrlCheckResult =
        when (commonUrl.getQueryParameter("status")) {
            "ok" -> finishProcessor.checkUrl(url)
            "error" -> errorProcessor.processErrorUrl(url)
            "cancel" -> {
                reporter.report(SlothMetricaEvent.Canceled)
                UrlCheckResult.CloseWebView
            }
            else -> UrlCheckResult.ShowErrorAndClose("")
        }

    /**
     * Variants without a location id, and UserMenu with a null one, all use 0.
     */
    private fun locationId(variant: SlothVariant): Long = when (variant) {
        is SlothVariant.PhoneConfirm -> variant.locationId
        is SlothVariant.SwitchMasterMember -> variant.locationId
        is SlothVariant.AccountDeleteForever -> variant.locationId
        is SlothVariant.ManagingPlusDevices -> variant.locationId
        is SlothVariant.UserMenu -> variant.locationId ?: 0L
        else -> 0L
    }
}
