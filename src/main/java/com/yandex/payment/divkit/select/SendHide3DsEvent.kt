/*
 * Sends a Hide3ds event into the view model's event channel, as a suspend call.
 */
package com.yandex.payment.divkit.select

internal suspend fun sendHide3DsEvent(
    viewModel: DKSelectViewModelRefactor
) = viewModel.eventChannel().send(IncomingChallengeEvent.Hide3ds)
