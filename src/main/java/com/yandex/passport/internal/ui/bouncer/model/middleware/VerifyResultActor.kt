/*
 * Handles VerifyResult actions, which come from GetClientTokenActor and ProcessEventActor. It
 * reads the state once and runs read-only checks against the login properties' filter, the account
 * filter repository and the current uid. The actor never changes the current account itself: it
 * emits SetCurrentAccount, and the partition check and final delivery are reached only for an
 * account that is already current.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.exception.PassportPartitionNotMatchedException
import com.yandex.passport.common.mvi.Actor
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.filter.AccountFilterRepository
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.network.getDefaultUrl
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.toCommonWebProperties
import com.yandex.passport.internal.sloth.toSlothTheme
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Decides what follows a signed-in account:
 * - FinishRegistration (a lite or social account the filter does not take must finish registering)
 * - StartSloth (a child account the filter does not take: the page that tells so)
 * - DeclineAccount (the account filter config turns the account away)
 * - SetCurrentAccount (the account is to become the current one first)
 * - OnResult (the account, or a partition mismatch as an exception)
 * - Error (no login properties in the state)
 */
internal class VerifyResultActor(
    private val flagRepository: FlagRepository,
    private val urlDispatcher: BaseUrlDispatcher,
    private val currentAccountManager: CurrentAccountManager,
    private val accountFilterRepository: AccountFilterRepository,
) : Actor<BouncerAction, BouncerState> {

    override fun act(actions: Flow<BouncerAction>, state: Flow<BouncerState>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.VerifyResult>().withState(state) { action, bouncerState ->
            val loginProperties = bouncerState.loginProperties
                ?: return@withState BouncerAction.Error(TAG, "loginProperties is missing")
            val result = action.bouncerResult
            val account = result.account
            // The first matching branch wins, so the order matters.
            when {
                // isRelogin is true when the login properties name a uid.
                isAccountTypeRestricted(loginProperties, account) ->
                    BouncerAction.FinishRegistration(result, isRelogin = loginProperties.uid != null)

                // For example, a filter whose accountTypes lack CHILDISH turns a child account to
                // the page built by createBearAction. With no accountTypes in the filter, both
                // type checks are false.
                isChildishAccountRestricted(loginProperties, account) ->
                    createBearAction(loginProperties, account)

                // The repository filters a one-element list; an empty output means the filter
                // config rejects the account.
                accountFilterRepository.filterAccounts(listOf(account), loginProperties.filter).isEmpty() ->
                    BouncerAction.DeclineAccount

                currentAccountManager.getCurrentUid() != account.uid ->
                    BouncerAction.SetCurrentAccount(result)

                // Reached only when the account is current. A mismatch is delivered as a result
                // carrying the exception, not as an Error action.
                !matchesPartitions(loginProperties, account) ->
                    BouncerAction.OnResult(BouncerResult.Exception(PassportPartitionNotMatchedException()))

                else -> BouncerAction.OnResult(result.copy(phoneNumber = result.phoneNumber ?: bouncerState.phoneNumber))
            }
        }

    /**
     * An empty partition list in the filter takes any account.
     */
    private fun matchesPartitions(loginProperties: LoginProperties, account: ModernAccount): Boolean {
        val wanted = loginProperties.filter.partitions.partitions
        // For example, wanted [a, b] and account partitions [b] match, while wanted [a] and an
        // account with no partitions do not.
        return wanted.isEmpty() || account.partitions.partitions.any { it in wanted }
    }

    private fun isAccountTypeRestricted(loginProperties: LoginProperties, account: ModernAccount): Boolean {
        val accountTypes = loginProperties.filter.accountTypes ?: return false
        // Only LITE and SOCIAL can be restricted here; other types pass to the later checks. For
        // example, accountTypes {PORTAL} and a lite account give true.
        return (account.accountType == PassportAccountType.LITE && PassportAccountType.LITE !in accountTypes) ||
            (account.accountType == PassportAccountType.SOCIAL && PassportAccountType.SOCIAL !in accountTypes)
    }

    private fun isChildishAccountRestricted(loginProperties: LoginProperties, account: ModernAccount): Boolean {
        val accountTypes = loginProperties.filter.accountTypes ?: return false
        return account.accountType == PassportAccountType.CHILDISH && PassportAccountType.CHILDISH !in accountTypes
    }

    private fun createBearAction(loginProperties: LoginProperties, account: ModernAccount): BouncerAction {
        // The filter's primary environment supplies both the base URL of the page and the
        // environment of the web screen.
        val environment = loginProperties.filter.primaryEnvironment
        // The FALLBACK_SLOTH_ON_LOGOUT flag decides whether the web screen uses the bundle cache.
        return BouncerAction.StartSloth(
            SlothParams(
                variant = SlothVariant.Bear(
                    url = CommonUrl(urlDispatcher.getDefaultUrl(environment)),
                    uid = account.uid,
                    theme = loginProperties.theme.toSlothTheme(),
                ),
                environment = environment,
                webProperties = loginProperties.webAmProperties.toCommonWebProperties(
                    useBundleCache = flagRepository[PassportFlags.FALLBACK_SLOTH_ON_LOGOUT]
                ),
            )
        )
    }

    private companion object {
        const val TAG = "VerifyResultActor"
    }
}
