/*
 * Loads the device's accounts on the IO dispatcher and narrows the master accounts to the ones a
 * login flow should offer, using the caller's LoginProperties. The full snapshot is returned
 * unchanged next to the filtered list and the original parameters. A SecurityException from the
 * retriever is logged and treated as having no accounts, so the call still completes.
 */
package com.yandex.passport.internal.usecase

import com.dorvivex.darkside.cookies.domain.UseCase
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.tractor.isTractorEnabled

internal class LoadAccountsUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val properties: Properties
) : UseCase<LoginProperties, LoadAccountsUseCase.Loaded>(coroutineDispatchers.io) {

    override suspend fun run(parameters: LoginProperties): Loaded {
        // On SecurityException both the snapshot and the account list become empty. Filtering then
        // yields an empty relevant list instead of the use case failing.
        val (accountsSnapshot, masterAccounts) = try {
            val snapshot = accountsRetriever.retrieveAccounts()
            snapshot to snapshot.masterAccounts
        } catch (e: SecurityException) {
            if (KLog.isEnabled()) {
                KLog.print(LogLevel.ERROR, null, "SecurityException", e)
            }
            AccountsSnapshot(emptyList()) to emptyList()
        }

        // If the caller's filter asks for phonish accounts, a phonish-only filter built from it
        // replaces every other rule. Otherwise the filter is copied and extended with social and
        // lite types.
        val filter = if (parameters.filter.containsAccountType(PassportAccountType.PHONISH)) {
            if (KLog.isEnabled()) {
                KLog.print(LogLevel.DEBUG, null, "Going to filter only phonish accounts")
            }
            Filter.createPhonishAccountsFilter(parameters.filter)
        } else {
            val builder = Filter.Builder().from(parameters.filter)
            // Whether SOCIAL is added depends on the boolean from roundabouts.allowSocialAuth().
            // LITE is included on the next steps whatever that value is.
            builder.addAccountType(
                PassportAccountType.SOCIAL,
                parameters.roundabouts.allowSocialAuth()
            )
            builder.includeAccountType(PassportAccountType.LITE)
            builder.build()
        }

        val relevantAccounts =
            MasterAccounts(filter.filterMasterAccounts(masterAccounts, needsTractorCheck(parameters)))

        return Loaded(accountsSnapshot, relevantAccounts, parameters)
    }

    /**
     * This is true only when all accounts are not required and tractor is enabled. For example,
     * requireAllAccounts() returning true gives false whatever the properties say.
     */
    private fun needsTractorCheck(parameters: LoginProperties) =
        !parameters.requireAllAccounts() && isTractorEnabled(properties)

    data class Loaded(
        val accountsSnapshot: AccountsSnapshot,
        val relevantAccounts: MasterAccounts,
        val loginProperties: LoginProperties
    )
}
