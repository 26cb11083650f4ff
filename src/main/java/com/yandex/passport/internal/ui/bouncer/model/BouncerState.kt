/*
 * Immutable snapshot of the bouncer flow; its defaults give a non-cancellable loading screen, a
 * pending result, an unknown challenge state and no properties, parameters or phone number.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.internal.properties.LoginProperties

internal data class BouncerState(
    val uiState: BouncerUiState = BouncerUiState.Loading(canCancel = false),
    val result: BouncerResult = BouncerResult.Pending,
    val loginProperties: LoginProperties? = null,
    val bouncerParameters: BouncerParameters? = null,
    val challengeState: ChallengeState = ChallengeState.UNKNOWN,
    val phoneNumber: String? = null,
)
