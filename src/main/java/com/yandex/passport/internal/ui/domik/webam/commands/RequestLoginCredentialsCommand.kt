package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.identifier.SmartLockRequestResult
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.util.NotNullableObserver
import org.json.JSONObject

/**
 * Request smart lock login and password. Callback is called with {@see SmartLockRequestResult}.
 *
 * Input arguments: None
 *
 * Output arguments:
 *
 *     0) `login`
 *     1) `password`
 *     2) `isFromDialog`
 *     3) `avatarUrl`
 *
 * An empty result is sent when no login was received.
 */
internal class RequestLoginCredentialsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val commonViewModel: CommonViewModel
) : WebAmJsCommand(args, resultHandler) {
    override val method: Method
        get() = Method.RequestLoginCredentials

    /**
     * Wrapped so a null value from the live data never reaches sendCredentials.
     */
    private val credentialsObserver = NotNullableObserver(::sendCredentials)

    private fun sendCredentials(result: SmartLockRequestResult) {
        when {
            // A null or blank login is answered with an empty object rather than a status, so the
            // page can tell "nothing received" from an error.
            result.login.isNullOrBlank() -> resultHandler.onResult(JSONObject())
            else -> resultHandler.sendStatus(
                "login" to result.login,
                "password" to result.password,
                "isFromDialog" to result.isFromDialog,
                "avatarUrl" to result.avatarUrl
            )
        }
    }

    override fun execute() {
        // The observer is registered before loading is posted, so a result produced by the loading
        // step is not missed. It is tied to this command's lifecycle.
        commonViewModel.smartLockRequestResult.observe(this, credentialsObserver)
        commonViewModel.loading.postValue(true)
    }
}
