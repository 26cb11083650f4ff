/*
 * Fetches a code for a child account on behalf of a stored parent account and returns it as a
 * Result. The run method picks client credentials from the given provider, looks up the parent
 * account, and sends a request carrying the parent's master token and the child's uid. It then
 * wraps the returned code and expiry into a Code tied to the parent's environment. The work runs
 * on the io dispatcher handed to the base class.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.data.network.GetChildCodeByUidParentRequest
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.toPassportEnvironmentImpl
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.credentials.CredentialProvider
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.properties.Properties

/**
 * Use case to get a child's [Code] by uid childUid and uid parentUid
 */
internal class GetChildCodeByUidParentUseCase(
        coroutineDispatchers: CoroutineDispatchers,
        private val request: GetChildCodeByUidParentRequest,
        private val properties: Properties,
        private val accountsRetriever: AccountsRetriever,
        private val environmentDataMapper: EnvironmentDataMapper
) : ResultAwareUseCase<GetChildCodeByUidParentUseCase.Params, Code>(coroutineDispatchers.io) {

    /**
     * Request failures come back as a failed Result, but a missing parent account is thrown as
     * PassportAccountNotFoundException rather than wrapped here.
     */
    override suspend fun run(params: Params): Result<Code> {
        // The parent uid's environment selects the credentials, the environment sent with the
        // request and the one stored in the Code; the child uid's environment is not read.
        val passportEnvironment = params.parentUid.environment
        // With NoCredentials the value is null, so the client id and secret are sent as null.
        val clientCredentials = when (val provider = params.credentialsProvider) {
            CredentialProvider.FromProperties -> properties.getClientCredentials(passportEnvironment)
            CredentialProvider.NoCredentials -> null
            is CredentialProvider.Provided -> provider.clientCredentials
        }
        val account: ModernAccount = accountsRetriever.retrieve().findByUid(params.parentUid)
            ?: throw PassportAccountNotFoundException(params.parentUid)
        // The child is passed only as the decimal string of its uid value; for example, 123
        // becomes "123".
        val result = request.execute(
                GetChildCodeByUidParentRequest.Params(
                        account.uid,
                        environmentDataMapper.map(passportEnvironment),
                        account.masterToken,
                        clientCredentials?.clientId,
                        clientCredentials?.clientSecret,
                        params.childUid.value.toString()
                )
        )
        return if (result.isSuccess) {
            try {
                // If the success value is not a Response, the cast throws, and the catch below
                // turns that into a failed Result.
                val response = result.getOrNull() as GetChildCodeByUidParentRequest.Response
                Result.success(Code(passportEnvironment.toPassportEnvironmentImpl(), response.code, response.expiresIn))
            } catch (th: Throwable) {
                Result.failure(th)
            }
        } else {
            // A failed Result always holds an exception, so the `!!` does not throw here.
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    data class Params(
            val childUid: Uid,
            val parentUid: Uid,
            val credentialsProvider: CredentialProvider
    )
}
