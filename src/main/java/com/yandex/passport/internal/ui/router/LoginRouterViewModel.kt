/*
 * Decides which login screen to open and builds the Intent that starts it. onFirstStart runs
 * createRoutingData in viewModelScope and emits the result on a shared flow; whoever collects it
 * passes the value to createIntent. Web-view login wins when it is requested and a WebView is
 * available. Otherwise the GIMAP mail screen is chosen for the mailish-other configuration, or for
 * a selected account whose social provider is OTHER, and every other case goes to the bouncer.
 */
package com.yandex.passport.internal.ui.router

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.toUid
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.di.component.loadAccountsUseCase
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.bouncer.BouncerActivity
import com.yandex.passport.internal.ui.social.gimap.MailGIMAPActivity
import com.yandex.passport.internal.usecase.ui.LoadAccountsUseCase
import com.yandex.passport.internal.util.SystemUtil
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class LoginRouterViewModel : ViewModel() {
    private val globalComponent: PassportProcessGlobalComponent = DaggerWrapper.getPassportProcessGlobalComponent()
    private val loadAccountsUseCase: LoadAccountsUseCase = globalComponent.loadAccountsUseCase

    /**
     * Created with no replay and no extra buffer, so a value emitted while nothing collects is
     * dropped, and emit suspends until current collectors take it.
     */
    private val routingDataFlow = MutableSharedFlow<LoginRoutingData>()
    val sharedRoutingDataFlow: SharedFlow<LoginRoutingData>
        get() = routingDataFlow

    fun onFirstStart(context: Context, loginProperties: LoginProperties) {
        viewModelScope.launch {
            routingDataFlow.emit(createRoutingData(context, loginProperties))
        }
    }

    private suspend fun createRoutingData(context: Context, loginProperties: LoginProperties): LoginRoutingData {
        // The LAZY start means accounts load only when getSelectedAccount awaits them, so the
        // web-view branch never triggers a load. Using the caller's coroutineContext makes this
        // job a child of the launching coroutine.
        val deferredAccounts = CoroutineScope(coroutineContext).async(start = CoroutineStart.LAZY) {
            loadAccountsUseCase.execute(LoadAccountsUseCase.Params(loginProperties.filter))
        }
        val routingData = if (loginProperties.isAuthInWebView && SystemUtil.isWebViewAvailable(context)) {
                LoginRoutingData.AuthInWebView(loginProperties)
            } else if (isGimapMailish(loginProperties, deferredAccounts)){
                // Awaiting the same Deferred again returns the result already loaded by
                // isGimapMailish, so accounts load at most once. For MAILISH_OTHER this await is
                // the first load.
                val selectedAccount = getSelectedAccount(deferredAccounts, loginProperties)
                LoginRoutingData.MailGimap(loginProperties, selectedAccount)
            } else {
                LoginRoutingData.Bouncer(loginProperties)
            }
        // This stops a load that never started. After an await the job has already completed, so
        // cancel has no effect.
        deferredAccounts.cancel()
        return routingData
    }

    private suspend fun getSelectedAccount(deferredAccounts: Deferred<LoadAccountsUseCase.Loaded>,
                                           loginProperties: LoginProperties): ModernAccount? {
        val loaded = deferredAccounts.await()
        return findSelectedAccount(loaded.accountsSnapshot, loginProperties)
    }

    /**
     * MAILISH_OTHER returns true without loading accounts. In every other case the check awaits
     * the load and returns false when no account matches.
     */
    private suspend fun isGimapMailish(loginProperties: LoginProperties, deferredAccounts: Deferred<LoadAccountsUseCase.Loaded>) =
        if (loginProperties.socialConfiguration == PassportSocialConfiguration.MAILISH_OTHER) {
            true
        } else {
            val selectedAccount = getSelectedAccount(deferredAccounts, loginProperties)
            selectedAccount?.let {
                "OTHER" == selectedAccount.socialProvider
            } ?: false
        }

    private fun findSelectedAccount(
        accountsSnapshot: AccountsSnapshot,
        loginProperties: LoginProperties
    ): ModernAccount? {
        val uid = loginProperties.uid
        val login = loginProperties.login
        // The uid takes precedence over the login. If both are set and the uid finds nothing, the
        // result is null and the login is never tried.
        return if (uid != null) {
            accountsSnapshot.findByUid(toUid(uid))
        } else if (login != null) {
            accountsSnapshot.findByName(login)
        } else {
            null
        }
    }

    /**
     * The web-view case opens the QR auth flow using the login's theme and primary environment,
     * with the skip button hidden.
     */
    fun createIntent(context: Context, data: LoginRoutingData): Intent = when (data) {
        is LoginRoutingData.AuthInWebView -> GlobalRouterActivity.createIntent(
            context,
            AuthByQrProperties.Builder()
                .withTheme(data.loginProperties.theme)
                .withEnvironment(data.loginProperties.filter.primaryEnvironment)
                .withShowSkipButton(false)
                .build()
        )
        is LoginRoutingData.MailGimap -> MailGIMAPActivity.createIntent(
            context,
            data.loginProperties,
            data.selectedAccount
        )
        is LoginRoutingData.Bouncer -> {
            // The copy leaves the caller's properties unchanged and sets forceNative only for the
            // bouncer launch.
            val loginProperties = data.loginProperties.copy(
                forceNative = true
            )
            BouncerActivity.createIntent(context, loginProperties)
        }
    }
}
