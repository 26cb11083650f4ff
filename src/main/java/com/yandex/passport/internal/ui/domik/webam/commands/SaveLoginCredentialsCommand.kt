/*
 * Saves a login and password from the page to smart lock through SmartLockSaver. The saver's
 * three-state callback is mapped onto the page reply as success, error or cancel.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import androidx.annotation.UiThread
import com.yandex.passport.internal.network.JsonUtil
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendCancelStatus
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import org.json.JSONObject

/**
 * Save login with password to smart lock.
 *
 * Input arguments:
 *
 * * `login` - Login to save. Required.
 * * `password` - Password to save. Required.
 * * `avatarUrl` - Avatar URL to save. Optional.
 *
 * Output arguments: None
 */
internal class SaveLoginCredentialsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val smartLockSaver: SmartLockSaver
) : WebAmJsCommand(args, resultHandler) {
    override val method: Method
        get() = Method.SaveLoginCredentials

    @UiThread
    override fun execute() {
        val login = JsonUtil.getStringOrNull(args, "login")
        val password = JsonUtil.getStringOrNull(args, "password")
        val avatarUrl = JsonUtil.getStringOrNull(args, "avatarUrl")

        when {
            // Login and password must both be present and non-empty, or InvalidFormat is sent and
            // nothing is saved. avatarUrl may be absent and is then passed on as null.
            login.isNullOrEmpty() || password.isNullOrEmpty() -> resultHandler.sendError(WebAmJsCommand.Error.InvalidFormat)
            else -> smartLockSaver.save(login, password, avatarUrl, this) {
                // true means the credentials were saved, false means a smart lock failure, and
                // null means the save was cancelled.
                when (it) {
                    true -> resultHandler.sendOkStatus()
                    false -> resultHandler.sendError(WebAmJsCommand.Error.SmartLockError)
                    null -> resultHandler.sendCancelStatus()
                }
            }
        }
    }
}
