/*
 * Turns the fallback screen's activity result into a login action. An OK result with extras is
 * parsed as a DomikResult.V1 bundle and sent for verification. Code 13 ends the login with the
 * serialized exception when one can be read. Every other case ends the login with a generic error.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import android.app.Activity
import com.dorvivex.darkside.mvi.Middleware
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Maps the result of the fallback screen to the next login action.
 */
class ProcessFallbackResultMiddleware : Middleware<LoginAction> {
    /**
     * Only fallback-result actions pass through; other actions are not re-emitted by this
     * middleware.
     */
    override fun accept(actions: Flow<LoginAction>): Flow<LoginAction> =
        actions.filterIsInstance<LoginAction.ProcessFallbackResult>()
            .map {
                when (it.code) {
                    Activity.RESULT_OK -> {
                        // Missing data or extras on an OK result cannot be parsed, so the login
                        // ends with Error instead of verification.
                        it.data?.extras?.let { extra ->
                            val result = DomikResult.V1.fromBundle(extra)

                            // Unlike the event path, environment and username are copied from the
                            // bundle too.
                            LoginAction.VerifyResult(
                                LoginResult.Success(
                                    masterAccount = result.masterAccount,
                                    environment = result.environment,
                                    uid = result.uid,
                                    username = result.username,
                                    token = result.token
                                )
                            )
                        } ?: LoginAction.OnResult(LoginResult.Error)
                    }
                    // result code carrying an exception in the "exception" extra
                    13 -> {
                        // Missing extras, no "exception" key, or a serialized value that is not an
                        // Exception makes the let return null, giving LoginResult.Error.
                        LoginAction.OnResult(
                            it.data?.extras?.getSerializable("exception")?.let { exception ->
                                LoginResult.Exception(exception as? Exception ?: return@let null)
                            } ?: LoginResult.Error
                        )
                    }
                    else -> {
                        // Any other code, including a cancelled result, is reported as an error,
                        // not as a cancellation.
                        LoginAction.OnResult(LoginResult.Error)
                    }
                }
            }
}
