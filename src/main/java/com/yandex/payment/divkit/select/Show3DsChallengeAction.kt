/*
 * Forwards the given 3DS URL to the view model's challenge channel as a show event.
 */
package com.yandex.payment.divkit.select

internal class Show3DsChallengeAction(
    private val model: DKSelectViewModel,
    private val url: String
) {

    suspend operator fun invoke() {
        model.challengeChannel.send(IncomingChallengeEvent.Show3Ds(url))
    }
}
