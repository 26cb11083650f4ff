/*
 * Picks which authentication screen to open for a set of login properties and turns that choice
 * into an Intent. onFirstStart computes a RoutingData on viewModelScope and emits it into
 * routingDataFlow. The caller collects it through getRoutingData and passes it back to
 * createIntent. createRoutingData tests its cases in order: web-view auth on Android TV, GIMAP
 * mailish accounts, the Roundabout feature, and otherwise legacy Domik data with loaded accounts
 * and frozen experiments. Accounts are loaded at most once per routing, by a lazy Deferred shared
 * among the helper methods.
 */
package com.yandex.passport.internal.ui.router

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.features.RoundaboutFeature
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorActivity
import com.yandex.passport.internal.ui.login.LoginActivity
import com.yandex.passport.internal.ui.social.gimap.MailGIMAPActivity
import com.yandex.passport.internal.ui.tv.AuthInWebViewActivity
import com.yandex.passport.internal.usecase.LoadAccountsUseCase
import com.yandex.passport.internal.util.SystemUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

internal class RouterViewModel : ViewModel() {

    /**
     * Process-wide component that supplies the accounts use case, the feature list and the inputs
     * for frozen experiments.
     */
    private val processComponent: PassportProcessGlobalComponent = DaggerWrapper.getPassportProcessGlobalComponent()
    private val loadAccountsUseCase: LoadAccountsUseCase = processComponent.getLoadAccountsUseCase()
    /**
     * With no replay and no extra buffer, an emission made while nothing collects is dropped. With
     * collectors, emit suspends until each has taken the value. The UI must therefore collect
     * getRoutingData before onFirstStart emits.
     */
    private val routingDataFlow = MutableSharedFlow<RoutingData>(0, 0)

    private fun isRoundaboutEnabled(): Boolean {
        // Gives false when no RoundaboutFeature is among allFeatures; otherwise it uses the first
        // match's isEnabled.
        return processComponent.features.allFeatures
            .find {
                it is RoundaboutFeature
            }?.let { it.isEnabled } ?: false
    }

    /**
     * Checks run in order and the first match wins. isAuthInWebView on a non-TV device falls
     * through to the later checks, and in the legacy path it forces DomikActivity in
     * createLegacyIntent.
     */
    private suspend fun createRoutingData(
        context: Context,
        properties: LoginProperties
    ): RoutingData {
        // TODO Think about where to load it.
        val accountsLoadPromise = CoroutineScope(coroutineContext).async(
            start = CoroutineStart.LAZY
        ) {
            // Built on the caller's coroutineContext, this is a child of that coroutine and runs
            // only on the first await. Later awaits in getSelectedAccount and loadLegacyDomikData
            // reuse the same Loaded result.
            loadAccountsUseCase.execute(properties)
        }

        // 1. Если в параметрах задано открывать в Webview и девайс подходит, то возвращаем AuthInWebView.
        if (properties.isAuthInWebView) {
            if (SystemUtil.isAndroidTv(context)) {
                // The lazy child was never started; cancelling it lets the parent coroutine
                // complete instead of waiting on it.
                accountsLoadPromise.cancel()
                return RoutingData.AuthInWebView(properties)
            }
        }

        // 2. GIMAP-пользователи идут в MailGimap с выбранным аккаунтом

        if (isGimapMailish(properties, accountsLoadPromise)) {
            val selectedAccount = getSelectedAccount(accountsLoadPromise, properties)
            return RoutingData.MailGimap(properties, selectedAccount)
        }

        // 3. По фича флагу

        if (isRoundaboutEnabled()) {
            // Reached only after isGimapMailish has awaited the accounts, since its
            // non-MAILISH_OTHER branch always calls getSelectedAccount.
            return RoutingData.Login(properties)
        }

        return loadLegacyDomikData(context, properties, accountsLoadPromise)
    }

    private suspend fun getSelectedAccount(
        deferred: Deferred<LoadAccountsUseCase.Loaded>,
        properties: LoginProperties
    ): MasterAccount? {
        val accounts = deferred.await()
        return findMasterAccount(accounts.accountsSnapshot, properties)
    }

    private suspend fun isGimapMailish(
        properties: LoginProperties,
        deferred: Deferred<LoadAccountsUseCase.Loaded>
    ): Boolean {

        // MAILISH_OTHER answers without loading accounts. Otherwise accounts are awaited, and the
        // selected account must have social provider code "other".
        if (properties.socialConfiguration == PassportSocialConfiguration.MAILISH_OTHER) {
            return true
        }
        val selectedAccount = getSelectedAccount(deferred, properties)
        return selectedAccount != null && "other" == selectedAccount.socialProviderCode
    }

    private fun hasLoginHint(properties: LoginProperties, selectedAccount: MasterAccount?): Boolean {
        // True when a selectedUid was given and found, or when a non-empty loginHint was given
        // even if no account matches it. For example, a selectedUid missing from the snapshot with
        // no hint gives false.
        return properties.selectedUid != null && selectedAccount != null ||
                !TextUtils.isEmpty(properties.loginHint)
    }

