/*
 * Binds payment cards and SBP tokens by building backend requests and sending them to the mobile
 * or diehard backend, with most of them wrapped in eventReporter.reportEventWithPromise so an
 * analytics event follows the promise's outcome. The encrypted card flow runs in this order:
 * serialize the card to JSON, encrypt it, send the new binding to diehard, verify it on the mobile
 * backend to get a purchase token, store that token as the order id, and then poll. The
 * useCardVerificationStatusPolling flag chooses between polling verification status and polling
 * binding payment status. The mobile v2 flow initializes verification, reports the integration
 * profile, tokenizes the card, sends a v2 verify request and then polls the challenge by
 * verification id. Every poll helper stores its token in the single cancellationToken field that
 * cancel() uses, and all of them take their interval and timeout from pollingConfig.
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
import com.yandex.xplat.common.empty
import com.yandex.xplat.common.isNullOrEmpty
import com.yandex.xplat.common.pollWithResult
import com.yandex.xplat.common.toXPromise

open class BindingService(
    private val payer: Payer,
    private val merchant: Merchant,
    private val serializer: JSONSerializer,
    private val cardDataCipher: CardDataCipher,
    private val tokenizationService: TokenizationService,
    private val mobileBackendApi: MobileBackendApi,
    private val diehardBackendApi: DiehardBackendApi,
    private val currency: String?,
    private val regionId: Int,
    private val useCardVerificationStatusPolling: Boolean,
    private val eventReporter: ExtendedEventReporter,
    private val paymentEnvironment: PaymentEnvironment,
    private val requestId: () -> String,
    private val pollingConfig: CheckPaymentPollingConfig,
    private val integrationProfileListener: (IntegrationProfile?) -> Unit
) : BindCardService, BindSbpTokenService {
    /**
     * Shared by every poll helper. It is null before any poll starts, after cancel(), and after
     * the poll that owns it settles.
     */
    private var cancellationToken: CancellationToken? = null

    /**
     * Builds a flat JSON object from the four card fields and returns the serializer's Result
     * unchanged. encryptAndBindCard turns an error Result into a rejected promise before any
     * encryption starts.
     */
    private fun serializeCard(card: NewCard): Result<String> {
        val cardJson = MapJSONItem()
            .putString("cvn", card.cvn)
            .putString("card_number", card.cardNumber)
            .putString("expiration_year", card.expirationYear)
            .putString("expiration_month", card.expirationMonth)
        return serializer.serialize(cardJson)
    }

    /**
     * This path reports v1 in analytics: it sends the raw card fields and regionId straight to
     * diehard, with no encryption and no challenge polling. The start event is reported at once,
     * while the bindNewCard event follows the promise; the result carries only the payment method
     * id.
     */
    override fun bindNewCard(card: NewCard): XPromise<CardBindingInfo> {
        eventReporter.reportEvent(
            PaymentAnalytics.events.newCardBindingStarted()
        )

        val request = BindNewCardRequest(
            payer.oauthToken,
            merchant.serviceToken,
            card.cardNumber, card.expirationMonth, card.expirationYear, card.cvn,
            regionId
        )

        // Both values go only into the analytics event. The last argument flags a missing CVN, so
        // a null or "" cvn gives true.
        val maskedCardNumber = maskCardNumberKeepBin(card.cardNumber)
        val cardType = CardType.fromNumber(card.cardNumber).paymentSystem.toString()

        val event = PaymentAnalytics.events.bindNewCard(
            maskedCardNumber,
            BindCardApiVersionForAnalytics.v1,
            cardType,
            card.cvn.isNullOrEmpty()
        )

        return eventReporter.reportEventWithPromise(
            event,
            diehardBackendApi
                .bindNewCard(request)
                .flatten(::toCardBindingInfo)
        )
    }

    /**
     * Sends an unbind request for cardID to diehard under the unbindCard event, and onCardUnbound
     * reduces the response to Unit.
     */
    override fun confirmBinding(cardID: String): XPromise<Unit> {
        val request = UnbindCardRequest(
            payer.oauthToken,
            cardID
        )

        return eventReporter.reportEventWithPromise(
            PaymentAnalytics.events.unbindCard(cardID),
            diehardBackendApi
                .unbindCard(request)
                .flatten(::onCardUnbound)
        )
    }

    fun cancel2() {
        cancel()
    }

    /**
     * Cancels only the poll whose token is stored at the moment and then drops that token; it does
     * nothing when no token is stored.
     */
    override fun cancel() {
        cancellationToken?.cancel()
        cancellationToken = null
    }

    /**
     * Verifies a binding whose id is already known: requestCardVerification gets a purchase token
     * and polls it, and the event records which polling mode is active.
     */
    override fun confirmChallenge(cardId: String, callback: ChallengeCallback): XPromise<CardBindingInfo> {
        return eventReporter.reportEventWithPromise(
            PaymentAnalytics.events.verifyBinding(cardId, useCardVerificationStatusPolling),
            requestCardVerification(cardId, callback)
        )
    }

    /**
     * Submits a guess for SBP token verification with the resend flag set to false, and
     * toSbpVerifyInfo converts the backend status into a correct or incorrect verdict.
     */
    override fun bindSbpToken(tokenId: String, verificationId: String, guess: String, method: ChallengeMethod): XPromise<VerifySbpTokenInfo> {
        val request = VerifySbpPaymentRequest(tokenId, verificationId, guess, method, false)

        return eventReporter.reportEventWithPromise(
            PaymentAnalytics.events.verifySbpToken(tokenId, verificationId),
            mobileBackendApi.verifySbpPayment(request).flatten(::toSbpVerifyInfo)
        )
    }

    /**
     * Starts an SBP token binding, then onSbpBindingStarted polls the returned purchase token. The
     * outer bindSbpToken event therefore settles only after polling ends.
     */
    override fun startSbpBinding(redirectUrl: String, callback: BindSbpTokenCallback): XPromise<SbpTokenBindingInfo> {
        val request = BindSbpTokenRequest(redirectUrl)

        return eventReporter.reportEventWithPromise(
            PaymentAnalytics.events.bindSbpToken(),
            mobileBackendApi.bindSbpToken(request)
                .mapResult { response -> onSbpBindingStarted(callback, response)}
        )
    }

    /**
     * Sends an unbind request for tokenId under the unbindSbpToken event and returns the backend
     * response as it is.
     */
    override fun checkSbpBinding(tokenId: String): XPromise<BaseSbpResponse> {
        val request = UnbindSbpTokenRequest(tokenId)

        return eventReporter.reportEventWithPromise(
            PaymentAnalytics.events.unbindSbpToken(tokenId),
            mobileBackendApi.unbindSbpToken(request)
        )
    }

    override fun completeSbpBinding(tokenId: String, verificationId: String): XPromise<SmsCodeResendInfo> {
        // Calls the verify endpoint with an empty guess, the SMS method and the resend flag set to
        // true, which asks for a new SMS code.
        val request = VerifySbpPaymentRequest(tokenId, verificationId, "", ChallengeMethod.smsChallenge, true)

        return eventReporter.reportEventWithPromise(
            PaymentAnalytics.events.resendSbpSmsCode(tokenId, verificationId),
            mobileBackendApi.verifySbpPayment(request).mapResult {  response ->
                val denyResendUntil = response.denyResendUntil ?: return@mapResult YSError("Expected deny resend until field in resend code response").toXPromise()

                SmsCodeResendInfo(denyResendUntil).toXPromise()
            }
        )
    }

    /**
     * This path reports v2 in analytics: unlike bindNewCard, the card is encrypted, bound and then
     * verified through status polling, with challenges passed to the callback.
     */
    override fun bindCardWithChallenge(card: NewCard, callback: ChallengeCallback): XPromise<CardBindingInfo> {
        eventReporter.reportEvent(PaymentAnalytics.events.newCardBindingStarted())

        val maskedCardNumber = maskCardNumberKeepBin(card.cardNumber)
        val cardType = CardType.fromNumber(card.cardNumber).paymentSystem.toString()

        val event = PaymentAnalytics.events.bindNewCard(
            maskedCardNumber,
            BindCardApiVersionForAnalytics.v2,
            cardType,
            card.cvn.isNullOrEmpty()
        )

        return eventReporter.reportEventWithPromise(event, encryptAndBindCard(card, callback))
    }

    // MARK: ------ SBP payment methods -----------

    private fun onSbpBindingStarted(
        callback: BindSbpTokenCallback,
        response: BindSbpTokenResponse
    ): XPromise<SbpTokenBindingInfo> {
        // The handler gets each check response and drives the callback while polling runs.
        val polling = CheckSbpBindingPaymentPolling(callback)
        eventReporter.reportEvent(
            PaymentAnalytics.events.sbpBindingStarted(response.purchaseToken)
        )
        // Uses the same diehard checkBindingPayment endpoint as card binding, keyed by the SBP
        // purchase token.
        return pollSbpBindingPayment(response.purchaseToken, polling)
    }

    // MARK: ---------------- Binding payment methods -----------------

    private fun encryptAndBindCard(
        card: NewCard,
        callback: ChallengeCallback
    ): XPromise<CardBindingInfo> {
        // Rejects with an authorization error when there is no OAuth token. This check comes
        // before the !! in sendNewCardBinding further down the same chain.
        if (payer.oauthToken == null) {
            return BindingServiceError.emptyOAuthToken().toXPromise()
        }
        val cardJsonResult = serializeCard(card)
        if (cardJsonResult.isError) {
            return cardJsonResult.error.toXPromise()
        }

        val cardJson = cardJsonResult.value as String
        // Each step starts only after the previous promise resolves: encrypt, then the diehard
        // newCardBinding, then mobile verifyBinding and polling.
        return cardDataCipher
            .encrypt(cardJson)
            .mapResult { cardDataCipherResult -> sendNewCardBinding(cardDataCipherResult) }
            .mapResult { bindingResponse -> verifyNewCardBinding(bindingResponse, callback) }
    }

    private fun verifyNewCardBinding(
        bindingResponse: NewCardBindingResponse,
        callback: ChallengeCallback
    ): XPromise<CardBindingInfo> {
        // Verification is keyed by the binding id that diehard returned, together with the
        // currency, which may be null.
        val request = VerifyBindingRequest(bindingResponse.bindingId, currency)
        eventReporter.reportEvent(
            PaymentAnalytics.events.newCardBindingReceived(bindingResponse.bindingId)
        )
        return eventReporter.reportEventWithPromise(
                PaymentAnalytics.events.verifyBindingRequest(),
                mobileBackendApi
                    .verifyBinding(request)
            )
            .mapResult { response -> onCardBindingVerified(bindingResponse, callback, response) }
    }

    private fun onCardBindingVerified(
        bindingResponse: NewCardBindingResponse,
        callback: ChallengeCallback,
        response: VerifyBindingResponse
    ): XPromise<CardBindingInfo> {
        // The purchase token is stored as the environment's order id before polling starts, so it
        // is already set while challenges are handled.
        paymentEnvironment.setOrderId(response.purchaseToken)
        eventReporter.reportEvent(
            PaymentAnalytics.events.bindingPurchaseTokenReceived(response.purchaseToken)
        )
        // With status polling on, the mobile backend's checkVerification is polled and the result
        // carries the bindingId as its payment method id. With it off, diehard's
        // checkBindingPayment is polled and the result uses the response's paymentMethodId and
        // rrn.
        return eventReporter.reportEventWithPromise(
            PaymentAnalytics.events.bindingStatusPolling(useCardVerificationStatusPolling),
            if (useCardVerificationStatusPolling)
                pollVerification(
                    bindingResponse.bindingId,
                    response.purchaseToken,
                    CheckVerificationPollingHandler(callback, eventReporter))
            else pollBindingPayment(
                response.purchaseToken,
                CheckBindingPaymentPollingHandler(callback, eventReporter)
            )
        )
    }

    private fun sendNewCardBinding(cardDataCipherResult: CardDataCipherResult): XPromise<NewCardBindingResponse> {
        // The token was checked for null in encryptAndBindCard, which starts this chain.
        val payerToken = payer.oauthToken!!
        val request = NewCardBindingRequest(
            payerToken, merchant.serviceToken,
            cardDataCipherResult.hashAlgorithm,
            cardDataCipherResult.dataEncryptedBase64,
            if (currency == null) regionId else null // region id is sent only when no currency is set
        )
        return eventReporter.reportEventWithPromise(
            PaymentAnalytics.events.newCardBindingRequest(),
            diehardBackendApi.newCardBinding(request)
        )
    }

    /**
     * Follows the same route as the tail of encryptAndBindCard but uses a binding id that already
     * exists and reports no intermediate events.
     */
    private fun requestCardVerification(bindingId: String, callback: ChallengeCallback): XPromise<CardBindingInfo> {
        if (payer.oauthToken == null) {
            return BindingServiceError.emptyOAuthToken().toXPromise()
        }
        val request = VerifyBindingRequest(bindingId, currency)
        return mobileBackendApi
            .verifyBinding(request)
            .mapResult { response -> onVerifyBindingResponse(bindingId, callback, response) }
    }

    /**
     * Chooses the same poll as onCardBindingVerified, but without the purchase-token and
     * polling-mode events.
     */
    private fun onVerifyBindingResponse(
        bindingId: String,
        callback: ChallengeCallback,
        response: VerifyBindingResponse
    ): XPromise<CardBindingInfo> {
        paymentEnvironment.setOrderId(response.purchaseToken)
        return if (useCardVerificationStatusPolling)
            pollVerification(
                bindingId,
                response.purchaseToken,
                CheckVerificationPollingHandler(callback, eventReporter)
            )
        else pollBindingPayment(
            response.purchaseToken,
            CheckBindingPaymentPollingHandler(callback, eventReporter)
        )
    }

    private fun checkBindingPayment(purchaseToken: String): XPromise<CheckBindingPaymentResponse> {
        return diehardBackendApi.checkBindingPayment(CheckPaymentRequest(purchaseToken))
    }

    private fun pollBindingPayment(
        purchaseToken: String,
        polling: CheckBindingPaymentPolling
    ): XPromise<CardBindingInfo> {
        // Only the newest poll is reachable through cancel(). Starting any poll replaces the
        // stored token, and this poll's finallyDo clears the field only while it holds its own
        // token.
        val cancellationToken = CancellationToken().also {
            this.cancellationToken = it
        }
        // A fixed interval and a timeout from pollingConfig, plus this poll's own token, so that
        // cancel() can stop it.
        val options = PollingOptions(
            null,
            PollingFixedIntervalStrategy(pollingConfig.intervalMs),
            pollingConfig.timeoutMs,
            cancellationToken
        )

        return pollWithResult(
            { checkBindingPayment(purchaseToken) },
            { response -> polling.handle(response) },
            options
        ).flatten(::toBindingPaymentInfo)
            .andThen { error ->
                Log.error("Check status polling failed: ${error.message}")
                // Returns the same error as a rejected promise, so logging it does not turn the
                // failure into a success.
                error.toXPromise()
            }
            .finallyDo {
                if (this.cancellationToken === cancellationToken) {
                    this.cancellationToken = null
                }
            }
    }

    /**
     * Calls the same diehard endpoint as checkBindingPayment; the SBP poll has its own wrapper.
     */
    private fun checkSbpBindingPayment(purchaseToken: String): XPromise<CheckBindingPaymentResponse> {
        return diehardBackendApi.checkBindingPayment(CheckPaymentRequest(purchaseToken))
    }

    /**
     * Polls with the SBP handler and then maps the final response. The mapping runs after the
     * error logging, so a duplicate result is rejected without being logged.
     */
    private fun pollSbpBindingPayment(
        purchaseToken: String,
        polling: CheckSbpBindingPaymentPolling
    ): XPromise<SbpTokenBindingInfo> {
        // Uses the same token bookkeeping as pollBindingPayment: it replaces the shared token now
        // and clears it on completion only if the token is still this one.
        val cancellationToken = CancellationToken().also {
            this.cancellationToken = it
        }
        val options = PollingOptions(
            null,
            PollingFixedIntervalStrategy(pollingConfig.intervalMs),
            pollingConfig.timeoutMs,
            cancellationToken
        )

        return pollWithResult(
            { checkSbpBindingPayment(purchaseToken) },
            { response -> polling.handle(response) },
            options
        )
            .andThen { error ->
                Log.error("Check status polling failed: ${error.message}")
                error.toXPromise()
            }.mapResult { response ->
                if (response.bindingResult == "duplicate") {
                    BindingServiceError.sbpTokenBindingDuplicate(response.memberId).toXPromise()
                } else SbpTokenBindingInfo(response.paymentMethodId, response.memberId).toXPromise()
            }
            .finallyDo {
                if (this.cancellationToken === cancellationToken) {
                    this.cancellationToken = null
                }
            }
    }

    /**
     * The check needs both the binding id and the purchase token that verifyBinding returned.
     */
    private fun checkVerification(bindingId: String, purchaseToken: String): XPromise<CheckVerificationResponse> {
        return mobileBackendApi.checkVerification(
            CheckVerificationRequest(
                bindingId = bindingId,
                purchaseToken = purchaseToken
            )
        )
    }

    /**
     * The handler is driven through poll rather than handle. The result reports the caller's
     * bindingId with the rrn from the last check response.
     */
    private fun pollVerification(
        bindingId: String,
        purchaseToken: String,
        polling: CheckVerificationPolling
    ): XPromise<CardBindingInfo> {
        // Replaces the shared token, so cancel() now stops this verification poll and no longer
        // any earlier one.
        val cancellationToken = CancellationToken().also {
            this.cancellationToken = it
        }
        val options = PollingOptions(
            null,
            PollingFixedIntervalStrategy(pollingConfig.intervalMs),
            pollingConfig.timeoutMs,
            cancellationToken
        )

        return pollWithResult(
            { checkVerification(bindingId, purchaseToken) },
            { response -> polling.poll(response) },
            options
        )
            .flatten { response -> toVerificationBindingInfo(bindingId, response) }
            .andThen { error ->
                Log.error("Check status polling failed: ${error.message}")
                error.toXPromise()
            }
            .finallyDo {
                if (this.cancellationToken === cancellationToken) {
                    this.cancellationToken = null
                }
            }
    }

    /**
     * The v2 status check is keyed only by the verification id from verifyV2Binding.
     */
    private fun checkMobileVerification(verificationId: String): XPromise<CheckMobilePaymentResponse> {
        return mobileBackendApi.checkVerificationV2(
            V2CheckVerificationRequest(
                verificationId
            )
        )
    }

    /**
     * Adapts MobileChallengeCallback to the polling handler: challenge info goes to onChallenge
     * and errors go to onError.
     */
    private fun pollMobileChallenge(verificationId: String, callback: MobileChallengeCallback): XPromise<CheckMobilePaymentResponse> {
        return pollMobilePayment(
            verificationId,
            MobilePaymentPollingHandler(
                { challengeInfo -> callback.onChallenge(challengeInfo) },
                { challenge -> callback.onError(challenge) },
                eventReporter
            )
        )
    }

    /**
     * Resolves with the last raw response. onV2BindingVerified maps it to the binding result.
     */
    private fun pollMobilePayment(
        verificationId: String,
        handler: CheckMobilePaymentPollingHandler
    ): XPromise<CheckMobilePaymentResponse> {
        // Uses the same shared-token bookkeeping as the other poll helpers.
        val cancellationToken = CancellationToken().also {
            this.cancellationToken = it
        }
        val options = PollingOptions(
            null,
            PollingFixedIntervalStrategy(pollingConfig.intervalMs),
            pollingConfig.timeoutMs,
            cancellationToken
        )

        return pollWithResult(
            { checkMobileVerification(verificationId) },
            { response -> handler.handle(response) },
            options
        )
            .andThen { error ->
                Log.error("Check status polling failed: ${error.message}")
                error.toXPromise()
            }
            .finallyDo {
                if (this.cancellationToken === cancellationToken) {
                    this.cancellationToken = null
                }
            }
    }

    // MARK: -- Mobile card binding

    open fun initCardVerification(
        card: TokenizeNewCardData,
        orderId: String?,
        callbacks: MobileChallengeCallback,
        dataToken: String?
    ): XPromise<CardBindingInfo> {
        // The card type and CVN emptiness are computed once and reused in the analytics event and,
        // later, in the v2 verify request, where cvnEmpty is sent as challenge3ds.
        val cardType = CardType.fromNumber(card.pan).paymentSystem.toString()
        val cvnEmpty = card.cvn.isNullOrEmpty()

        return eventReporter.reportEventWithPromise(
            PaymentAnalytics.events.initCardVerification(cardType, cvnEmpty),
            mobileBackendApi.initVerification(
                InitVerificationRequest("", currency)
            ).mapResult { response ->
                onVerificationInitialized(card, orderId, cvnEmpty, cardType, dataToken, callbacks, response)
            }
        )
    }

    // MARK: ---------------- Handle success responses -----------------

    private fun onCardUnbound(response: UnbindCardResponse) {
        // The unbind response is not read. confirmBinding resolves with Unit once the request
        // succeeds.
        empty()
    }

    private fun toBindingPaymentInfo(response: CheckBindingPaymentResponse): CardBindingInfo {
        // Card binding with binding-payment polling resolves with the payment method id and rrn
        // from the last diehard check.
        return CardBindingInfo(response.paymentMethodId, response.rrn)
    }

    private fun toCardBindingInfo(response: BindNewCardResponse): CardBindingInfo {
        // The v1 bind response carries no rrn, so the rrn is null.
        return CardBindingInfo(response.paymentMethodId, null)
    }

    private fun toVerificationBindingInfo(
        bindingId: String,
        response: CheckVerificationResponse
    ): CardBindingInfo {
        // Uses the binding id, not a payment method id from the response, as the card identifier.
        return CardBindingInfo(bindingId, response.rrn)
    }

    private fun toSbpVerifyInfo(
        response: VerifySbpPaymentResponse
    ): VerifySbpTokenInfo {
        // For example, a status of "success" gives correct, while "failed" or null gives
        // incorrect; attemptsLeft is passed through.
        return VerifySbpTokenInfo(
            if (response.status == "success") SbpVerifyGuessStatus.correct else SbpVerifyGuessStatus.incorrect,
            response.attemptsLeft
        )
    }

    // MARK: -------- Mobile binding callbacks -------

    private fun onVerificationInitialized(
        card: TokenizeNewCardData,
        orderId: String?,
        cvnEmpty: Boolean,
        cardType: String,
        dataToken: String?,
        callbacks: MobileChallengeCallback,
        response: InitVerificationResponse
    ): XPromise<CardBindingInfo> {
        // The listener is notified before tokenization starts, and it is notified even when the
        // profile is null.
        notifyIntegrationProfile(response.integrationProfile)
        return tokenizationService
            .tokenizeNewCard(card, response.tokenizationContext)
            .mapResult { tokenizeResponse ->
                onCardTokenized(
                    orderId,
                    response,
                    cvnEmpty,
                    cardType,
                    dataToken,
                    callbacks,
                    tokenizeResponse
                )
            }
    }

    private fun notifyIntegrationProfile(profile: IntegrationProfile?) {
        // The listener runs first, then the event reports diehardInstanceId, or null when there is
        // no profile.
        integrationProfileListener.invoke(profile)
        eventReporter.reportEvent(PaymentAnalytics.events.integrationProfileReceived(profile?.diehardInstanceId))
    }

    private fun onCardTokenized(
        orderId: String?,
        response: InitVerificationResponse,
        cvnEmpty: Boolean,
        cardType: String,
        dataToken: String?,
        callbacks: MobileChallengeCallback,
        tokenizeResponse: TokenizeResponse
    ): XPromise<CardBindingInfo> {
        // requestId() is evaluated here, so each v2 verification calls the supplier again.
        // verificationId is null because this is the first verify call for the card.
        return verifyV2Binding(
            requestId(),
            verificationId = null,
            orderId,
            tokenizeResponse.result,
            response.tokenizationContext,
            cvnEmpty,
            cardType,
            dataToken
        ).mapResult { verification ->
            onV2BindingVerified(callbacks, verification)
        }
    }

    private fun onV2BindingVerified(
        callbacks: MobileChallengeCallback,
        verification: V2VerifyBindingResponse
    ): XPromise<CardBindingInfo> {
        val status = verification.status
        // A missing messageCode or status is reported as an empty string.
        eventReporter.reportEvent(PaymentAnalytics.events.v2BindingVerified(verification.bindingId, verification.verificationId, verification.messageCode ?: "", status ?: ""))

        // A response whose status equals defaultStatus is treated as a warning: it rejects with
        // BindingServiceError.warning, and no challenge polling starts.
        if (status == V2VerifyBindingResponse.defaultStatus) {
            eventReporter.reportEvent(PaymentAnalytics.events.bindingWarning(verification.messageCode ?: ""))
            return BindingServiceError.warning(verification).toXPromise()
        }

        // Any other status goes on to challenge polling by verificationId, and the result is built
        // only after polling resolves.
        return pollMobileChallenge(verification.verificationId, callbacks).flatten {
            toV2BindingInfo(verification, it)
        }
    }

    private fun toV2BindingInfo(
        verification: V2VerifyBindingResponse,
        payment: CheckMobilePaymentResponse
    ): CardBindingInfo {
        // The result carries the verification's bindingId and a null rrn.
        return CardBindingInfo(verification.bindingId, null)
    }

    private fun verifyV2Binding(
        requestId: String,
        verificationId: String?,
        orderId: String?,
        tokenizeResult: TokenizeResult,
        tokenizationContext: MapJSONItem?,
        challenge3ds: Boolean,
        cardType: String,
        dataToken: String?): XPromise<V2VerifyBindingResponse> {

        // Bundles currency, order id, tokenized pmd and psd, context, the challenge flag, the card
        // type and the data token into a single request.
        val request = V2VerifyBindingRequest(
            requestId,
            currency,
            orderId,
            verificationId,
            tokenizeResult.pmd,
            tokenizeResult.psd,
            tokenizationContext,
            challenge3ds,
            cardType,
            dataToken
        )

        return eventReporter.reportEventWithPromise(
            PaymentAnalytics.events.verifyV2Binding(),
            mobileBackendApi.verifyV2Binding(request)
        )
    }
}
