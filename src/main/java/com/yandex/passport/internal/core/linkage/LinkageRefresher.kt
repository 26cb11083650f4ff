/*
 * Recomputes one account's linkage by asking the server about it paired with each candidate
 * account from the snapshot. The account's existing Linkage object is updated in place, pair by
 * pair, and then saved through LinkageUpdater. Each request runs blocking, so a failed request is
 * only logged and the loop moves on to the next pair.
 */
package com.yandex.passport.internal.core.linkage

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.data.network.CheckLinkageRequest
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.Linkage
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.network.response.LinkageState

/**
 * Синхронизация линковок аккаунта.
 * Метод refreshLinkage вычисляет и сохраняет линковку аккаунта.
 */
@StabilityInferred(parameters = 0)
class LinkageRefresher(
    private val linkageUpdater: LinkageUpdater,
    private val checkLinkageRequest: CheckLinkageRequest,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentDataMapper
) {

    fun refreshLinkage(accountsSnapshot: AccountsSnapshot, targetModernAccount: ModernAccount) {
        if (KLog.isEnabled()) KLog.log(LogLevel.DEBUG, null, "refreshLinkage: $targetModernAccount")

        // Accounts whose linkage is empty are left alone: no request is made and nothing is saved.
        if (targetModernAccount.linkage.isEmpty) return

        val possibleLinkagePairs = accountsSnapshot.getLinkagePairs(targetModernAccount)
        if (possibleLinkagePairs.isEmpty()) return
        // Only the first pair is checked. If its targetAccount is this account, the method returns
        // without any request or save.
        if (possibleLinkagePairs[0].targetAccount == targetModernAccount) return

        if (KLog.isEnabled()) {
            KLog.log(
                LogLevel.DEBUG,
                null,
                "refreshLinkage: target = $targetModernAccount, possibleLinkagePairs = $possibleLinkagePairs"
            )
        }

        // This is the account's own Linkage object. Changes accumulate across iterations, and the
        // same object is saved at the end.
        val linkage = targetModernAccount.linkage
        for (linkagePair in possibleLinkagePairs) {
            val linkageResult = runBlockingCatchingFlat {
                val environment = targetModernAccount.uid.environment
                // The request carries the target's master token, the paired account's master
                // token, and the client id, environment and location id taken from the target
                // account.
                checkLinkageRequest(
                    CheckLinkageRequest.Params(
                        targetModernAccount.masterToken.value,
                        linkagePair.account.masterToken.value,
                        masterCredentialsProvider.credentialsForEnvironment(environment).clientId,
                        environmentDataMapper.map(environment),
                        targetModernAccount.locationId
                    )
                )
            }.mapCatching { linked ->
                val state = when {
                    // Bound takes precedence over possible. For example, isAccountBound = true
                    // with isPossible = true yields LINKED.
                    linked.isAccountBound -> LinkageState.LINKED
                    linked.isPossible -> LinkageState.ALLOWED
                    else -> LinkageState.DENIED
                }
                Linkage.of(state, linked.offerDelays.toMutableList())
            }

            linkageResult.onSuccess { refreshedLinkage ->
                if (KLog.isEnabled()) KLog.log(LogLevel.DEBUG, null, "refreshLinkage: linkage = $refreshedLinkage")
                when {
                    // An empty result clears the whole linkage, saves it and returns at once, so
                    // the remaining pairs are skipped along with the final save.
                    refreshedLinkage.isEmpty -> {
                        linkage.clear()
                        linkageUpdater.updateLinkage(targetModernAccount, linkage)
                        return
                    }

                    // On LINKED, firstUid is copied from the result and the paired account's uid
                    // is recorded.
                    refreshedLinkage.isLinked -> {
                        linkage.firstUid = refreshedLinkage.firstUid
                        linkage.setUid(linkagePair.account.uid)
                    }

                    // On DENIED, the paired account's uid is removed. A result that matches none
                    // of the three branches leaves the linkage unchanged.
                    refreshedLinkage.isDenied -> linkage.removeUid(linkagePair.account.uid)
                }
            }
            linkageResult.onFailure { throwable ->
                if (KLog.isEnabled()) KLog.log(
                    LogLevel.ERROR,
                    null,
                    "refreshLinkage: fail",
                    throwable
                )
            }
        }
        // The linkage is written back even if every request failed, in which case the unchanged
        // state is saved again.
        linkageUpdater.updateLinkage(targetModernAccount, linkage)
    }
}
