/*
 * Turns each VerifyResult action into the next login action, reading the latest LoginState
 * alongside it. act filters the action stream and pairs each VerifyResult with the newest state
 * through flowWithLatest. It then runs an ordered chain of checks: registration, childish
 * restriction, account switch, partition match, and finally plain success. The private predicates
 * read the login filter from LoginProperties, one flag from FlagRepository and the current uid
 * from CurrentAccountManager, and none of them keeps state between actions. When the state has no
 * loginProperties, the result is LoginAction.Error.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.dorvivex.darkside.cookies.coroutines.flowWithLatest
import com.dorvivex.darkside.mvi.Actor
import com.dorvivex.darkside.service.KAssert
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.exception.PassportPartitionNotMatchedException
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.network.buildChildishRestrictUrl
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.sloth.SlothVariant
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginResult
import com.yandex.passport.internal.ui.login.model.LoginState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Determine what to do after VerifyResult action. It can be:
 * - FinishRegistration (If registration is required)
 * - StartSloth (If user is restricted)
 * - SetCurrentAccount (If the account has to become the current one)
 * - OnResult (If all previous steps are passed successfully, or with an exception on partition mismatch)
 * - Error (If loginProperties is missing)
 */
internal class VerifyResultActor(
    private val flagRepository: FlagRepository,
    private val urlDispatcher: BaseUrlDispatcher,
    private val currentAccountManager: CurrentAccountManager
) : Actor {

    /**
     * Compares the account's partitions with those requested in the login filter; a false result
     * makes act emit a partition-mismatch exception instead of the success result.
     */
    private fun matchesPartitions(loginProperties: LoginProperties, account: MasterAccount): Boolean {
        return account.partitions.matches(loginProperties.filter.partitions)
    }

    /**
     * True when either the social check or the lite check is true; because this feeds
     * isRegistrationRequired, a restricted social or lite account is sent to FinishRegistration
     * rather than being rejected.
     */
    private fun isAccountTypeRestricted(loginProperties: LoginProperties, account: MasterAccount): Boolean =
        isSocialAccountRestricted(loginProperties, account) || isLiteAccountRestricted(loginProperties, account)

    private fun isRegistrationRequired(
        loginProperties: LoginProperties,
        result: LoginResult.Success
    ): Boolean {
        // Any non-null registrationProperties forces FinishRegistration whatever the account type,
        // so this check wins over every later branch in act.
        return loginProperties.registrationProperties != null ||
                isAccountTypeRestricted(loginProperties, result.masterAccount)
    }

    private fun isLiteAccountRestricted(
        loginProperties: LoginProperties,
        account: MasterAccount
    ): Boolean {
        // 5 is the account type code of lite accounts
        val isLiteAccount = account.accountTypeCode == 5
        // A lite account is restricted only when the filter does not include LITE; if the filter
        // includes it, lite accounts pass this check.
        val isLitesNotAllowed = !loginProperties.filter.includes(PassportAccountType.LITE)
        return isLiteAccount && isLitesNotAllowed
    }

    private fun isSocialAccountRestricted(
        loginProperties: LoginProperties,
        account: MasterAccount
    ): Boolean {
        // 6 is the account type code of social accounts
        val isSocialAccount = account.accountTypeCode == 6
        val isSociallNotAllowed = !loginProperties.filter.includes(PassportAccountType.SOCIAL)
        // A social account is restricted when the filter excludes SOCIAL or when this flag is set,
        // so turning the flag on restricts social accounts even when the filter allows them.
        val isSociallNotAllowedForTheme = flagRepository.get(PassportFlags.DISABLE_REGISTRATION_TRAMPOLINE_FOR_SOCIAL)
        return isSocialAccount && (isSociallNotAllowed || isSociallNotAllowedForTheme)
    }

    private fun isAccountSwitchNeeded(
        loginProperties: LoginProperties,
        successAccount: MasterAccount
    ): Boolean {
        // A switch is needed only when the caller asked to set the account as current and the
        // current uid differs; if the account already is current, act moves on to the partition
        // check.
        return loginProperties.isSetAsCurrent && currentAccountManager.currentUid != successAccount.uid
    }

    private fun isChildishAccountRestricted(
        state: LoginState,
        account: MasterAccount
    ): Boolean {
        // Reads loginProperties from the state again because this helper receives the whole
        // LoginState rather than the properties that act has already unwrapped.
        val filter = state.loginProperties?.filter
        if (filter != null) {
            return !filter.includes(PassportAccountType.CHILDISH) &&
                    account.accountType == PassportAccountType.CHILDISH
        }
        // With assertions enabled, a missing loginProperties fails loudly; otherwise the account
        // is treated as not restricted. act never reaches this path, since the check only runs
        // inside loginProperties?.let.
        if (KAssert.isEnabled) {
            KAssert.fail("loginProperties is missing")
        }
        return false
    }

    private fun createSlothAction(
        state: LoginState
    ): LoginAction =
        LoginAction.StartSloth(
            run {
                // Throws if loginProperties is absent; act only calls this after it has confirmed
                // that the properties are present.
                val loginProperties = state.loginProperties ?: error("loginProperties is missing")
                val environment = loginProperties.filter.environment
                // Builds the Pedobear sloth variant from the childish-restriction URL for the
                // filter's environment, the hasMessage setting and a null third argument; the same
                // environment is also passed to SlothParams.
                SlothParams(
                    SlothVariant.Pedobear(
                        buildChildishRestrictUrl(urlDispatcher, environment),
                        loginProperties.hasMessage,
                        null
                    ),
                    environment
                )
            }
        )

    /**
     * The order of the when branches sets priority. For example, a childish account that also
     * needs registration goes to FinishRegistration, and an account that needs switching is
     * switched before its partitions are checked.
     */
    override fun act(actions: Flow<LoginAction>, state: Flow<LoginState>): Flow<LoginAction> =
        actions.filterIsInstance<LoginAction.VerifyResult>().flowWithLatest(
            state,
        ) { action, loginState ->
            loginState.loginProperties?.let { loginProperties ->
                when {
                    isRegistrationRequired(loginProperties, action.result) ->
                        LoginAction.FinishRegistration(
                            action.result.masterAccount,
                            false
                        )
                    isChildishAccountRestricted(loginState, action.result.masterAccount) ->
                        createSlothAction(loginState)
                    isAccountSwitchNeeded(loginProperties, action.result.masterAccount) ->
                        LoginAction.SetCurrentAccount(action.result)
                    !matchesPartitions(loginProperties, action.result.masterAccount) ->
                        LoginAction.OnResult(LoginResult.Exception(PassportPartitionNotMatchedException()))
                    else -> LoginAction.OnResult(action.result)
                }
            } ?: LoginAction.Error
        }
}
