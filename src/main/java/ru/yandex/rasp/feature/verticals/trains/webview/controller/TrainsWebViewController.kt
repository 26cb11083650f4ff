/*
 * Bridges JavaScript calls from the trains web page to native intents and opens external links on
 * the device. Each @JavascriptInterface method logs the call to Timber and analytics, parses its
 * JSON payload when it needs one, and passes a TrainsWebViewControllerIntent to the base class's
 * pageStartedHandler. Parse failures go through logError; for url and authorization payloads they
 * also become a ShowError intent. Mail-to links, external links and url payloads all pass through
 * openExternalLink, which needs the webView's context. The base class gets the debug cookies flag
 * from the debug feature manager.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.controller

import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import java.util.Date
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.core.webview.controller.DefaultWebViewHeaders
import ru.yandex.rasp.core.webview.controller.ErrorHandlingWebViewController
import ru.yandex.rasp.core.webview.controller.FriendlyHostsRepository
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.feature.verticals.trains.webview.controller.TrainsWebViewControllerIntent.CloseWebView
import ru.yandex.rasp.feature.verticals.trains.webview.controller.TrainsWebViewControllerIntent.DownloadTicket
import ru.yandex.rasp.feature.verticals.trains.webview.controller.TrainsWebViewControllerIntent.HappyPageOpened
import ru.yandex.rasp.feature.verticals.trains.webview.controller.TrainsWebViewControllerIntent.Login
import ru.yandex.rasp.feature.verticals.trains.webview.controller.TrainsWebViewControllerIntent.OnBottomSheetToggled
import ru.yandex.rasp.feature.verticals.trains.webview.controller.TrainsWebViewControllerIntent.ShowError
import ru.yandex.rasp.feature.verticals.trains.webview.controller.TrainsWebViewControllerIntent.ShowTickets
import ru.yandex.rasp.feature.verticals.trains.webview.controller.TrainsWebViewControllerIntent.UpdateDate
import ru.yandex.rasp.util.TimeUtil
import timber.log.Timber

public class TrainsWebViewController @Inject constructor(
    headers: DefaultWebViewHeaders,
    debugFeatureManager: DebugFeatureManagerImpl,
    friendlyHostsRepository: FriendlyHostsRepository,
    private val analytics: Analytics,
) : ErrorHandlingWebViewController<TrainsWebViewControllerIntent>(
    friendlyHostsRepository,
    analytics,
    headers,
    debugFeatureManager.isTrainsDebugCookies
) {

    /**
     * Called only when startActivity throws. The default does nothing, so the owner must set it if
     * the user should see that the link failed.
     */
    public var onExternalLinkFailed: () -> Unit = {}

    override val mailToHandler: (Uri) -> Unit = {
        openExternalLink(it)
    }

    override val externalLinkHandler: (Uri) -> Unit = {
        openExternalLink(it)
    }

    /**
     * Every download is logged with all its parameters but forwarded as DownloadTicket with only
     * url, userAgent and mimetype.
     */
    override val downloadListener: DownloadListener =
        DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            logEvent(
                "downloadListener",
                listOf(url, userAgent, contentDisposition, mimetype, contentLength).joinToString()
            )
            pageStartedHandler(
                DownloadTicket(
                    url = url, userAgent = userAgent, mimetype = mimetype,
                )
            )
        }

    /**
     * Only logs the payload; no intent is sent.
     */
    @JavascriptInterface
    public fun downloadOrderActions(payload: String) {
        logEvent("downloadOrderActions", payload)
    }
    
    @JavascriptInterface
    public fun closeWebView(payload: String) {
        // This method, closedTrainsBookSelectPlaces and navigateToMainPage all end in CloseWebView
        // and ignore their payload, which is logged as "[no payload]".
        logEvent("closeWebView")
        pageStartedHandler(CloseWebView)
    }

    @JavascriptInterface
    public fun closedTrainsBookSelectPlaces(payload: String) {
        logEvent("closedTrainsBookSelectPlaces")
        pageStartedHandler(CloseWebView)
    }

    @JavascriptInterface
    public fun navigateToExternalUrl(payload: String) {
        logEvent("navigateToExternalUrl", payload)
        // Expects a JSON object with a "url" string. A missing key or invalid JSON both lead to
        // the error branch.
        parseUri(payload, "url")
            ?.let { url ->
                openExternalLink(url)
            }
            ?: run {
                logError(
                    "navigateToExternalUrl",
                    IllegalArgumentException("Failed to parse url from payload: $payload")
                )
                // Besides being logged, a bad payload is shown to the user as an EXTERNAL_URL
                // error.
                pageStartedHandler(
                    ShowError(
                        ShowError.Reason.EXTERNAL_URL
                    )
                )
            }
    }

    @JavascriptInterface
    public fun navigateToMainPage(payload: String) {
        logEvent("navigateToMainPage")
        pageStartedHandler(CloseWebView)
    }

    @JavascriptInterface
    public fun navigateToTripsPage(payload: String) {
        logEvent("navigateToTripsPage", payload)
        // History clearing is requested before ShowTickets is sent, whereas trainsHappyPageOpen
        // sends its intent first.
        clearHistoryAsync()
        pageStartedHandler(ShowTickets)
    }

    @JavascriptInterface
    public fun navigatedToTrainsBookPage(payload: String) {
        logEvent("navigatedToTrainsBookPage", payload)
    }

    @JavascriptInterface
    public fun navigatedToTrainsSearchPage(payload: String) {
        logEvent("navigatedToTrainsSearchPage", payload)
        clearHistoryAsync()
    }

    @JavascriptInterface
    public fun openAuthorization(payload: String) {
        logEvent("openAuthorization", payload)
        // The "redirectPath" value is parsed to a Uri and turned back into a string for Login, so
        // any string present in the JSON passes.
        parseUri(payload, "redirectPath")
            ?.let { url ->
                pageStartedHandler(
                    Login(
                        url.toString()
                    )
                )
            }
            ?: run {
                logError(
                    "openAuthorization",
                    IllegalArgumentException(
                        "Failed to parse redirect url from payload: $payload"
                    )
                )
                pageStartedHandler(
                    ShowError(
                        ShowError.Reason.AUTHORIZATION
                    )
                )
            }
    }

    @JavascriptInterface
    public fun toggleBottomSheet(payload: String) {
        logEvent("toggleBottomSheet", payload)
        // Reads the "isOpened" flag. A bad payload is only logged, with no ShowError, so the
        // bottom sheet keeps its previous state.
        parseOpened(payload)
            ?.let { opened ->
                pageStartedHandler(
                    OnBottomSheetToggled(
                        opened
                    )
                )
            }
            ?: run {
                logError(
                    "toggleBottomSheet",
                    IllegalArgumentException("Failed to parse param from payload: $payload")
                )
            }
    }

    @JavascriptInterface
    public fun trainsHappyPageOpen(payload: String) {
        logEvent("trainsHappyPageOpen", payload)
        pageStartedHandler(HappyPageOpened)
        clearHistoryAsync()
    }

    @JavascriptInterface
    public fun updateTrainsSearchParams(payload: String) {
        logEvent("updateTrainsSearchParams", payload)
        // Both fields use the yyyy-MM-dd format. Only "when" is required: a payload without
        // "returnWhen" gives a pair whose second date is null.
        val departureDate = parseDate(payload, "when")
        val arrivalDate = parseDate(payload, "returnWhen")
        departureDate?.let {
            pageStartedHandler(
                UpdateDate(
                    dates = departureDate to arrivalDate
                )
            )
        } ?: run {
            logError(
                "updateTrainsSearchParams",
                IllegalArgumentException("Failed to parse date from payload: $payload")
            )
        }
    }

    private fun parseDate(payload: String, field: String): Date? {
        return try {
            // getString throws JSONException for invalid JSON or a missing key, which becomes null
            // here; exceptions of other types from the date parsing are not caught.
            TimeUtil.Locale.parseDate(JSONObject(payload).getString(field), "yyyy-MM-dd")
        } catch (_: JSONException) {
            return null
        }
    }

    private fun parseOpened(payload: String): Boolean? {
        return try {
            // org.json's getBoolean also accepts the strings "true" and "false"; any other value,
            // or a missing key, throws JSONException and gives null.
            JSONObject(payload).getBoolean("isOpened")
        } catch (_: JSONException) {
            return null
        }
    }

    private fun parseUri(payload: String, key: String): Uri? {
        return try {
            // Uri.parse does not validate its input, so an empty or relative string still yields a
            // Uri; only JSON errors produce null.
            Uri.parse(JSONObject(payload).getString(key))
        } catch (_: JSONException) {
            null
        } catch (_: NullPointerException) {
            null
        }
    }

    private fun logEvent(eventName: String, payload: String = "[no payload]") {
        Timber.tag(TrainsWebViewController::class.java.simpleName).v("$eventName : $payload")
        // Analytics event names get the "trains.web_view.controller." prefix, and the raw payload
        // is attached as the "payload" parameter.
        analytics.trackInternalEvent("trains.web_view.controller.$eventName", mapOf("payload" to payload))
    }

    private fun logError(eventName: String, throwable: Throwable) {
        Timber.tag(TrainsWebViewController::class.java.simpleName).v("$eventName : $throwable")
        // Errors go to Timber at verbose level as well, and to analytics under a separate "error."
        // name with the throwable.
        analytics.trackError("trains.web_view.controller.error.$eventName", throwable)
    }

    private fun openExternalLink(url: Uri) {
        // This lambda shadows the logError method inside this body, so every failure here is
        // reported as navigateToExternalUrl, even for mail-to links.
        val logError = { reason: String ->
            logError(
                "navigateToExternalUrl",
                IllegalStateException("Failed to open external url: $reason"),
            )
        }
        val context = webView?.context
        // Without a webView nothing opens, and onExternalLinkFailed is not called in this case.
        if (context == null) {
            logError("WebView is null")
            return
        }
        runCatching {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
            // Activity.
            context.startActivity(Intent(Intent.ACTION_VIEW, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.onFailure {
            logError("No app able to resolve ACTION_VIEW")
            onExternalLinkFailed()
        }
    }

    public companion object

}
