/*
 * Outcomes of a polling step: done, a challenge to show, or a challenge type to hide.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.xplat.payment.sdk.MobilePaymentChallenge

sealed class PollingResult {
    data object Success : PollingResult()
    class ShowChallenge(val challenge: MobilePaymentChallenge) : PollingResult()
    class HideChallenge(val challengeType: String) : PollingResult()
}
