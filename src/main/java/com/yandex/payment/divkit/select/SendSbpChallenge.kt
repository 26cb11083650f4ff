/*
 * Hands the SBP challenge and its token to the view model's challenge channel, and may suspend
 * until the channel accepts it.
 */
package com.yandex.payment.divkit.select

import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.SbpChallengeInfo

internal suspend fun DKSelectViewModel.sendSbpChallenge(
    sbpChallengeInfo: SbpChallengeInfo,
    token: PaymentMethod.SbpToken
) {
    challengeChannel.send(IncomingChallengeEvent.ShowChallenge(sbpChallengeInfo, token))
}
