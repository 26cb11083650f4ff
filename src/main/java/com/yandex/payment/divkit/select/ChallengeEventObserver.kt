/*
 * Collects the view model's challenge channel as a flow, passing each event to
 * ChallengeEventCollector.
 */
package com.yandex.payment.divkit.select

import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun DKSelectFragment.observeChallengeEvents() {
    viewModel.challengeChannel.receiveAsFlow().collect(
        ChallengeEventCollector(fragment = this)
    )
}
