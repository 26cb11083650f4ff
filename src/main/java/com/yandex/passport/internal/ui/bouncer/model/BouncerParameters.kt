package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.properties.LoginProperties

/**
 * What the bouncer routes on: the login properties, the accounts it may offer and the one
 * already chosen.
 */
internal data class BouncerParameters(
    val properties: LoginProperties,
    val regularAccounts: List<RoundaboutAccount>,
    val selectedAccount: ModernAccount?,
    val lastLoggedAccount: ModernAccount?,
    val hasLoginHint: Boolean,
    /**
     * The children of each parent account, by the parent's account name, for the sorting of the
     * list.
     */
    val children: Map<String, List<Uid>> = emptyMap(),
)

internal fun BouncerParameters.describeParameters(): String =
    "BouncerParameters(accounts=${regularAccounts.size}, selected=${selectedAccount?.uid?.value}, " +
        "lastLogged=${lastLoggedAccount?.uid?.value}, hasLoginHint=$hasLoginHint)"

internal fun BouncerUiState.describeState(): String = when (this) {
    is BouncerUiState.Loading -> "Loading(canCancel=$canCancel)"
    is BouncerUiState.Challenge -> "Challenge(uid=${uid.value})"
    is BouncerUiState.Roundabout -> "Roundabout(accounts=${accounts.size})"
    is BouncerUiState.WaitConnection -> "WaitConnection"
    BouncerUiState.WrongAccount -> "WrongAccount"
    is BouncerUiState.Error -> "Error($tag, $description)"
    is BouncerUiState.Fallback -> "Fallback(canGoBack=$canGoBack, isRelogin=$isRelogin, forceNative=$forceNative)"
    is BouncerUiState.Sloth -> "Sloth"
    is BouncerUiState.ChooseMaster -> "ChooseMaster(masters=${masters.size})"
}

internal fun LoginProperties.toLogString(): String =
    "LoginProperties(source=$source, theme=$theme, uid=${uid?.value}, hasLoginHint=${!loginHint.isNullOrEmpty()}, " +
        "isRegistrationEnabled=$isRegistrationEnabled, forceNative=$forceNative)"
