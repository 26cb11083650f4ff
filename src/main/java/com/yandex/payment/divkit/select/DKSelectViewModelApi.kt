/*
 * Declares what a select-screen view model exposes to its UI: read-only state flows, shared flows
 * of UI events, actions, messages and select events, and a channel of incoming challenge events.
 * The UI drives it through methods that pick an index, start a payment with a chosen method and
 * callbacks, pass user input, refresh, reset, stop polling and clear it. The interface itself
 * fixes no call order.
 */
package com.yandex.payment.divkit.select

import com.yandex.payment.common.select.PaymentCoordinatorCallbacks
import com.yandex.payment.common.select.SelectScreenState
import com.yandex.payment.common.select.UserInput
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.datasource.payment.SelectMethodMediator
import com.yandex.xplat.payment.sdk.NewCard
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

public interface DKSelectViewModelApi {
    public val state: StateFlow<SelectScreenState>

    public val screenState: StateFlow<SelectScreenState>

    public val uiEvents: SharedFlow<Unit>

    public val actions: SharedFlow<UserInput?>

    public val messages: SharedFlow<Message>

    public val events: SharedFlow<SelectEvent?>

    /**
     * This is a Channel, not a flow, so each challenge event goes to one receiver and is not
     * broadcast.
     */
    public val challengeChannel: Channel<IncomingChallengeEvent>

    public fun setSelectedIndex(index: Int)

    public fun startPayment(
        payment: PaymentApi.Payment,
        selectMethodMediator: SelectMethodMediator?,
        paymentMethod: PaymentMethod,
        cvn: String?,
        data: NewCard?,
        callbacks: PaymentCoordinatorCallbacks,
        mandatorySaving: Boolean,
        shouldUseSpasibBonuses: Boolean,
        userConfirmedPayment: Boolean,
        googleApiVersionEnabled: Boolean,
        fallbackPageUrl: String?,
    )

    public fun onUserInput(input: UserInput)

    /**
     * This suspends while it handles the input and can return null, so callers must handle a
     * missing request type.
     */
    public suspend fun processUserInput(event: UserInput?): PaymentRequestType?

    public fun encodeDeviceChallenge(incomingEvent: IncomingChallengeEvent.ShowDeviceChallenge): ByteArray

    public fun updateMethodState(isEnabled: Boolean, cardId: String, reason: String)

    public fun refresh()

    public fun reset()

    public fun onCleared()

    public fun stopPolling()

    public fun start()
}
