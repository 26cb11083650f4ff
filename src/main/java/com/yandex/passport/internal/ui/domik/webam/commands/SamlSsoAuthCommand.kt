/*
 * Starts SAML single sign-on through DomikRouter for the URL the page supplies, and acknowledges
 * at once.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.network.JsonUtil
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import org.json.JSONObject

/**
 * Perform SAML authorization for singular URL
 *
 * Input arguments:
 *
 *     0) `samlSsoUrl` Required.
 *
 * Output arguments: status "ok"
 */
internal class SamlSsoAuthCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val router: DomikRouter
) : WebAmJsCommand(args, resultHandler) {
    override val method: Method
        get() = Method.SamlSsoAuth

    private fun extractSamlSsoUrl(json: JSONObject) = JsonUtil.getStringOrNull(json, "samlSsoUrl")

    override fun execute() {
        // A missing samlSsoUrl ends execute early through the elvis return, so the router is never
        // called.
        val samlSsoUrl = extractSamlSsoUrl(args)
            ?: return resultHandler.sendError(WebAmJsCommand.Error.MissingArgument("samlSsoUrl"))

        router.startSamlSsoAuth(false, samlSsoUrl)
        // The ok status is sent right after the flow is started, not when authorization finishes.
        resultHandler.sendOkStatus()
    }
}
