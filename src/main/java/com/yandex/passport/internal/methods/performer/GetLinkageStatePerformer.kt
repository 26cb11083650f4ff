/*
 * Asks the backend whether a child account may be linked to a parent and returns the answer as a
 * serialized linkage string. Both uids are looked up in the locally stored accounts. The request
 * carries both master tokens plus the parent's client id, environment data and location. Failures
 * in the result pass through the error mapper.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.data.network.CheckLinkageRequest
import com.yandex.passport.internal.Linkage
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.network.response.LinkageState

internal class GetLinkageStatePerformer(
    private val checkLinkageRequest: CheckLinkageRequest,
    private val performerErrorMapper: PerformerErrorMapper,
    private val accountsRetriever: AccountsRetriever,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentDataMapper
) : MethodPerformer<String?, Method.GetLinkageState> {

    override fun perform(method: Method.GetLinkageState) = runBlockingCatchingFlat {
        val childUid = method.childUid.passportUidToUid()
        val parentUid = method.parentUid.passportUidToUid()
        computeLinkage(parentUid, childUid)
    }.onFailureMap {
        // it.message.toString() yields the text "null" when the exception has no message, unlike
        // the empty-string fallback used for device codes.
        performerErrorMapper.mapException(
            it,
            failedResponseException = PassportFailedResponseException(it.message.toString())
        )
    }

    /**
     * Both accounts must exist locally. A missing parent throws before the child is looked up, and
     * each PassportAccountNotFoundException names its own uid.
     */
    private suspend fun computeLinkage(parentUid: Uid, childUid: Uid): Result<String> {
        val currentAccounts = accountsRetriever.retrieve()
        val parentAccount =
            currentAccounts.findByUid(parentUid) ?: throw PassportAccountNotFoundException(parentUid)
        val childAccount =
            currentAccounts.findByUid(childUid) ?: throw PassportAccountNotFoundException(childUid)
        // The client id and the environment data both come from the parent's environment, never
        // from the child's. The client id is sent as the properties keep it.
        val masterClientId = masterCredentialsProvider.credentialsForEnvironment(parentAccount.uid.environment).encryptedId
        val environment = environmentDataMapper.map(parentAccount.uid.environment)
        // A parent with no location id sends 0 instead.
        val params = CheckLinkageRequest.Params(
            parentMasterTokenValue = parentAccount.masterToken.value,
            childMasterTokenValue = childAccount.masterToken.value,
            masterClientId = masterClientId,
            environment = environment,
            locationId = parentAccount.locationId ?: 0L,
        )

        // mapCatching also turns a throw from Linkage.of into a failure.
        val linkage = checkLinkageRequest.execute(params).mapCatching { result ->
            val state = when {
                // Order matters: a bound account reads as LINKED even when the response also says
                // linking is possible, and only when neither flag holds is the state DENIED. For
                // example, bound=true and possible=false gives LINKED.
                result.isAccountBound -> LinkageState.LINKED
                result.isPossible -> LinkageState.ALLOWED
                else -> LinkageState.DENIED
            }
            // Offer delays are copied into a new mutable list for Linkage.of.
            Linkage.of(state, result.offerDelays.toMutableList())
        }
        // Only a successful linkage is serialized. A failure passes through unchanged to the
        // mapper in perform.
        return linkage.map { it.serialize() }
    }

}
