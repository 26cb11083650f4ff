/*
 * Returns to the page the x-token client id for the environment that matches the login the page
 * sends.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.auth.LegacyAccountType
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.di.module.NetworkModule
import com.yandex.passport.internal.network.JsonUtil
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import org.json.JSONObject

internal class GetXTokenClientIdCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val properties: Properties?
) : WebAmJsCommand(args, resultHandler) {

    override val method = Method.GetXTokenClientId

    override fun execute() {
        // When properties is null the command returns without calling the result handler, so the
        // page gets no reply.
        val properties = properties ?: return

        val login = JsonUtil.getString(args, "login")
        // The environment is chosen from the login alone, with no account type and no other hint
        // passed.
        val environment = Environment.from(LegacyAccountType.from(null), null, login)
        val clientId = NetworkModule.getClientId(properties, environment).id

        // The reply holds a single field, x_token_client_id.
        resultHandler.onResult(JSONObject().apply {
            put("x_token_client_id", clientId)
        })
    }
}
