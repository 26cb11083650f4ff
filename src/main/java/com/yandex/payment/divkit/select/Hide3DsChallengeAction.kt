/*
 * Sends a hide-3DS event into the view model's challenge channel.
 */
package com.yandex.payment.divkit.select

internal class Hide3DsChallengeAction(private val model: DKSelectViewModel) {

    suspend operator fun invoke() {
        model.challengeChannel.send(IncomingChallengeEvent.Hide3ds)
    }
}
