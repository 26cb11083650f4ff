/*
 * Exchanges a session cookie for a Code by looking up master credentials for the cookie's
 * environment and sending the cookie host and header, with the encrypted client id and secret, to
 * GetCodeByCookieRequest. The response is wrapped in a Code tagged with the cookie's environment,
 * and any failure on the way, including while building that Code in mapCatching, is rethrown
 * through performerErrorMapper.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.data.network.GetCodeByCookieRequest
import com.yandex.passport.internal.account.implToEnvironment
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper

internal class GetCodeByCookiePerformer(
    private val getCodeByCookieRequest: GetCodeByCookieRequest,
    private val performerErrorMapper: PerformerErrorMapper,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentDataMapper
) : MethodPerformer<Code, Method.GetCodeByCookie> {

    override fun perform(method: Method.GetCodeByCookie) = runBlockingCatchingFlat {
        val credentials = masterCredentialsProvider.credentialsForPassportEnvironment(method.cookie.environment)
        // checkNotNull throws IllegalStateException when the cookie has no host, and the same
        // happens below for a missing cookie header, so neither absent value ever reaches the
        // request.
        val host = checkNotNull(method.cookie.host)
        getCodeByCookieRequest.run(
            GetCodeByCookieRequest.Params(
                environmentDataMapper.map(method.cookie.environment.implToEnvironment()),
                cookieHost = host,
                cookies = checkNotNull(method.cookie.cookieHeader),
                clientSecret = credentials.encryptedSecret,
                clientId = credentials.encryptedId
            )
        )
    }.mapCatching { Code(method.cookie.environment, it.codeValue, it.expiresIn) }
        .recoverCatching { throw performerErrorMapper.mapException(it) }
}
