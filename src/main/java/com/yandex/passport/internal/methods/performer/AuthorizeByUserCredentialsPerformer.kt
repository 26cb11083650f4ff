/*
 * Signs a user in with user credentials through LoginController, converts the returned account to
 * PassportAccountImpl, and sends any failure through PerformerErrorMapper.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper

internal class AuthorizeByUserCredentialsPerformer(
    private val loginController: LoginController,
    private val performerErrorMapper: PerformerErrorMapper,
) : MethodPerformer<PassportAccountImpl, Method.AuthorizeByUserCredentials> {

    override fun perform(method: Method.AuthorizeByUserCredentials): Result<PassportAccountImpl> = runBlockingCatchingFlat {
        // Only the credentials and the analytics source are supplied; the other three arguments
        // are passed as null.
        loginController.authorizeByUserCredentials(
            method.userCredentials,
            null,
            AnalyticsFromValue.fromUserCredentials,
            null,
            null,
        ).map {
            // A failure skips this conversion and reaches recoverCatching. There the mapper is
            // offered only a PassportRuntimeUnknownException that wraps the cause, and the
            // exception it throws becomes the Result's failure.
            it.toPassportAccountImpl()
        }.recoverCatching { e: Throwable ->
            throw performerErrorMapper.mapException(
                throwable = e,
                unknownException = PassportRuntimeUnknownException(e),
            )
        }
    }
}
