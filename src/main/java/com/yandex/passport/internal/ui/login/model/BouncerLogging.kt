/*
 * Builds compact, human-readable log strings for the login model types. The LoginState formatter
 * delegates to the LoginUiState, LoginProperties and LoginParameters formatters. The LoginUiState
 * formatter in turn calls the LoginProperties and SlothParams ones, so nested values are
 * summarized rather than dumped whole. Collections are reported only by size, and some values are
 * reduced to a class name or display name.
 */
package com.yandex.passport.internal.ui.login.model

import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.SlothParams
import kotlin.text.trimIndent

public fun LoginState.toLogString(): String {
    return "LoginState(" +
            "uiState=${uiState.toLogString()}, " +
            "result=$result," +
            "loginProperties=${loginProperties?.toLogString()}," +
            "loginParameters=${loginParameters?.toLogString()}, " +
            "challengeState=$challengeState" +
            ")"
}

public fun LoginProperties.toLogString(): String {
    return "LoginProperties(" +
            "filter=$filter," +
            "selectedUid=$selectedUid, " +
            "isAdditionOnlyRequired=$isAdditionOnlyRequired, " +
            "isRegistrationOnlyRequired=$isRegistrationOnlyRequired, " +
            "source=$source," +
            "webAmProperties=$webAmProperties, " +
            "setAsCurrent=$isSetAsCurrent, " +
            "..." +
            ")"
}

public fun SlothParams.toLogString(): String {
    return "SlothParams(variant=${variant::class.java.name}, environment=$environment"
}

public fun LoginUiState.toLogString(): String {
    // The when covers each LoginUiState case listed here, and every branch yields only the text
    // that follows the "LoginUiState." prefix added on return.
    val state = when (this) {
        LoginUiState.Error -> "Error"
        is LoginUiState.Fallback -> "Fallback(" +
                "properties=${properties.toLogString()}," +
                "frozenExperiments.size=${frozenExperiments.experiments.size}," +
                "canGoBack=$canGoBack," +
                selectedAccount.formatNamedValue("selectedAccount") +
                "isAccountChangeAllowed=$isAccountChangeAllowed, " +
                "isRelogin=$isRelogin" +
                ")"
        is LoginUiState.Roundabout -> "Roundabout(" +
                "loginProperties=${loginProperties.toLogString()}," +
                "accounts.size=${accounts.size}" +
                ")"
        is LoginUiState.Challenge,
        is LoginUiState.Loading, -> toString()
        is LoginUiState.Sloth -> "Sloth(params=${params.toLogString()}, interactor=$interactor)"
    }
    return "LoginUiState.${state.trimIndent()}"
}

public fun LoginParameters.toLogString(): String {
    // loginProperties is written as a fixed label rather than its contents, and account lists
    // appear only as counts.
    return "LoginParameters(" +
            "loginProperties=LoginProperties, accounts.size=${accounts.size}," +
            "childInfoAccount.size=${childInfoAccounts.size}," +
            "selectedAccount=${selectedAccount?.primaryDisplayName ?: "null"}," +
            "isRelogin=$isRelogin, " +
            "isAccountChangeAllowed=$isAccountChangeAllowed" +
            ")"
}

public fun LoginAction.loginActionClassName(): String {
    return this::class.java.name
}

/**
 * Yields "name=value" for a non-null receiver and an empty string for null, so an absent value
 * drops out of the output entirely.
 */
private fun Any?.formatNamedValue(name: String) = this?.let { "$name=$this" }.orEmpty()
