/*
 * Wraps the URL in a Show3Ds event and sends it to the view model's event channel.
 */
package com.yandex.payment.divkit.select

internal suspend fun sendShow3DsEvent(
    viewModel : DKSelectViewModelRefactor,
    url : String
) = viewModel.eventChannel().send(IncomingChallengeEvent.Show3Ds(url))