    private suspend fun loadLegacyDomikData(
        context: Context,
        properties: LoginProperties,
        deferred: Deferred<LoadAccountsUseCase.Loaded>
    ): RoutingData {
        val selectedAccount = getSelectedAccount(deferred, properties)
        // Awaiting again costs nothing, because the deferred already completed inside
        // getSelectedAccount.
        val accounts = deferred.await()
        val hasLoginHint = hasLoginHint(properties, selectedAccount)
        // FROZEN EXPERIMENTS
        val frozenExperiments = FrozenExperiments.create(
            processComponent.flagRepository,
            processComponent.getExperimentsHolder(),
            processComponent.contextUtils,
            context,
            properties.theme
        )
        val legacyData = RoutingData.DomikLegacy(
            properties,
            accounts.masterAccounts,
            selectedAccount,
            hasLoginHint,
            frozenExperiments
        )
        return legacyData
    }

    private fun findMasterAccount(
        accountsSnapshot: AccountsSnapshot,
        loginProperties: LoginProperties
    ): MasterAccount? {
        // selectedUid takes precedence over loginHint. With neither given, no account is selected.
        return if (loginProperties.selectedUid != null) {
            accountsSnapshot.getMasterAccount(loginProperties.selectedUid)
        } else if (loginProperties.loginHint != null) {
            accountsSnapshot.getMasterAccountByLogin(loginProperties.loginHint)
        } else {
            null
        }
    }


    private fun createLegacyIntent(
        context: Context,
        properties: LoginProperties,
        accounts: MasterAccounts,
        selectedAccount: MasterAccount?,
        hasLoginHint: Boolean,
        experimentsSchema: FrozenExperiments
    ): Intent {
        val relevantApplicationForApiCall = properties.isAuthInWebView
        val forceNative = properties.isForceNative
        val forceRelogin = properties.bindPhoneProperties?.getUid() != null
        val forceBind = properties.socialRegistrationProperties.getUid() != null
        val fromSocial = properties.socialConfiguration != null
        val fromContacts = properties.visualProperties.isFromContacts

        // Any one of these seven conditions sends the user straight into DomikActivity with the
        // computed hint. For example, a social configuration with no hint and some saved accounts
        // still lands here rather than in the selector.
        return if (hasLoginHint || forceRelogin || relevantApplicationForApiCall || forceNative || fromSocial || forceBind || fromContacts) {
            DomikActivity.createIntent(
                context,
                properties,
                accounts.asList(),
                selectedAccount,
                hasLoginHint,
                true,
                experimentsSchema
            )
        } else {
            // With none of the conditions set, saved accounts open the account selector, and an
            // empty list opens DomikActivity with hasLoginHint false.
            if (accounts.isNotEmpty()) {
                AccountSelectorActivity.createLaunchIntent(
                    context,
                    properties,
                    accounts.asList(),
                    experimentsSchema
                )
            } else {
                DomikActivity.createIntent(
                    context,
                    properties,
                    accounts.asList(),
                    selectedAccount,
                    false,
                    true,
                    experimentsSchema
                )
            }
        }
    }

    fun createIntent(context: Context, data: RoutingData): Intent {
        return when (data) {
            is RoutingData.AuthInWebView -> {
                // The web-view route builds QR auth properties, taking the theme and primary
                // environment from the login properties and hiding the skip button.
                val qrProperties = AuthByQrProperties.Builder()
                    .setTheme(data.loginProperties.theme)
                    .setEnvironment(data.loginProperties.getFilter().primaryEnvironment)
                    .setShowSkipButton(false)
                    .build()
                AuthInWebViewActivity.createIntent(context, qrProperties)
            }
            is RoutingData.MailGimap -> {
                MailGIMAPActivity.createIntent(context, data.loginProperties, data.selectedAccount)
            }
            is RoutingData.Login -> {
                LoginActivity.createIntent(context, data.loginProperties)
            }
            is RoutingData.DomikLegacy -> {
                // hasLoginHint is recomputed from the stored properties and selected account, the
                // same inputs loadLegacyDomikData used, rather than being taken from the
                // DomikLegacy.
                createLegacyIntent(
                    context,
                    data.loginProperties,
                    data.masterAccounts,
                    data.selectedAccount,
                    hasLoginHint(data.loginProperties, data.selectedAccount),
                    data.frozenExperiments
                )
            }
        }
    }

    fun getRoutingData(): SharedFlow<RoutingData> {
        return routingDataFlow
    }

    fun onFirstStart(context: Context, loginProperties: LoginProperties) {
        // Launched in viewModelScope, so clearing the ViewModel cancels both the routing and its
        // account load. Each call emits one more RoutingData.
        viewModelScope.launch {
            routingDataFlow.emit(createRoutingData(context, loginProperties))
        }
    }

}
