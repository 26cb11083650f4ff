/*
 * Packs the SBP challenge info and the chosen SBP token into one ShowChallenge event and sends it
 * through the view model's event channel, so consumers receive both together.
 */
package com.yandex.payment.divkit.select

import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.SbpChallengeInfo

internal suspend fun sendShowChallengeEvent(
    viewModel: DKSelectViewModelRefactor,
    sbpChallengeInfo: SbpChallengeInfo,
    selectedSbpToken: PaymentMethod.SbpToken
) = viewModel.eventChannel().send(IncomingChallengeEvent.ShowChallenge(sbpChallengeInfo, selectedSbpToken))
