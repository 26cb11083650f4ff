/*
 * Turns a server authorization result into a saved account on the IO dispatcher. It builds a
 * ModernAccount from the given environment, the master token and user info from the result, an
 * empty stash and an optional overriding legacy name, then saves it. It reports that a master
 * token was received and stores the client token only when the result carries one. The saved
 * account is returned.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.network.response.AuthorizationResult
import com.yandex.passport.internal.report.reporters.TokenActionReporter
import com.yandex.passport.internal.stash.Stash

internal class ProcessAuthorizationResultUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsSaver: AccountsSaver,
    private val databaseHelper: DatabaseHelper,
    private val tokenActionReporter: TokenActionReporter,
) : UseCase<ProcessAuthorizationResultUseCase.Params, ModernAccount>(coroutineDispatchers.io) {

    public override suspend fun run(params: Params): ModernAccount {
        // The account returned by the saver is used for the rest of the method, so the uid and
        // type below come from what was saved; the new-account flag from analytics is passed to
        // the save.
        val account = accountsSaver.save(
            ModernAccount.create(
                params.environment,
                params.result.masterToken,
                params.result.userInfo,
                Stash.empty(),
                legacyAccountName = params.overriddenAccountName
            ),
            params.analyticsFromValue.isNewAccount
        )
        // The third argument is true only for PHONISH or LITE accounts; the last argument is the
        // uid from the response's user info, reported beside the saved account's uid.
        tokenActionReporter.reportMasterTokenReceivedWithAnalytics(
            account.uid.value,
            null,
            account.accountType == PassportAccountType.PHONISH || account.accountType == PassportAccountType.LITE,
            params.analyticsFromValue,
            params.result.userInfo.uidValue
        )
        // A result without a client token saves only the account and its master token.
        if (params.result.clientToken != null) databaseHelper.saveTokenForUid(account.uid, params.result.clientToken)
        return account
    }

    public data class Params(
        val environment: Environment,
        val result: AuthorizationResult,
        val overriddenAccountName: String?,
        val analyticsFromValue: AnalyticsFromValue,
    )
}
