/*
 * Binds payment cards and removes bindings through the backend APIs, reporting analytics events
 * around each step. The v1 path sends the raw card fields in one request. The challenge path
 * serializes the card to JSON, encrypts it, creates a binding, verifies it against the mobile
 * backend, then polls the binding payment status and hands each response to a handler built from
 * the callback. Verifying an existing card skips straight to the verify and poll stages. The
 * cancellation token of the latest polling is kept in a field so cancelPolling can stop it from
 * outside.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.CancellationToken
import com.yandex.xplat.common.JSONSerializer
import com.yandex.xplat.common.Log
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.PollingFixedIntervalStrategy
import com.yandex.xplat.common.PollingOptions
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.getVoid
import com.yandex.xplat.common.poll
import com.yandex.xplat.common.reject

/**
 * bindingNumber is always sent on v1 requests, but on the encrypted path only when purchaseToken
 * is null; purchaseToken, when present, is passed to verification.
 */
internal open class CardBindingService(
    private val payer: Payer,
    private val merchant: Merchant,
    private val serializer: JSONSerializer,
    private val cardDataCipher: CardDataCipher,
    private val mobileBackendApi: MobileBackendApi,
    private val diehardBackendAPI: DiehardBackendApi,
    private val purchaseToken: String?,
    private val bindingNumber: Int,
    private val pollingConfig: CheckPaymentPollingConfig
) {

    /**
     * Set by each performPolling call, and cleared by cancelPolling or when that same polling
     * finishes.
     */
    private var cancellationToken: CancellationToken? = null

    /**
     * Builds the payload that bindV2 encrypts; a serializer failure comes back as an error Result,
     * and bindV2 turns it into a rejected promise.
     */
    private fun serializeCardData(card: NewCard): Result<String> {
        val json = MapJSONItem()
            .putString("cvn", card.cvn)
            .putString("card_number", card.cardNumber)
            .putString("expiration_year", card.expirationYear)
            .putString("expiration_month", card.expirationMonth)
        return serializer.serialize(json)
    }

    /**
     * Single-request binding: the card fields go into the request as given, and the result has
     * only the binding id with a null purchase token, because nothing is polled on this path.
     */
    open fun bindNewCard(card: NewCard): XPromise<CardBindingInfo> {
        PaymentAnalytics.events.bindCardStarted().report()
        val request = BindNewCardRequest(
            payer.oauthToken,
            merchant.serviceToken,
            card.cardNumber,
            card.expirationMonth,
            card.expirationYear,
            card.cvn,
            bindingNumber
        )
        // The analytics event gets the output of maskCardNumber, not the raw card number.
        val binNumberPrefix = maskCardNumber(card.cardNumber)
        return PaymentAnalytics.events.bindNewCard(binNumberPrefix, BindCardApiVersionForAnalytics.v1).track(
            diehardBackendAPI.bindNewCard(request).then { response->
                CardBindingInfo(
                    response.bindingId,
                    null
                )
            }
        )
    }

    open fun bindNewCardWithChallenge(card: NewCard, callback: ChallengeCallback): XPromise<CardBindingInfo> {
        PaymentAnalytics.events.bindCardStarted().report()
        val binNumberPrefix = maskCardNumber(card.cardNumber)
        return PaymentAnalytics.events.bindNewCard(binNumberPrefix, BindCardApiVersionForAnalytics.v2).track(bindV2(card, callback))
    }

    /**
     * Only the token stored last is cancelled; each performPolling overwrites the field, so an
     * earlier polling still running is not reached by this call.
     */
    open fun cancelPolling() {
        cancellationToken?.cancel()
        cancellationToken = null
    }

    /**
     * Unbinding uses only the payer's OAuth token, with no merchant token; the response body is
     * dropped and the promise resolves to Unit.
     */
    open fun unbindCard(cardID: String) : XPromise<Unit> {
        val request = UnbindCardRequest(
            payer.oauthToken,
            cardID
        )
        return PaymentAnalytics.events.unbindCard(cardID).track(
            diehardBackendAPI.unbindCard(request).then { _ -> getVoid() }
        )
    }

    /**
     * For a card that is already bound: skips creation and goes straight to verification and
     * status polling, tracked as the verifyBinding event.
     */
    open fun verifyBindingWithChallenge(cardId: String, callback: ChallengeCallback): XPromise<CardBindingInfo> {
        return PaymentAnalytics.events.verifyBinding(cardId).track(
            verifyBinding(cardId, callback)
        )
    }

    /**
     * Chain: encrypt the serialized card, create the binding, verify it with the new bindingId and
     * purchaseToken, then poll with the purchase token that verification returns. A stage that
     * rejects ends the chain, and the later stages do not run.
     */
    private fun bindV2(card: NewCard, callback: ChallengeCallback): XPromise<CardBindingInfo> {
        // Checked before anything is serialized or encrypted; the !! inside the chain relies on
        // this check.
        if (payer.oauthToken == null) {
            return reject(CardBindingServiceError.emptyOAuthToken())
        }

        val serializeResult = serializeCardData(card)
        if (serializeResult.isError()) {
            return reject(serializeResult.getError())
        }

        // Created once before any request, so every polled response goes to the same handler.
        val checkPaymentPolling = CheckBindingPaymentPollingHandler(callback)
        return cardDataCipher.encrypt(serializeResult.getValue()).flatThen { encrypted ->
            val bindRequest = NewCardBindingRequest(
                payer.oauthToken!!,
                merchant.serviceToken,
                encrypted.encryptedData,
                encrypted.keyId,
                // the binding number is only sent when there is no purchase token
                if (purchaseToken == null) bindingNumber else null
            )
            PaymentAnalytics.events.newCardBindingRequest().track(diehardBackendAPI.newCardBinding(bindRequest))
        }.flatThen { result ->
            val verifyRequest = VerifyBindingRequest(result.bindingId, purchaseToken)
            PaymentAnalytics.events.newCardBindingResponse(result.bindingId).report()
            PaymentAnalytics.events.verifyBindingRequest().track(mobileBackendApi.verifyBinding(verifyRequest))
        }.flatThen { response->
            PaymentAnalytics.environment.withOrderId(response.purchaseToken)
            PaymentAnalytics.events.verifyBindingResponse(response.purchaseToken).report()
            PaymentAnalytics.events.bindingStatusPolling().track(performPolling(response.purchaseToken, checkPaymentPolling))
        }
    }

    private fun verifyBinding(bindingToken: String, callback: ChallengeCallback): XPromise<CardBindingInfo> {
        if (payer.oauthToken == null) {
            return reject(CardBindingServiceError.emptyOAuthToken())
        }

        // The card id passed in is used as the binding id of the verify request.
        val verifyRequest = VerifyBindingRequest(bindingToken, purchaseToken)
        val checkPaymentPolling = CheckBindingPaymentPollingHandler(callback)
        return mobileBackendApi.verifyBinding(verifyRequest).flatThen { response->
            PaymentAnalytics.environment.withOrderId(response.purchaseToken)
            performPolling(response.purchaseToken, checkPaymentPolling)
        }
    }

    /**
     * Each call replaces the stored cancellation token with a fresh one. The poll helper repeats
     * the status check at pollingConfig.interval, bounded by pollingConfig.timeout, and passes
     * each response to polling.handleResponse. The final response becomes a CardBindingInfo
     * holding its binding id and purchase token.
     */
    private fun performPolling(paymentToken: String, polling: CheckBindingPaymentPolling): XPromise<CardBindingInfo> {
        val token = CancellationToken()
        cancellationToken = token
        val options = PollingOptions(
            null,
            PollingFixedIntervalStrategy(pollingConfig.interval),
            pollingConfig.timeout,
            token
        )
        return poll({
            diehardBackendAPI.checkBindingPayment(CheckPaymentRequest(paymentToken))
        }, { response->
            polling.handleResponse(response)
        }, options)
            .then { response->
                CardBindingInfo(
                    response.bindingId,
                    response.purchaseToken
                )
            }
            .catch { error : YSError->
                Log.error("Check status polling failed: ${error.message}")
                // The error is logged and then rejected again, so callers still receive the
                // original error.
                reject(error)
            }
            .finally {
                // Runs after success and after failure, so a finished polling never leaves its own
                // token behind.
                if (cancellationToken === token) {
                    cancellationToken = null
                }
            }
    }
}
