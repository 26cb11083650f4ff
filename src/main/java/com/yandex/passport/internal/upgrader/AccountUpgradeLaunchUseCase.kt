/*
 * Prepares the launch of an account upgrade on the IO dispatcher passed to the UseCase base. It
 * takes the uid from the upgrader extras and reports that the host started the upgrade. It then
 * asks GetUpgradeUrlUseCase for the upgrade URL, reports that outcome and pairs the URL with the
 * matching locally stored account.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.report.reporters.AccountUpgradeReporter
import com.yandex.passport.internal.ui.account_upgrade.UpgraderExtras

internal class AccountUpgradeLaunchUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getUpgradeUrlUseCase: GetUpgradeUrlUseCase,
    private val accountsRetriever: AccountsRetriever,
    private val reporter: AccountUpgradeReporter,
) : UseCase<AccountUpgradeLaunchUseCase.Params, Result<AccountUpgradeLaunchUseCase.AccountUpgradeLaunchResult>>(
    coroutineDispatchers.io,
) {

    data class Params(
        val upgraderExtras: UpgraderExtras
    )

    override suspend fun run(params: Params): Result<AccountUpgradeLaunchResult> {
        val uid = extractUid(params)

        reporter.reportUpgradeInitedByHost(uid)

        val url = getUpgradeUrlUseCase.execute(uid)

        reporter.reportUpgradeUrl(uid, url)

        /**
         * mapCatching passes a failed URL result through unchanged. It also turns an exception
         * from account retrieval into a failure. The account is null when no stored account has
         * this uid.
         */
        return url.mapCatching {
            AccountUpgradeLaunchResult(it, accountsRetriever.retrieve().findByUid(uid))
        }
    }

    private fun extractUid(params: Params): Uid {
        return params.upgraderExtras.uid
    }

    data class AccountUpgradeLaunchResult(
        val url: CommonUrl,
        val account: ModernAccount?,
    )
}
