/*
 * Turns each request to show a new account into one of two actions: a fallback screen state or a
 * start of the sloth login flow. Other action types are dropped from this middleware's output. The
 * choice depends on the sloth feature flag and on whether WebAmUtils allows web login for the
 * given properties. Both paths pass along the incoming properties and relogin flag.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.dorvivex.darkside.mvi.Middleware
import com.yandex.passport.internal.features.SlothFeature
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.sloth.SlothVariant
import com.yandex.passport.internal.ui.domik.webam.WebAmUtils
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class ShowLoginMiddleware(
    private val webAmUtils: WebAmUtils,
    private val feature: SlothFeature,
) : Middleware<LoginAction> {
    /**
     * Only ShowNewAccount actions pass the filter, and each one yields exactly one outgoing
     * action.
     */
    override fun accept(actions: Flow<LoginAction>): Flow<LoginAction> = actions
        .filterIsInstance<LoginAction.ShowNewAccount>()
        .map { createLoginAction(it) }

    private fun createLoginAction(new: LoginAction.ShowNewAccount): LoginAction {
        return if (needsFallback(new.properties))
            // The fallback state copies the navigation flags from the incoming action and uses a
            // FrozenExperiments built from an empty map.
            LoginAction.Fallback(
                LoginUiState.Fallback(
                    new.properties,
                    FrozenExperiments(emptyMap(), false, false),
                    new.canGoBack,
                    new.selectedAccount,
                    new.relogin,
                    new.accountChangeAllowed
                )
            )
        else LoginAction.StartSloth(
            SlothParams(
                SlothVariant.Login(
                    new.properties,
                    new.relogin
                ),
                new.properties.filter.primaryEnvironment
            )
        )
    }

    /**
     * Short-circuits, so webAmUtils is consulted only when the feature is enabled. Disabled
     * feature, or enabled feature with WebAm refused, both give true.
     */
    private fun needsFallback(properties: LoginProperties): Boolean {
        return !feature.isEnabled() || !canUseWebAm(properties)
    }

    private fun canUseWebAm(loginProperties: LoginProperties): Boolean {
        return webAmUtils.isWebAmEnabled(loginProperties)
    }
}
