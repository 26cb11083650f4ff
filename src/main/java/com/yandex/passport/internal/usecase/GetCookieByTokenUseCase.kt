/*
 * Gets authentication cookies for a given host on behalf of an account, reporting the start of
 * each attempt and then either its success or its error. The uid and host overload packs its
 * arguments into Params and hands them to the base class execute, whose constructor receives the
 * default dispatcher. run finds the account by uid and refuses restricted or limited accounts. It
 * then sends the master token and location id to the cookie request and wraps the returned
 * cookies, uid and host in an AuthCookie.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.api.exception.PassportActionForbiddenException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.data.network.GetCookieByTokenRequest
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.AuthCookie
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.reporters.CookieByTokenReporter

internal class GetCookieByTokenUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val getCookieByTokenRequest: GetCookieByTokenRequest,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val reporter: CookieByTokenReporter,
) : ResultAwareUseCase<GetCookieByTokenUseCase.Params, AuthCookie>(coroutineDispatchers.default) {

    /**
     * @param uid - пользователь, для которого будет получен cookie
     * @param host - ресурс, cookie которого будет получен
     */
    suspend fun execute(uid: Uid, host: String): Result<AuthCookie> {
        return execute(Params(uid, host))
    }

    override suspend fun run(params: Params): Result<AuthCookie> {
        // Destructuring follows the declaration order of Params, uid first and host second.
        val (uid, host) = params
        reporter.reportStart(uid, host)
        try {
            // The whole account list is retrieved and searched by uid. A missing account becomes
            // PassportAccountNotFoundException before any network call.
            val account = accountsRetriever.retrieve().findByUid(uid) ?: throw PassportAccountNotFoundException(uid)
            // Either flag is enough to refuse the action, and the check happens before the master
            // token is used.
            if (account.isRestricted || account.isLimited) {
                throw PassportActionForbiddenException()
            }
            // The host goes out as Ya-Client-Host, and the account's master token authorises the request.
            val result = getCookieByTokenRequest.execute(
                GetCookieByTokenRequest.Params(
                    environment = environmentDataMapper.map(uid.environment),
                    locationId = account.locationId ?: 0L,
                    masterToken = account.masterToken.value,
                    host = host,
                )
            )
                .getOrThrow()
                .cookies
            // Success is reported only after the request succeeded and its cookies were extracted.
            reporter.reportSuccess(uid, host)
            return Result.success(AuthCookie(uid, result, host))
        } catch (e: Exception) {
            // Every Exception from this block is reported and then rethrown rather than wrapped in
            // a failed Result. This covers a missing account, a forbidden account, and a request
            // failure surfaced by getOrThrow.
            reporter.reportError(uid, host, e)
            throw e
        }
    }

    /**
     * @param uid - пользователь, для которого будет получен cookie
     * @param host - ресурс, cookie которого будет получен
     */
    data class Params(
        val uid: Uid,
        val host: String,
    )
}
