/*
 * Turns BindCardService calls into a single stream of CardBindingVerification results on the main
 * thread. For each binding, one completion gets both the challenge steps and the outcome. 3DS
 * callbacks report CHALLENGE_3DS and HIDE_3DS as onSuccess values. The service result then reports
 * NONE with a BoundCard built from the card id and rrn, or a failure converted by
 * PaymentKitError.fromExternalError. Callback serves the challenge-based new-card and saved-card
 * flows, MobileChallengeCallbackBridge serves the mobile-challenge flow, and the flow without a
 * challenge has no callback.
 */
package com.yandex.payment.sdk.core.impl.bind

import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.CardBindingVerification
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.runOnMainThread
import com.yandex.payment.sdk.core.utils.toTokenizeNewCardData
import com.yandex.xplat.common.Uri
import com.yandex.xplat.common.YSError
import com.yandex.xplat.payment.sdk.BindCardService
import com.yandex.xplat.payment.sdk.BindingService
import com.yandex.xplat.payment.sdk.CardBindingInfo
import com.yandex.xplat.payment.sdk.Challenge3ds
import com.yandex.xplat.payment.sdk.ChallengeCallback
import com.yandex.xplat.payment.sdk.MobileChallengeCallback
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentChallengeInfo

internal class BindingModel(
    private val bindingService: BindCardService
) {
    /**
     * Challenge callback for bindNewCard and bindSavedCard; each method switches to the main
     * thread before touching the completion.
     */
    private class Callback(
        private val completion: Result<CardBindingVerification, PaymentKitError>,
    ) : ChallengeCallback {

        override fun openUrl(uri: Uri) = runOnMainThread {
            deliverChallenge3ds(uri)
        }

        override fun onFinished() = runOnMainThread {
            deliverHide3ds()
        }

        /**
         * Challenge info is not forwarded; the caller sees only the 3DS URL and the end of the 3DS
         * step.
         */
        override fun onChallenge(challengeInfo: PaymentChallengeInfo) {
        }

        private fun deliverChallenge3ds(uri: Uri) {
            // Only the redirect URL is set here, while the mobile-challenge bridge also passes
            // trusted URLs.
            completion.onSuccess(CardBindingVerification.CHALLENGE_3DS(redirectUrl = uri.getUriString()))
        }

        private fun deliverHide3ds() =
            completion.onSuccess(CardBindingVerification.HIDE_3DS)
    }

    /**
     * Challenge callback for bindNewCardWithMobileChallenge, which maps mobile challenges onto the
     * same 3DS steps.
     */
    private class MobileChallengeCallbackBridge(
        private val completion: Result<CardBindingVerification, PaymentKitError>,
    ) : MobileChallengeCallback {

        /**
         * The error text is dropped. An error only closes the challenge page through HIDE_3DS, and
         * the binding's outcome still comes from the service result.
         */
        override fun onError(challengeType: String) = runOnMainThread {
            deliverHide3dsMobile()
        }

        override fun onChallenge(challenge: MobilePaymentChallenge) = runOnMainThread {
            deliverMobileChallenge(challenge)
        }

        private fun deliverMobileChallenge(challenge: MobilePaymentChallenge) {
            // A 3DS challenge carries its redirect URL and its trusted URLs to the caller.
            val challenge3ds = challenge as? Challenge3ds
            if (challenge3ds != null) {
                completion.onSuccess(
                    CardBindingVerification.CHALLENGE_3DS(
                        redirectUrl = challenge3ds.redirectUrl,
                        trustedUrls = challenge3ds.trustedUrls.map { it.url }
                    )
                )
            } else {
                // Any other challenge kind is still reported as CHALLENGE_3DS, with an empty
                // redirect URL.
                completion.onSuccess(CardBindingVerification.CHALLENGE_3DS(""))
            }
        }

        private fun deliverHide3dsMobile() =
            completion.onSuccess(CardBindingVerification.HIDE_3DS)
    }

    /**
     * The service's bindCardWithChallenge reports challenge steps through Callback, and its final
     * result becomes NONE with the bound card.
     */
    fun bindNewCard(card: NewCard, completion: Result<CardBindingVerification, PaymentKitError>) {
        bindingService.bindCardWithChallenge(card, Callback(completion))
            .onSuccess { onBindCardSuccess(completion, it) }
            .onFailure { onBindCardFailed(completion, it) }
    }

    /**
     * Binds a saved card by id through the service's confirmChallenge, with the same 3DS steps and
     * result as bindNewCard.
     */
    fun bindSavedCard(
        cardId: String,
        completion: Result<CardBindingVerification, PaymentKitError>,
    ) {
        bindingService.confirmChallenge(cardId, Callback(completion))
            .onSuccess { onBindSavedCardSuccess(completion, it) }
            .onFailure { onBindSavedCardFailed(completion, it) }
    }

    /**
     * Runs the service's confirmBinding for the card id; success delivers Unit on the main thread.
     */
    fun deleteCard(cardId: String, completion: Result<Unit, PaymentKitError>) {
        bindingService.confirmBinding(cardId)
            .onSuccess { onCancelSuccess(completion, it) }
            .onFailure { onCancelFailed(completion, it) }
    }

    /**
     * Only tells the service to cancel and calls no completion, so callers that need a failure
     * report it themselves, as BindApiImpl.cancel does for a pending binding.
     */
    fun cancelBinding() {
        bindingService.cancel()
    }

    /**
     * No challenge callback is given, so the completion gets only NONE or a failure, with no 3DS
     * steps.
     */
    fun bindNewCardWithoutChallenge(
        card: NewCard,
        completion: Result<CardBindingVerification, PaymentKitError>,
    ) {
        bindingService.bindNewCard(card)
            .onSuccess { onBindNewCardSuccess(completion, it) }
            .onFailure { onBindNewCardFailed(completion, it) }
    }

    /**
     * The service must be a BindingService for initCardVerification, because the cast throws
     * ClassCastException otherwise. The card becomes tokenize data with publicKey, and sessionId
     * and returnUrl go to the service unchanged.
     */
    fun bindNewCardWithMobileChallenge(
        card: NewCard,
        publicKey: String?,
        sessionId: String?,
        completion: Result<CardBindingVerification, PaymentKitError>,
        returnUrl: String?,
    ) {
        (bindingService as BindingService)
            .initCardVerification(
                card.toTokenizeNewCardData(publicKey),
                sessionId,
                MobileChallengeCallbackBridge(completion),
                returnUrl
            )
            .onSuccess { onBindCardWithChallengeSuccess(completion, it) }
            .onFailure { onBindCardWithChallengeFailed(completion, it) }
    }

    /**
     * The result helpers below differ only by flow. Each on... helper switches to the main thread,
     * and each deliver... helper reports NONE with the card id and rrn, or the converted error.
     */
    private fun onBindCardWithChallengeSuccess(
        completion: Result<CardBindingVerification, PaymentKitError>,
        result: CardBindingInfo,
    ) = runOnMainThread {
        deliverBindCardWithChallenge(completion, result)
    }

    private fun deliverBindCardWithChallenge(
        completion: Result<CardBindingVerification, PaymentKitError>,
        result: CardBindingInfo,
    ) {
        // This NONE comes after any challenge steps already sent through
        // MobileChallengeCallbackBridge on the same completion.
        completion.onSuccess(
            CardBindingVerification.NONE(
                BoundCard(
                    result.cardId,
                    result.rrn
                )
            )
        )
    }

    private fun onBindCardWithChallengeFailed(
        completion: Result<CardBindingVerification, PaymentKitError>,
        error: YSError,
    ) = runOnMainThread {
        deliverBindCardWithChallengeError(completion, error)
    }

    private fun deliverBindCardWithChallengeError(
        completion: Result<CardBindingVerification, PaymentKitError>,
        error: YSError,
    ) = completion.onFailure(PaymentKitError.fromExternalError(error))

    private fun onBindCardSuccess(
        completion: Result<CardBindingVerification, PaymentKitError>,
        result: CardBindingInfo,
    ) = runOnMainThread {
        deliverBindCardSuccess(completion, result)
    }

    private fun deliverBindCardSuccess(
        completion: Result<CardBindingVerification, PaymentKitError>,
        result: CardBindingInfo,
    ) {
        completion.onSuccess(
            CardBindingVerification.NONE(
                BoundCard(
                    result.cardId,
                    result.rrn
                )
            )
        )
    }

    private fun onBindCardFailed(
        completion: Result<CardBindingVerification, PaymentKitError>,
        error: YSError,
    ) = runOnMainThread {
        deliverBindCardError(completion, error)
    }

    private fun deliverBindCardError(
        completion: Result<CardBindingVerification, PaymentKitError>,
        error: YSError,
    ) = completion.onFailure(PaymentKitError.fromExternalError(error))

    private fun onBindSavedCardSuccess(
        completion: Result<CardBindingVerification, PaymentKitError>,
        result: CardBindingInfo,
    ) = runOnMainThread {
        deliverBindSavedCardSuccess(completion, result)
    }

    private fun deliverBindSavedCardSuccess(
        completion: Result<CardBindingVerification, PaymentKitError>,
        result: CardBindingInfo,
    ) {
        completion.onSuccess(
            CardBindingVerification.NONE(
                BoundCard(
                    result.cardId,
                    result.rrn
                )
            )
        )
    }

    private fun onBindSavedCardFailed(
        completion: Result<CardBindingVerification, PaymentKitError>,
        error: YSError,
    ) = runOnMainThread {
        deliverBindSavedCardError(completion, error)
    }

    private fun deliverBindSavedCardError(
        completion: Result<CardBindingVerification, PaymentKitError>,
        error: YSError,
    ) = completion.onFailure(PaymentKitError.fromExternalError(error))

    private fun onBindNewCardSuccess(
        completion: Result<CardBindingVerification, PaymentKitError>,
        result: CardBindingInfo,
    ) = runOnMainThread {
        deliverBindNewCardSuccess(completion, result)
    }

    private fun deliverBindNewCardSuccess(
        completion: Result<CardBindingVerification, PaymentKitError>,
        result: CardBindingInfo,
    ) {
        completion.onSuccess(
            CardBindingVerification.NONE(
                BoundCard(
                    result.cardId,
                    result.rrn
                )
            )
        )
    }

    private fun onBindNewCardFailed(
        completion: Result<CardBindingVerification, PaymentKitError>,
        error: YSError,
    ) = runOnMainThread {
        deliverBindNewCardError(completion, error)
    }

    private fun deliverBindNewCardError(
        completion: Result<CardBindingVerification, PaymentKitError>,
        error: YSError,
    ) = completion.onFailure(PaymentKitError.fromExternalError(error))

    /**
     * Used by deleteCard; the Unit result is passed through unchanged.
     */
    private fun onCancelSuccess(
        completion: Result<Unit, PaymentKitError>,
        result: Unit,
    ) = runOnMainThread {
        deliverCancelSuccess(completion, result)
    }

    private fun deliverCancelSuccess(
        completion: Result<Unit, PaymentKitError>,
        result: Unit,
    ) = completion.onSuccess(result)


    private fun onCancelFailed(
        completion: Result<Unit, PaymentKitError>,
        error: YSError,
    ) = runOnMainThread {
        deliverCancelError(completion, error)
    }

    private fun deliverCancelError(
        completion: Result<Unit, PaymentKitError>,
        error: YSError,
    ) = completion.onFailure(PaymentKitError.fromExternalError(error))
}
