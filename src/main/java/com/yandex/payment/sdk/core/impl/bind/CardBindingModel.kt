/*
 * Wraps a card binding service so bind, unbind and verify calls report back through a Result
 * callback. Each service promise's success or failure is converted, then delivered to the
 * completion through dispatch. Successful bind or verify outcomes become
 * CardBindingVerification.NONE holding the returned binding id and card mask, and failures are
 * mapped with PaymentKitError.fromYSError. The challenge variants also hand a Callback to the
 * service, so 3DS show and hide events reach the same completion ahead of the final result.
 */
package com.yandex.payment.sdk.core.impl.bind

import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.CardBindingVerification
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.dispatch
import com.yandex.xplat.common.Uri
import com.yandex.xplat.payment.sdk.CardBindingService
import com.yandex.xplat.payment.sdk.ChallengeCallback
import com.yandex.xplat.payment.sdk.NewCard

class CardBindingModel(private val cardBindingService: CardBindingService) {

    /**
     * No challenge callback is passed, so the completion gets exactly one call: NONE or an error.
     */
    fun bind(card: NewCard, completion: Result<CardBindingVerification, PaymentKitError>) {
        cardBindingService.bindNewCard(card)
            .then {
                dispatch { completion.onSuccess(CardBindingVerification.NONE(BoundCard(it.bindingId, it.cardMask))) }
            }
            .`catch` {
                dispatch { completion.onError(PaymentKitError.fromYSError(it)) }
            }
    }

    /**
     * The completion can receive onSuccess several times, for example CHALLENGE_3DS, then
     * HIDE_3DS, then NONE, so callers must not treat the first success as final.
     */
    fun bindV2(card: NewCard, completion: Result<CardBindingVerification, PaymentKitError>) {
        cardBindingService.bindNewCardWithChallenge(card, Callback(completion))
            .then {
                dispatch { completion.onSuccess(CardBindingVerification.NONE(BoundCard(it.bindingId, it.cardMask))) }
            }
            .`catch` {
                dispatch { completion.onError(PaymentKitError.fromYSError(it)) }
            }
    }

    fun cancelBinding() {
        cardBindingService.cancelPolling()
    }

    /**
     * The service's Unit result is forwarded unchanged on success.
     */
    fun unbind(cardId: String, completion: Result<Unit, PaymentKitError>) {
        cardBindingService.unbindCard(cardId)
            .then {
                dispatch { completion.onSuccess(it) }
            }
            .`catch` {
                dispatch { completion.onError(PaymentKitError.fromYSError(it)) }
            }
    }

    /**
     * Uses the same challenge flow as bindV2, but for an already bound card id.
     */
    fun verifyCard(cardId: String, completion: Result<CardBindingVerification, PaymentKitError>) {
        cardBindingService.verifyBindingWithChallenge(cardId, Callback(completion))
            .then {
                dispatch { completion.onSuccess(CardBindingVerification.NONE(BoundCard(it.bindingId, it.cardMask))) }
            }
            .`catch` {
                dispatch { completion.onError(PaymentKitError.fromYSError(it)) }
            }
    }

    // Forwards 3DS challenge show/hide events to the completion.
    private class Callback(private val completion: Result<CardBindingVerification, PaymentKitError>) : ChallengeCallback {

        override fun hide3ds() {
            dispatch { completion.onSuccess(CardBindingVerification.HIDE_3DS) }
        }

        override fun show3ds(uri: Uri) {
            // Only the string value of the Uri is passed on.
            dispatch { completion.onSuccess(CardBindingVerification.CHALLENGE_3DS(uri.value)) }
        }
    }
}
