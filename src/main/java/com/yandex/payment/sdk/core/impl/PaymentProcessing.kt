package com.yandex.payment.sdk.core.impl

import android.content.Context
import android.net.Uri
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.BioChallengeCallbacks
import com.yandex.payment.sdk.core.data.BrowserCard
import com.yandex.payment.sdk.core.data.OrderInfo
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.impl.google.GooglePayWrapper
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.runOnMainThread
import com.yandex.payment.sdk.core.utils.toPaymentPollingResult
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.rejected
import com.yandex.xplat.payment.sdk.AvailableMethods
import com.yandex.xplat.payment.sdk.BillingService
import com.yandex.xplat.payment.sdk.Challenge3ds
import com.yandex.xplat.payment.sdk.ChallengeCallback
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.MobileChallengeCallback
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentChallengeInfo
import com.yandex.xplat.payment.sdk.PaymentMethod
import com.yandex.xplat.payment.sdk.PaymentRequestSynchronizer
import com.yandex.xplat.payment.sdk.SbpCallback
import com.yandex.xplat.payment.sdk.SbpPollingStrategy
import com.yandex.payment.sdk.core.data.PaymentMethod as SdkPaymentMethod
import com.yandex.xplat.payment.sdk.PaymentPollingResult as XPaymentPollingResult

/**
 * One payment for a payment token, made by PayingComponent. The method chosen in pay() decides the
 * billing call; challenges reach the app through PaymentCallbacks, and the result reaches the
 * completion on the main thread. A new card is paid once its data comes in through provideNewCard.
 */
