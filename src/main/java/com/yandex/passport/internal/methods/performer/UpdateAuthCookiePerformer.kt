/*
 * Makes sure an auth cookie is stored for an account and host, fetching one by token when needed.
 * The host is normalized first, with a default used when it is blank. A forced update always
 * fetches, and otherwise a fetch happens only when no stored cookie matches the domain. Failures
 * are rethrown as mapped exceptions inside recoverCatching.
 */
package com.yandex.passport.internal.methods.performer

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportActionForbiddenException
import com.yandex.passport.api.exception.PassportInvalidHostException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.util.runBlockingCatching
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.database.auth_cookie.AuthCookieDaoWrapper
import com.yandex.passport.internal.database.auth_cookie.AuthCookieEntity
import com.yandex.passport.internal.database.auth_cookie.AuthCookieEntity.Companion.findForDomain
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.UrlUtil
import com.yandex.passport.internal.usecase.GetCookieByTokenUseCase

@StabilityInferred(parameters = 0)
internal class UpdateAuthCookiePerformer(
    private val authCookieDaoWrapper: AuthCookieDaoWrapper,
    private val performerErrorMapper: PerformerErrorMapper,
    private val getCookieByTokenUseCase: GetCookieByTokenUseCase,
) : MethodPerformer<Unit, Method.UpdateAuthCookie> {
    override fun perform(method: Method.UpdateAuthCookie) = runBlockingCatching {
        val uid = method.uid.passportUidToUid()
        // A blank host falls back to the default domain. A null from toDisplayUrl raises
        // PassportInvalidHostException with the original, possibly blank, host.
        val host = with(UrlUtil) { method.host.ifBlank { "passport.yandex.ru" }.toDisplayUrl() }
            ?: throw PassportInvalidHostException(method.host)
        if (method.isForceUpdate) {
            saveCookies(uid, host)
        } else {
            // Cookies stored for this uid are searched for one matching the normalized host. If a
            // match is found, nothing is fetched or written.
            val auth = authCookieDaoWrapper.getCookieByUid(uid).findForDomain(host)

            if (auth == null) {
                saveCookies(uid, host)
            }
        }
    }.recoverCatching { e ->
        // A forbidden action is reported as a not authorized account.
        if (e is PassportActionForbiddenException) {
            // The replacement exception is thrown from recoverCatching, so perform still returns a
            // failure, now holding the not-authorized exception.
            throw PassportAccountNotAuthorizedException()
        }
        // Every other exception, including an invalid host, goes through performerErrorMapper and
        // is returned as a failure.
        throw performerErrorMapper.mapException(e)
    }

    /**
     * The token lookup uses the host with its scheme removed. The stored entity keeps the domain
     * exactly as passed, which is the same form later compared in findForDomain.
     */
    private suspend fun saveCookies(uid: Uid, domain: String) {
        val pureDomain = domain.stripScheme()
        // getOrThrow turns a failed lookup into an exception, so nothing is inserted and the error
        // reaches recoverCatching.
        val authCookie = getCookieByTokenUseCase.execute(uid, pureDomain).getOrThrow()
        authCookieDaoWrapper.insertCookie(
            AuthCookieEntity(
                uid = uid,
                cookies = authCookie.cookies,
                domain = domain,
            )
        )
    }

    private fun String.stripScheme(): String {
        return substringAfter("://")
    }

    private companion object
}
