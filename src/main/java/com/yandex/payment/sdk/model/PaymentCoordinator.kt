/*
 * Runs one payment session. createPayment fetches a Payment and its request synchronizer from
 * PaymentApi and keeps them. Each pay method then sends the chosen PaymentMethod through
 * payment.pay, with the caller's completion wrapped by PaymentPollingHolder so the polling state
 * is recorded before the result reaches the caller. The SBP, card and Google Pay paths first
 * register both holders with PaymentContinueHelper under the token string. Every method that reads
 * payment or synchronizer, except cancel and openSbpApp, must run after createPayment succeeds;
 * before that, the lateinit fields throw UninitializedPropertyAccessException.
 */
package com.yandex.payment.sdk.model

import android.content.Context
import com.yandex.payment.sdk.core.PayByCardCoordinator
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.SbpPayCoordinator
import com.yandex.payment.sdk.core.data.AdditionalPaymentAction
import com.yandex.payment.sdk.core.data.BioChallengeCallbacks
import com.yandex.payment.sdk.core.data.OrderInfo
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.core.impl.InternalPayingProcessing
import com.yandex.payment.sdk.core.impl.InternalPaymentApi
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.normalizeUserId
import com.yandex.payment.sdk.core.utils.runOnMainThread
import com.yandex.payment.sdk.core.utils.toPaymentPollingResult
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import com.yandex.xplat.payment.sdk.PaymentOptionNameForAnalytics
import com.yandex.xplat.payment.sdk.PaymentRequestSynchronizer

/**
 * The payer's user id is used only by bindSbpToken, to ask bioChallengeCallbacks for challenge
 * text.
 */