internal class PaymentProcessing(
    private val context: Context,
    private val synchronizer: PaymentRequestSynchronizer,
    private val paymentCallbacks: PaymentCallbacks,
    private val payer: Payer,
    private val orderInfo: OrderInfo?,
    private val googlePayWrapper: GooglePayWrapper,
    private val billingService: BillingService,
    private val browserCards: List<BrowserCard>,
    private val isGooglePay: Boolean,
    private val completionHandler: () -> Unit,
    private val eventReporter: ExtendedEventReporter,
    private val bioChallengeCallbacks: BioChallengeCallbacks
) : PaymentApi.Payment, InternalPayingProcessing {

    /**
     * Receives the SBP link of an SBP payment; set by the caller before pay().
     */
    override var sbpCallback: SbpCallback? = null

    private var pendingNewCardPayment: ((NewCard) -> Unit)? = null
    private var completed = false

    /**
     * The stored card being paid with, which the CVV given through provideCvn is for.
     */
    private var storedCardId: String? = null

    /**
     * Why the CVV could not be supplied; the payment ends with it rather than with the
     * cancellation that follows.
     */
    private var cvnError: YSError? = null

    private val orderTag: String?
        get() = orderInfo?.orderId

    private val challengeCallback = object : ChallengeCallback {
        override fun onChallenge(challenge: PaymentChallengeInfo) = runOnMainThread {
            paymentCallbacks.requestChallenge(challenge.method.toString())
        }

        override fun onFinished() = runOnMainThread {
            paymentCallbacks.hide3ds()
        }

        override fun openUrl(url: com.yandex.xplat.common.Uri) = runOnMainThread {
            paymentCallbacks.show3ds(Uri.parse(url.getUriString()))
        }
    }

    private val mobileChallengeCallback = object : MobileChallengeCallback {
        override fun onError(errorDescription: String) = runOnMainThread {
            paymentCallbacks.hideChallenge()
        }

        override fun onChallenge(challenge: MobilePaymentChallenge) = runOnMainThread {
            if (challenge is Challenge3ds) {
                paymentCallbacks.show3ds(Uri.parse(challenge.redirectUrl), challenge.trustedUrls.map { it.url })
            } else {
                paymentCallbacks.requestMobilePaymentChallenge(challenge)
            }
        }
    }

    private val forwardingSbpCallback = object : SbpCallback {
        override fun onSbpUrl(sbpUrl: com.yandex.xplat.common.Uri, sbpQrId: String) {
            sbpCallback?.onSbpUrl(sbpUrl, sbpQrId)
        }
    }

    override fun getRequestSynchronizer(): PaymentRequestSynchronizer = synchronizer

    override fun pay(
        method: SdkPaymentMethod,
        methodId: String?,
        completion: Result<PaymentPollingResult, PaymentKitError>
    ) {
        when (method) {
            is SdkPaymentMethod.Card -> {
                storedCardId = methodId ?: method.id
                deliver(synchronizer.payWithToken(methodId ?: method.id, null, orderTag, challengeCallback, mobileChallengeCallback, null), completion)
            }
            is SdkPaymentMethod.SbpToken ->
                deliver(synchronizer.payWithToken(methodId ?: method.tokenId, null, orderTag, challengeCallback, mobileChallengeCallback, null), completion)
            SdkPaymentMethod.NewCard -> {
                // The card data comes later from the card form, through provideNewCard.
                pendingNewCardPayment = { card ->
                    deliver(synchronizer.payWithNewCard(card.normalize(), null, null, challengeCallback, mobileChallengeCallback, orderTag), completion)
                }
            }
            SdkPaymentMethod.Sbp ->
                deliver(synchronizer.pollSbp(SbpPollingStrategy.resolveOnSbpUrl, methodId, forwardingSbpCallback, mobileChallengeCallback, orderTag), completion)
            SdkPaymentMethod.NewSbpToken ->
                deliver(synchronizer.paySbp(methodId, forwardingSbpCallback, mobileChallengeCallback, orderTag), completion)
            SdkPaymentMethod.GooglePay -> {
                val token = methodId
                if (token == null || !isGooglePay) {
                    deliver(rejected(YSError("No Google Pay token for the payment")), completion)
                } else {
                    deliver(billingService.payWithGooglePay(token, orderTag, challengeCallback, mobileChallengeCallback, null), completion)
                }
            }
            else ->
                deliver(rejected(YSError("Payment method $method is not supported")), completion)
        }
    }

    /**
     * Pays with the card typed in after pay(NewCard); without such a pay() the card is ignored.
     */
    fun provideNewCard(card: NewCard) {
        val payment = pendingNewCardPayment ?: return
        pendingNewCardPayment = null
        payment(card)
    }

    /**
     * Supplies the CVV the billing asked for to the stored card's payment, whose polling goes on
     * and gives the result; without a stored-card pay() the CVV is ignored. When the CVV can't be
     * supplied the payment is cancelled and ends with that error.
     */
    fun provideCvn(cvn: String) {
        val cardId = storedCardId ?: return
        synchronizer.checkCvn(cardId, cvn, null).fail { error ->
            runOnMainThread {
                cvnError = error
                synchronizer.reset()
            }
        }
    }

    fun isCompleted(): Boolean = completed

    override fun cancel() {
        pendingNewCardPayment = null
        synchronizer.reset()
        finish()
    }

    private fun deliver(
        promise: XPromise<XPaymentPollingResult>,
        completion: Result<PaymentPollingResult, PaymentKitError>
    ) {
        promise.then({ result ->
            runOnMainThread {
                finish()
                completion.onSuccess(result.toPaymentPollingResult())
            }
        }, { error ->
            runOnMainThread {
                finish()
                completion.onFailure(PaymentKitError.fromExternalError(cvnError ?: error))
            }
        })
    }

    private fun finish() {
        if (!completed) {
            completed = true
            completionHandler()
        }
    }
}

internal fun AvailableMethods.findPaymentMethod(paymentMethodId: String): PaymentMethod? {
    return paymentMethods.find(paymentMethodId)
}

/**
 * Removes only plain space characters, e.g. "4111 1111 1111 1111" becomes "4111111111111111". The
 * other fields are copied as they are.
 */
internal fun NewCard.normalize(): NewCard {
    return NewCard(cardNumber.replace(" ", ""), expirationMonth, expirationYear, cvn, saveCard, bankName, cardholder)
}

private fun List<PaymentMethod>.find(paymentMethodId: String): PaymentMethod? {
    // A method matches on its identifier or any alias; the first match wins, and null means
    // nothing matched.
    return firstOrNull { it.identifier == paymentMethodId || paymentMethodId in it.aliases }
}
