/*
 * Answers an account's upgrade status in one of three ways, chosen by the request type, and
 * reports every request to the upgrade reporter before returning its result. CACHED reads the
 * status stored on the device account and makes no use-case call. ACTUAL and RELEVANCE_CHECK both
 * run the status use case and differ only in the request source they pass.
 */
package com.yandex.passport.internal.methods.performer.ui

import com.yandex.passport.api.PassportAccountUpgradeStatus
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.MethodPerformer
import com.yandex.passport.internal.report.reporters.AccountUpgradeReporter
import com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase
import com.yandex.passport.internal.upgrader.UpgradeStatusRequestSource
import com.yandex.passport.internal.upgrader.UpgradeStatusRequestType

internal class GetAccountUpgradeStatusPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val getUpgradeStatusUseCase: GetUpgradeStatusUseCase,
    private val reporter: AccountUpgradeReporter,
) : MethodPerformer<PassportAccountUpgradeStatus, Method.GetAccountUpgradeStatus> {

    /**
     * A cached request answers the status kept in the account's stash; the others ask the backend,
     * which also updates the stash.
     */
    override fun perform(method: Method.GetAccountUpgradeStatus): Result<PassportAccountUpgradeStatus> {
        val uid = method.uid.passportUidToUid()
        // The when is used as an expression, so it must cover every request type: a new enum value
        // won't compile until it gets a branch here.
        val result = when (method.requestType) {
            // A missing account throws inside runCatching, so CACHED fails with
            // PassportAccountNotFoundException instead of returning a default status.
            UpgradeStatusRequestType.CACHED -> runCatching {
                (accountsRetriever.retrieve().findByUid(uid) ?: throw PassportAccountNotFoundException(uid)).upgradeStatus
            }
            UpgradeStatusRequestType.ACTUAL -> runBlockingCatchingFlat {
                getUpgradeStatusUseCase.execute(GetUpgradeStatusUseCase.Params(uid, UpgradeStatusRequestSource.REQUEST))
            }
            UpgradeStatusRequestType.RELEVANCE_CHECK -> runBlockingCatchingFlat {
                getUpgradeStatusUseCase.execute(GetUpgradeStatusUseCase.Params(uid, UpgradeStatusRequestSource.RELEVANCE))
            }
        }
        // Reporting comes after all three branches, so failures are reported as well as successes,
        // and the result is then returned unchanged.
        reporter.reportStatusRequest(uid, method.requestType, result)
        return result
    }
}
