/*
 * Returns an account's stored auth cookies, then deletes them all, reporting start, success or
 * error. Cookies with blank domains are left out of the result but are still deleted, since
 * deletion covers the whole uid, and each returned cookie keeps only its name-value pairs.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runBlockingCatching
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.database.auth_cookie.AuthCookieDaoWrapper
import com.yandex.passport.internal.entities.AuthCookie
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.report.reporters.CookieByTokenReporter

internal class GetInvalidateCookiesAndDeleteAuthCookiesPerformer(
    private val authCookieDaoWrapper: AuthCookieDaoWrapper,
    private val performerErrorMapper: PerformerErrorMapper,
    private val reporter: CookieByTokenReporter
) : MethodPerformer<List<AuthCookie>, Method.GetInvalidateCookiesAndDeleteAuthCookies> {

    override fun perform(method: Method.GetInvalidateCookiesAndDeleteAuthCookies): Result<List<AuthCookie>> {
        val uid = method.uid.passportUidToUid()

        // Start is reported before any storage work, so it is sent even when the read or delete
        // fails.
        reporter.reportStart(uid)

        return runBlockingCatching {
            val cookies = authCookieDaoWrapper.getCookieByUid(uid).filter { it.domain.isNotBlank() }

            authCookieDaoWrapper.deleteCookieByUid(uid)

            cookies
                .map { it.keepNameValuePairs() }
                .map { AuthCookie(it.uid, it.cookies, it.domain) }
                .also { _ -> reporter.reportSuccess(uid, cookies.map { it.domain }) }
        }
            .recoverCatching {
                // Any failure from the read, the delete or the mapping is reported raw; the mapped
                // exception is then thrown, and recoverCatching turns it back into a failure.
                reporter.reportError(uid, it)
                throw performerErrorMapper.mapException(it)
            }
    }
}
