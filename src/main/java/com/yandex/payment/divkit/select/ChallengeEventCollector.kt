/*
 * Routes each challenge event from the select fragment's view model to the matching action on the
 * fragment, its callbacks or its view model. Events arrive through emit and go to a single when
 * over the event type, so they are handled one at a time, in the order the flow delivers them.
 * Hide events take the challenge off screen. CVV and SBP events go to the host callbacks. A device
 * challenge starts a 3DS method step, whose outcome is sent to analytics and then back to the view
 * model.
 */
package com.yandex.payment.divkit.select

import android.util.Base64
import com.yandex.payment.divkit.cvv_confirm.CvvConfirmFragment
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.flow.FlowCollector

internal class ChallengeEventCollector(
    private val fragment: DKSelectFragment,
) : FlowCollector<IncomingChallengeEvent> {
    override suspend fun emit(value: IncomingChallengeEvent) {
        handleChallengeEvent(value)
    }

    private suspend fun handleChallengeEvent(event: IncomingChallengeEvent) {
        when (event) {
            is IncomingChallengeEvent.HideCvv,
            is IncomingChallengeEvent.Hide3ds,
            -> {
                // HideCvv and Hide3ds are handled the same way: the challenge view is hidden,
                // user input is cleared, then the challenge is cleared.
                fragment.showOrHideChallenge(show = false)
                fragment.callbacks.clearUserInput()
                fragment.clearChallenge()
            }

            is IncomingChallengeEvent.OpenCvv -> {
                // Callback state is reset before the CVV screen opens. Whether the event is
                // ForceCvv is passed as the second argument of openBindScreen.
                fragment.callbacks.resetState()
                fragment.callbacks.openBindScreen(
                    CvvConfirmFragment.newInstance(fragment.cvvArgs(event)),
                    event is IncomingChallengeEvent.OpenCvv.ForceCvv,
                )
            }

            is IncomingChallengeEvent.Show3Ds -> {
                fragment.show3Ds(event.url, event.trustedUrls)
            }

            is IncomingChallengeEvent.ShowChallenge -> {
                fragment.callbacks.confirmSbpChallenge(event.challengeInfo, event.sbpToken)
                // The challenge is cleared only after the SBP challenge info and token have been
                // handed to the callbacks.
                fragment.clearChallenge()
            }

            is IncomingChallengeEvent.OpenInBrowser -> {
                fragment.openInBrowser(event.url)
            }

            is IncomingChallengeEvent.ShowDeviceChallenge -> {
                // When isCvvRequired returns false, no 3DS screen opens and the method state is
                // updated with false, no data and no result.
                if (fragment.callbacks.isCvvRequired()) {
                    // The same encoded bytes go to the challenge as method data and,
                    // Base64-encoded, to analytics and to the view model.
                    val json = fragment.viewModel.encodeDeviceChallenge(event)
                    fragment.callbacks.openThreeDsChallenge(
                        fragment = fragment,
                        emailRequired = fragment.callbacks.isEmailRequired(),
                        methodUrl = fragment.stringResolver.resolve(fragment.paymentParams.email),
                        termUrl = fragment.stringResolver.resolve(fragment.paymentParams.cardID),
                        payerUid = event.payerUid,
                        userAgent = AppMetrica.getUuid(fragment.requireContext()) ?: "",
                        method3dsData = json,
                        callback = { result ->
                            // The encoded data is only passed on when a result came back
                            var eventData: String? = null
                            if (result != null) {
                                // NO_WRAP keeps the Base64 text on one line. When result is null,
                                // eventData stays null, so analytics receives the text "null" for
                                // both the data and the result.
                                eventData = Base64.encodeToString(json, Base64.NO_WRAP)
                            }
                            fragment.eventReporter.report(
                                PaymentAnalytics.events().deviceChallengeResult(
                                    result != null,
                                    eventData.toString(),
                                    result.toString(),
                                ),
                            )
                            fragment.viewModel.updateMethodState(result != null, eventData, result)
                        },
                    )
                } else {
                    fragment.viewModel.updateMethodState(false, null, null)
                }
            }
        }
    }
}
