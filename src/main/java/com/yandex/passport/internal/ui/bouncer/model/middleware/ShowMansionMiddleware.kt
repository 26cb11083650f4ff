/*
 * Turns each ShowMansion action in the bouncer's action stream into either a Fallback action
 * carrying a native UI state or a StartSloth action carrying web parameters, and other action
 * types do not appear in the returned flow. accept filters the stream and maps each item through
 * mapAction, which asks shouldUseFallback first and only then builds a sloth variant. Building the
 * variant reads the login properties in a fixed priority and, in some branches, reports a
 * phone-binding start or reads the current accounts. The injected properties, flag repository,
 * reporter and accounts retriever are only read and are shared by every mapped action.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.reporters.BindPhoneNumberReporter
import com.yandex.passport.internal.sloth.toCommonWebProperties
import com.yandex.passport.internal.sloth.toSlothLoginProperties
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.sloth.data.AccountForProfile
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

@StabilityInferred(parameters = 0)
internal class ShowMansionMiddleware(
    private val properties: Properties,
    private val flagsRepository: FlagRepository,
    private val reporter: BindPhoneNumberReporter,
    private val accountsRetriever: ImmediateAccountsRetriever,
) : Middleware<BouncerAction> {
    /**
     * Each ShowMansion that passes the filter yields exactly one Fallback or StartSloth, so the
     * output holds only actions built here.
     */
    override fun accept(actions: Flow<BouncerAction>): Flow<BouncerAction> = actions
        .filterIsInstance<BouncerAction.ShowMansion>()
        .map { mapAction(it) }

    /**
     * The fallback check runs first, so createStartSloth and its side effects (the phone-binding
     * report and the account lookup) run only when every fallback condition is false.
     */
    private fun mapAction(action: BouncerAction.ShowMansion): BouncerAction {
        return if (shouldUseFallback(action)) {
            createFallback(action)
        } else {
            createStartSloth(action)
        }
    }

    /**
     * Any one of these conditions sends the request to the fallback UI, so createStartSloth never
     * sees a social configuration, a native-only or web-forbidden request, a filter that asks for
     * phonish accounts, or a selected social or mailish account.
     */
    private fun shouldUseFallback(action: BouncerAction.ShowMansion): Boolean {
        return action.properties.socialConfiguration != null
                || action.properties.forceNative
                || action.properties.isWebAmForbidden
                || action.properties.filter.accountTypes?.contains(PassportAccountType.PHONISH) == true
                || action.selectedAccount?.accountType == PassportAccountType.SOCIAL
                || action.selectedAccount?.accountType == PassportAccountType.MAILISH
    }

    /**
     * forceNative is copied into the state as its own field even though the full properties object
     * travels with it too.
     */
    private fun createFallback(action: BouncerAction.ShowMansion): BouncerAction.Fallback {
        return BouncerAction.Fallback(
            BouncerUiState.Fallback(
                properties = action.properties,
                canGoBack = action.canGoBack,
                masterAccounts = action.accounts,
                selectedAccount = action.selectedAccount,
                isRelogin = action.isRelogin,
                forceNative = action.properties.forceNative,
            )
        )
    }

    /**
     * The environment comes from the filter's primary environment, and the bundle-cache choice for
     * the web properties is read from the FALLBACK_SLOTH_ON_LOGOUT flag on each call, so a flag
     * change applies from the next ShowMansion action.
     */
    private fun createStartSloth(action: BouncerAction.ShowMansion): BouncerAction.StartSloth {
        val variant = createSlothVariant(action)

        return BouncerAction.StartSloth(
            SlothParams(
                variant = variant,
                environment = action.properties.filter.primaryEnvironment,
                webProperties = action.properties.webAmProperties.toCommonWebProperties(
                    useBundleCache = flagsRepository[PassportFlags.FALLBACK_SLOTH_ON_LOGOUT]
                )
            )
        )
    }

    /**
     * Merges the injected global Properties with the given LoginProperties, and every branch below
     * calls it on the action's own login properties.
     */
    private fun LoginProperties.toSlothProperties() = toSlothLoginProperties(properties, this)

    private fun createSlothVariant(action: BouncerAction.ShowMansion): SlothVariant {
        val loginProperties = action.properties
        val bindPhone = loginProperties.bindPhoneProperties
        val turbo = loginProperties.turboAuthParams
        val reloginUid = loginProperties.uid
        // Branches are checked in order and the first match wins. For example, a phone to bind
        // takes precedence over turbo, registration and relogin.
        return when {
            bindPhone != null -> {
                val uid = bindPhone.uid.passportUidToUid()
                // The started event is sent while the variant is being built, once for each action
                // reaching this branch, before the StartSloth action is emitted.
                reporter.reportStarted(uid.value.toString())
                // locationId falls back to 0 when the action carries no bindPhoneAccount.
                SlothVariant.PhoneConfirm(
                    uid = uid,
                    locationId = action.bindPhoneAccount?.locationId ?: 0L,
                    phoneNumber = bindPhone.phoneNumber,
                    properties = loginProperties.toSlothProperties(),
                    canGoBack = action.canGoBack,
                )
            }

            // Reached only when there are no bindPhoneProperties, and the turbo fields are passed
            // on unchanged.
            turbo != null -> SlothVariant.Turbo(
                phoneNumber = turbo.phoneNumber,
                email = turbo.email,
                firstName = turbo.firstName,
                lastName = turbo.lastName,
                properties = loginProperties.toSlothProperties(),
            )

            // A profile to create under a master account opens the registration.
            action.uidForProfile != null -> SlothVariant.Registration(
                properties = loginProperties.toSlothProperties(),
                canGoBack = action.canGoBack,
                accountForProfile = action.uidForProfile.let { uid ->
                    val account = accountsRetriever.retrieve().findByUid(uid)
                    // The account list is read synchronously at map time, and if no account
                    // matches the uid the name is null while the uid is still passed on.
                    AccountForProfile(uid = uid, name = account?.primaryDisplayName)
                },
            )

            // Relogin needs both the flag and a uid in the properties, so isRelogin without a uid
            // falls through to Login. In both branches a selected account's primary login wins
            // over the value from the properties.
            action.isRelogin && reloginUid != null -> SlothVariant.Relogin(
                login = action.selectedAccount?.primaryLogin ?: loginProperties.login,
                uid = reloginUid.passportUidToUid(),
                properties = loginProperties.toSlothProperties(),
                canGoBack = action.canGoBack,
            )

            else -> SlothVariant.Login(
                loginHint = action.selectedAccount?.primaryLogin ?: loginProperties.loginHint,
                properties = loginProperties.toSlothProperties(),
                canGoBack = action.canGoBack,
            )
        }
    }
}
