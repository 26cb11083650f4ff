/*
 * Requests a Code for a locally stored account by sending its master token. The uid is resolved to
 * a stored account first, and the client credentials come from properties or from the method, or
 * are left out, depending on the credential provider. The raw request outcome goes to
 * accountsUpdater before anything else. It is then turned into a Code for the uid's environment,
 * and failures are rethrown through performerErrorMapper.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.data.network.GetCodeByMasterTokenRequest
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.account.toPassportEnvironmentImpl
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.credentials.CredentialProvider
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.reporters.DropPlace

internal class GetCodeByUidPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val accountsUpdater: AccountsUpdater,
    private val getCodeByMasterTokenRequest: GetCodeByMasterTokenRequest,
    private val properties: Properties,
    private val environmentDataMapper: EnvironmentDataMapper,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer<Code, Method.GetCodeByUid> {

    override fun perform(method: Method.GetCodeByUid): Result<Code> {
        val uid = method.uid.passportUidToUid()
        val environment = uid.environment
        val credentialProvider = method.credentialProvider
        // The lookup runs outside the catching block, so an exception from retrieve() escapes
        // perform instead of becoming a failed Result. The not-found failure below is returned
        // directly and skips the error mapper.
        val account = accountsRetriever.retrieve().findByUid(uid)
        // возвращаем ошибку, если аккаунт не найден
            ?: return Result.failure(PassportAccountNotFoundException(uid))

        return runBlockingCatchingFlat {
            val clientCredentials = when (credentialProvider) {
                CredentialProvider.FromProperties -> properties.getClientCredentials(environment)
                // With NoCredentials both clientId and clientSecret are sent as null.
                CredentialProvider.NoCredentials -> null
                is CredentialProvider.Provided -> credentialProvider.clientCredentials
            }
            val params = GetCodeByMasterTokenRequest.Params(
                environment = environmentDataMapper.map(environment),
                locationId = account.locationId ?: 0L,
                masterToken = account.masterToken,
                clientId = clientCredentials?.encryptedId,
                clientSecret = clientCredentials?.encryptedSecret,
            )
            getCodeByMasterTokenRequest.run(params)
        }.also { accountsUpdater.dropMasterTokenIfInvalid(account, it, DropPlace.GET_CODE_BY_UID_PERFORMER) }
            .map { Code(environment.toPassportEnvironmentImpl(), it.code, it.expiresIn) }
            .recoverCatching { throw performerErrorMapper.mapException(it) }
    }
}
