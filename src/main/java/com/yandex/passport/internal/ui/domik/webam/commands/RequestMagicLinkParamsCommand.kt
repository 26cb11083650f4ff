/*
 * Answers the web page's request for magic-link parameters by looking up the client credentials
 * for the environment of the current auth track. It returns them together with the analytics
 * device ID, or an error when that environment has no credentials.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import org.json.JSONObject

/**
 * Get client secrets needed for magic link authentication.
 *
 * Input arguments: None
 *
 * Output arguments:
 *
 *     0) `clientId` — Client ID.
 *     1) `clientSecret` — Client secret.
 *     2) `deviceId` — Device ID.
 */
class RequestMagicLinkParamsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val properties: Properties,
    private val authTrack: BaseTrack,
    private val analyticsHelper: AnalyticsHelper,
) : WebAmJsCommand(args, resultHandler) {
    override val method: Method
        get() = Method.RequestMagicLinkParams

    override fun execute() {
        val clientSecrets = properties.getClientCredentials(authTrack.environment)
        // A null lookup means the environment has no registered credentials, so the page gets
        // NoClientSecrets instead of a partial result.
        if (clientSecrets != null) {
            resultHandler.sendStatus(
                "clientId" to clientSecrets.clientId,
                "clientSecret" to clientSecrets.clientSecret,
                "deviceId" to analyticsHelper.deviceId
            )
        } else {
            resultHandler.sendError(WebAmJsCommand.Error.NoClientSecrets)
        }
    }
}