internal class PaymentCoordinator(
    private val context: Context,
    private val paymentToken: PaymentToken,
    private val orderInfo: OrderInfo?,
    private val paymentApi: PaymentApi,
    private val paymentCallbacksHolder: PaymentCallbacksHolder,
    private val paymentPollingHolder: PaymentPollingHolder,
    private val eventReporter: ExtendedEventReporter,
    private val bioChallengeCallbacks: BioChallengeCallbacks,
    private val payer: Payer
) : PayByCardCoordinator, SbpPayCoordinator {

    /**
     * Computed once when the coordinator is built, by checking whether the token string starts
     * with the xplat PaymentToken prefix; isTokenPrefixed only reads it.
     */
    private var tokenHasPrefix: Boolean =
        paymentToken.token.startsWith(com.yandex.xplat.payment.sdk.PaymentToken.prefix)

    /**
     * Assigned only in createPayment's success branch, together with synchronizer and
     * paymentStarted.
     */
    private lateinit var payment: PaymentApi.Payment
    /**
     * Lets cancel tell whether payment has been assigned, without touching the lateinit field.
     */
    private var paymentStarted = false
    private lateinit var synchronizer: PaymentRequestSynchronizer

    /**
     * Does nothing until createPayment has succeeded, because synchronizer is set only there.
     */
    override fun openSbpApp() {
        if (::synchronizer.isInitialized) {
            synchronizer.reset()
        }
    }

    /**
     * The SBP callback is set before pay, so anything pay reports through it reaches this
     * completion. startSbpPayment follows the same steps and differs only in passing
     * PaymentMethod.NewSbpToken instead of Sbp.
     */
    override fun checkSbpStatus(sbpToken: String?, completion: Result<PaymentPollingResult, PaymentKitError>) {
        payment.sbpCallback = DefaultSbpCallback(completion)
        PaymentContinueHelper.registerHolders(paymentToken.token, Pair(paymentCallbacksHolder, paymentPollingHolder))
        payment.pay(PaymentMethod.Sbp, sbpToken, paymentPollingHolder.startPolling(
            DefaultPaymentCompletion(completion, paymentCallbacksHolder)))
    }

    override fun startSbpPayment(sbpToken: String?, completion: Result<PaymentPollingResult, PaymentKitError>) {
        payment.sbpCallback = DefaultSbpCallback(completion)
        PaymentContinueHelper.registerHolders(paymentToken.token, Pair(paymentCallbacksHolder, paymentPollingHolder))
        payment.pay(PaymentMethod.NewSbpToken, sbpToken, paymentPollingHolder.startPolling(
            DefaultPaymentCompletion(completion, paymentCallbacksHolder)))
    }

    /**
     * Does nothing before createPayment succeeds.
     */
    fun cancel() {
        if (paymentStarted) {
            payment.cancel()
        }
    }

    override fun payByCard(
        paymentMethod: PaymentMethod,
        cvnProvider: (PaymentApi) -> Unit,
        tokenId: String?,
        completion: Result<PaymentPollingResult, PaymentKitError>
    ) {
        // When DefaultPaymentCallbacks runs the lambda, it hands this coordinator's paymentApi to
        // cvnProvider.
        val callbacks = DefaultPaymentCallbacks(completion) { cvnProvider(paymentApi) }
        paymentCallbacksHolder.setCallbacks(callbacks)
        PaymentContinueHelper.registerHolders(paymentToken.token, Pair(paymentCallbacksHolder, paymentPollingHolder))
        // startPolling sets the holder's state to Loading and returns the holder's own wrapper, so
        // the outcome updates that state before DefaultPaymentCompletion sees it.
        payment.pay(paymentMethod, tokenId, paymentPollingHolder.startPolling(DefaultPaymentCompletion(completion, paymentCallbacksHolder)))
    }

    fun payWithGooglePay(googlePayToken: String?, completion: Result<PaymentPollingResult, PaymentKitError>) {
        PaymentContinueHelper.registerHolders(paymentToken.token, Pair(paymentCallbacksHolder, paymentPollingHolder))
        payment.pay(PaymentMethod.GooglePay, googlePayToken, paymentPollingHolder.startPolling(
            DefaultPaymentCompletion(completion, paymentCallbacksHolder)))
    }

    fun isTokenPrefixed() = tokenHasPrefix

    /**
     * The Payment returned must also implement InternalPayingProcessing; otherwise the cast in
     * onSuccess throws. On failure, none of the fields change.
     */
    fun createPayment(completion: Result<PaymentApi.Payment, PaymentKitError>) {
        paymentApi.createPayment(paymentToken, orderInfo, completion = object : Result<PaymentApi.Payment, PaymentKitError> {
            override fun onSuccess(value: PaymentApi.Payment) {
                payment = value
                synchronizer = (value as InternalPayingProcessing).getRequestSynchronizer()
                paymentStarted = true
                completion.onSuccess(value)
            }

            override fun onFailure(error: PaymentKitError) {
                completion.onFailure(error)
            }
        })
    }

    /**
     * Its callbacks have an empty CVN hook. pay is started with cardId first, and only then is the
     * card data passed on through bindCard, which needs paymentApi to be an InternalPaymentApi.
     */
    fun payWithNewCard(card: NewCard, cardId: String?, completion: Result<PaymentPollingResult, PaymentKitError>) {
        val callbacks = DefaultPaymentCallbacks(completion) { /* No op */ }
        paymentCallbacksHolder.setCallbacks(callbacks)
        payment.pay(PaymentMethod.NewCard, cardId, paymentPollingHolder.startPolling(
            DefaultPaymentCompletion(completion, paymentCallbacksHolder)))
        (paymentApi as InternalPaymentApi).bindCard(card)
    }

    /**
     * Needs createPayment to have succeeded, since it reads synchronizer.
     */
    fun bindSbpToken(tokenId: String, bankId: String?, phone: String?, completion: Result<AdditionalPaymentAction, PaymentKitError>) {
        // May be null; the analytics event is sent only when there is text, but the value is
        // passed to payWithToken either way.
        val challengeText = bioChallengeCallbacks.provideChallengeText(this.context, payer.userId.normalizeUserId())
        challengeText?.let { text ->
            eventReporter.reportEvent(
                PaymentAnalytics.events.paymentEvent(text, PaymentOptionNameForAnalytics.SBP_TOKEN)
            )
        }
        synchronizer.payWithToken(
            tokenId,
            bankId,
            phone,
            DefaultChallengeCallback(completion),
            MobileChallengeCallbackImpl(completion),
            challengeText
        ).then { result ->
            runOnMainThread {
                // Both branches post to the main thread. A success is wrapped as
                // AdditionalPaymentAction.NONE around the converted polling result, and a failure
                // is converted with fromExternalError.
                completion.onSuccess(AdditionalPaymentAction.NONE(result.toPaymentPollingResult()))
            }
        }.fail { error ->
            runOnMainThread {
                completion.onFailure(PaymentKitError.fromExternalError(error))
            }
        }
    }
}
