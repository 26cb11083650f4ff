/*
 * Forwards an analytics event named by the page to the app tracker, turning the page's parameters
 * object into a string map first.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.network.JsonUtil
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import org.json.JSONObject

/**
 * Send app-side analytics metrics event.
 *
 * Input arguments:
 *
 *     0) `identifier` — Metric id. Required.
 *     1) `parameters` — Additional parameters for metric.
 *
 * Output arguments: None
 */
internal class SendMetricsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val appAnalyticsTracker: AnalyticsTrackerWrapper
) : WebAmJsCommand(args, resultHandler) {
    override val method: Method
        get() = Method.SendMetrics

    /**
     * Keys for which getStringOrNull returns null are dropped, so only string-readable values
     * reach the tracker.
     */
    private fun JSONObject.toStringMap() = keys()
        .asSequence()
        .mapNotNull { key ->
            JsonUtil.getStringOrNull(this, key)?.let { key to it }
        }
        .toMap()

    override fun execute() {
        val identifier = JsonUtil.getStringOrNull(args, "identifier")
        val parameters = args.optJSONObject("parameters")

        when {
            // Both identifier and a parameters object are required, and either one missing gives
            // InvalidFormat.
            identifier != null && parameters != null -> {
                // conditions_met is added last, so it replaces any parameter of the same name with
                // "true".
                val params = parameters.toStringMap() + ("conditions_met" to "true")
                appAnalyticsTracker.trackEvent(identifier, params)
            }
            else -> resultHandler.sendError(WebAmJsCommand.Error.InvalidFormat)
        }
    }
}
