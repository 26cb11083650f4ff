package com.yandex.passport.internal.ui.bouncer.model.middleware

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.internal.account.implToEnvironment
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.reporters.BindPhoneNumberReporter
import com.yandex.passport.internal.sloth.toCommonWebProperties
import com.yandex.passport.internal.sloth.toLoginProperties
import com.yandex.passport.internal.toSocialConfiguration
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.domik.DomikExternalAuthRequest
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
     * Actions other than ShowMansion are dropped here, and each ShowMansion maps to exactly one
     * Fallback or StartSloth.
     */
    override fun accept(actions: Flow<BouncerAction>): Flow<BouncerAction> = actions
        .filterIsInstance<BouncerAction.ShowMansion>()
        .map { mapAction(it) }

    private fun mapAction(action: BouncerAction.ShowMansion): BouncerAction {
        return if (shouldUseFallback(action)) {
            createFallback(action)
        } else {
            createStartSloth(action)
        }
    }

    /**
     * Any one of these conditions sends the request to the fallback UI, so createStartSloth never
     * sees a preset uid, a social configuration, a filter that supports phonish accounts, or a
     * selected social or mailish account.
     */
    private fun shouldUseFallback(action: BouncerAction.ShowMansion): Boolean {
        return action.properties.passportUid.uid != null
                || action.properties.socialConfiguration != null
                || action.properties.filter.supports(PassportAccountType.PHONISH)
                || action.selectedAccount?.accountType == PassportAccountType.SOCIAL
                || action.selectedAccount?.accountType == PassportAccountType.MAILISH
    }

    private fun createFallback(action: BouncerAction.ShowMansion): BouncerAction.Fallback {
        return BouncerAction.Fallback(
            BouncerUiState.Fallback(
                properties = action.properties,
                canGoBack = action.canGoBack,
                accounts = action.accounts,
                selectedAccount = action.selectedAccount,
                relogin = action.relogin,
                socialConfiguration = action.properties.socialConfiguration?.let {
                    // This is null when the properties carry no social configuration.
                    DomikExternalAuthRequest.Social(it.toSocialConfiguration())
                }
            )
        )
    }

    private fun createStartSloth(action: BouncerAction.ShowMansion): BouncerAction.StartSloth {
        val variant = createSlothVariant(action)
        val environment = action.properties.filter.environment.implToEnvironment()

        return BouncerAction.StartSloth(
            SlothParams(
                variant = variant,
                environment = environment,
                commonWebProperties = action.properties.webAmProperties.toCommonWebProperties(
                    usePassportApi = flagsRepository.getBoolean(PassportFlags.USE_PASSPORT_API)
                )
            )
        )
    }

    private fun createSlothVariant(action: BouncerAction.ShowMansion): SlothVariant {
        // Unqualified names such as phoneConfirm, turbo and login resolve on action.properties.
        return with(action.properties) {
            // Branches are checked in order and the first match wins. For example, phoneConfirm
            // takes precedence over turbo, registration and relogin.
            when {
                phoneConfirm != null -> {
                    // locationId is 0 when there is no bindPhoneAccount.
                    SlothVariant.PhoneConfirm(
                        uid = phoneConfirm.uid.passportUidToUid(),
                        locationId = action.bindPhoneAccount?.locationId ?: 0L,
                        phoneNumber = phoneConfirm.phoneNumber,
                        canResend = phoneConfirm.editable,
                        properties = properties.toLoginProperties(action.properties)
                    ).apply {
                        // The start is reported while the variant is built, before StartSloth is
                        // emitted.
                        reporter.reportStarted(phoneConfirm.uid.value.toString())
                    }
                }

                turbo != null -> {
                    SlothVariant.Turbo(
                        phoneNumber = turbo.phoneNumber,
                        email = turbo.email,
                        firstName = turbo.firstName,
                        lastName = turbo.lastName,
                        properties = properties.toLoginProperties(action.properties)
                    )
                }

                isRegistration -> {
                    SlothVariant.Registration(
                        properties = properties.toLoginProperties(action.properties),
                        hasAccounts = action.accounts.isNotEmpty(),
                        accountForProfile = action.uidForProfile?.let { uid ->
                            val account = accountsRetriever.retrieve().getByUid(uid)
                            AccountForProfile(
                                uid = uid,
                                name = account?.uid
                            )
                        }
                    )
                }

                // The selected account's login takes precedence over the login from the
                // properties.
                reloginUid != null -> {
                    SlothVariant.Relogin(
                        login = action.selectedAccount?.login ?: login,
                        uid = reloginUid.passportUidToUid(),
                        canEditLogin = action.properties.uiProperties.isEditable,
                        properties = properties.toLoginProperties(action.properties)
                    )
                }

                uiProperties.isPhonish -> {
                    SlothVariant.Phonish(properties = properties.toLoginProperties(action.properties))
                }

                else -> {
                    SlothVariant.Login(
                        loginHint = login,
                        properties = properties.toLoginProperties(action.properties),
                        hasAccounts = action.accounts.isNotEmpty()
                    )
                }
            }
        }
    }
}
