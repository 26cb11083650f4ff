/*
 * Queues payment calls behind one billing initialization. The constructor starts
 * billingProcessing.initialize at once. Each pay or poll method chains its billing call onto
 * initPromise with mapResult, so the call runs only after the init response arrives.
 * availableMethods and paymentSettings are read from that same response with flatten, and
 * availablePaymentDetails joins the two. reinitialize swaps in a fresh initialization, and reset
 * cancels billing processing.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.all

internal class PaymentRequestSynchronizer(
    private val billingProcessing: BillingProcessing,
    private val googlePayProcessing: GooglePayProcessing?,
    applePayProcessing: ApplePayProcessing?,
    private val eventReporter: ExtendedEventReporter,
    private val paymentMethodsDecorator: PaymentMethodsDecorator,
    private val initializationParams: InitializationParams,
    private val credit: Boolean
) {
    /**
     * Started at construction with the final flag false, while reinitialize repeats the call with
     * true. It is a var because reinitialize replaces it, and each public member reads it when
     * called, not when the class is built.
     */
    private var initPromise: XPromise<InitPaymentResponse> =
        billingProcessing.initialize(initializationParams, credit, false)

    fun payWithNewCard(
        card: NewCard,
        paymentId: String?,
        savedCardCvn: String?,
        callback: ChallengeCallback,
        mobileCallback: MobileChallengeCallback,
        orderTag: String?
    ): XPromise<PaymentPollingResult> {
        // mapResult chains a promise-returning step, so the billing call starts only once
        // initialization resolves and the returned promise settles with that call's result.
        return initPromise.mapResult { response ->
            payWithNewCardWhenInitialized(card, paymentId, callback, mobileCallback, orderTag, response)
        }
    }

    fun paySbp(
        paymentId: String?,
        callback: SbpCallback,
        mobileCallback: MobileChallengeCallback,
        orderTag: String?
    ): XPromise<PaymentPollingResult> {
        return initPromise.mapResult { response ->
            paySbpWhenInitialized(paymentId, callback, mobileCallback, orderTag, response)
        }
    }

    fun payWithCvn(
        methodId: String,
        cvn: String,
        orderTag: String?,
        callback: ChallengeCallback,
        additionalInfo: String?,
        mobileCallback: MobileChallengeCallback,
        sbpToken: String?
    ): XPromise<PaymentPollingResult> {
        // methodId becomes the helper's paymentId parameter and ends up as the first argument of
        // payWithBindingToken.
        return initPromise.mapResult { response ->
            payWithCvnWhenInitialized(methodId, cvn, orderTag, additionalInfo, callback, mobileCallback, sbpToken, response)
        }
    }

    fun reinitialize(): XPromise<*> {
        // Calls made after this chain onto the new promise, but chains already built keep the old
        // one.
        initPromise = billingProcessing.initialize(initializationParams, credit, true)
        return initPromise
    }

    /**
     * Read from billing on every access, so it follows the current session and may be null.
     */
    val paymentId: String?
        get() = billingProcessing.getSessionToken()

    fun reset() {
        // Only cancels billing processing; initPromise is left as it is, so later calls still
        // chain onto the last initialization.
        billingProcessing.cancel()
    }

    fun pollSbp(
        strategy: SbpPollingStrategy,
        billingToken: String?,
        callback: SbpCallback,
        mobileChallengeCallback: MobileChallengeCallback,
        orderTag: String?
    ): XPromise<PaymentPollingResult> {
        return initPromise.mapResult { response: InitPaymentResponse ->
            pollSbpWhenInitialized(
                strategy, billingToken, callback, mobileChallengeCallback, orderTag, response
            )
        }
    }

    fun payWithToken(
        tokenId: String,
        cvn: String?,
        orderTag: String?,
        callback: ChallengeCallback,
        mobileCallback: MobileChallengeCallback,
        sbpToken: String?
    ): XPromise<PaymentPollingResult> {
        return initPromise.mapResult { response ->
            payWithTokenWhenInitialized(tokenId, cvn, orderTag, callback, mobileCallback, sbpToken, response)
        }
    }

    fun sendPaymentInfo(
        billingToken: String?,
        tokenize: Boolean,
        orderTag: String?,
        cardEmail: String?
    ): XPromise<MobileSupplyPaymentResponse> {
        // Unlike the pay methods, this calls billing directly without waiting for initPromise.
        return billingProcessing.startPayment(billingToken, tokenize, orderTag, cardEmail)
    }

    fun checkCvn(methodId: String, cvn: String, sbpToken: String?): XPromise<MobileSupplyPaymentResponse> {
        // This also skips initPromise; confirmPayment receives sbpToken second and cvn third.
        return billingProcessing.confirmPayment(methodId, sbpToken, cvn)
    }

    val availablePaymentDetails: XPromise<PaymentDetails>
        get() {
            // Both promises are widened to XPromise<Any> by an identity map so they fit in one
            // list for all.
            val methods: XPromise<Any> = availableMethods.flatten { res: AvailableMethods ->

                    res
                }
            val settings: XPromise<Any> = paymentSettings.flatten { res: PaymentSettings ->

                    res
                }
            // Results come back in list order, so index 0 holds the methods and index 1 the
            // settings, and the casts depend on that order.
            return all<Any>(listOf(methods, settings)).flatten { res: List<Any> ->
                PaymentDetails(
                    (res[0]) as AvailableMethods,
                    res[1] as PaymentSettings
                )
            }
        }

    /**
     * This is rebuilt on each read, so every access re-runs decoration and reports one
     * availableMethods event, including reads made through availablePaymentDetails.
     */
    val availableMethods: XPromise<AvailableMethods>
        get() : XPromise<AvailableMethods> = ((initPromise
            .flatten { response: InitPaymentResponse ->
                // Google Pay is offered only when the backend allows it and a processor is present
                var googlePay = googlePayProcessing != null
                // Example: if a processor is present but the response says Google Pay is
                // unsupported, googlePay becomes false; if there is no processor, it stays false
                // whatever the response says.
                if (!response.isGooglePaySupported) {
                    googlePay = false
                }
                // The second and last arguments are fixed to false here, and the SBP flags depend
                // on whether the enabled methods list sbp_qr or sbp_token.
                AvailableMethods(response.paymentMethods, false,
                    googlePay, containsMethod(response, "sbp_qr"),
                    containsMethod(response, "sbp_token"), false
                )
            })
            .mapResult { methods: AvailableMethods ->
                paymentMethodsDecorator.decorate(
                    methods
                )
            })
            .flatten { methods: AvailableMethods ->
                eventReporter.reportEvent(
                    PaymentAnalytics.events.availableMethods(methods)
                )
                // The event is sent after decoration, so it describes the decorated list, which
                // then passes on unchanged.
                methods
            }

    /**
     * Init response fields are copied into the constructor by position, and response.payloads
     * fills its payload parameter.
     */
    val paymentSettings: XPromise<PaymentSettings>
        get() = initPromise.flatten { response: InitPaymentResponse ->
            PaymentSettings(
                response.total,
                response.currency,
                response.licenseURL,
                response.acquirer,
                response.environment,
                response.merchantInfo,
                response.payMethodMarkup,
                response.creditFormUrl,
                response.legalForSbpQr,
                response.payloads
            )
        }

    /**
     * Like the other helpers named ...WhenInitialized, this receives the init response but passes
     * only the caller's arguments on to billing.
     */
    private fun payWithNewCardWhenInitialized(
        card: NewCard,
        paymentId: String?,
        cardCallback: ChallengeCallback,
        mobileChallengeCallback: MobileChallengeCallback,
        orderTag: String?,
        response: InitPaymentResponse
    ): XPromise<PaymentPollingResult> {
        return billingProcessing.payWithNewCard(card, paymentId, cardCallback, mobileChallengeCallback, orderTag)
    }

    private fun paySbpWhenInitialized(
        paymentId: String?,
        sbpCallback: SbpCallback,
        mobileChallengeCallback: MobileChallengeCallback,
        orderTag: String?,
        response: InitPaymentResponse
    ): XPromise<PaymentPollingResult> {
        // paySbp maps to payWithSbpToken, while pollSbp maps to payWithSbp.
        return billingProcessing.payWithSbpToken(paymentId, sbpCallback, mobileChallengeCallback, orderTag)
    }

    private fun payWithCvnWhenInitialized(
        paymentId: String,
        cvn: String,
        orderTag: String?,
        additionalInfo: String?,
        callback: ChallengeCallback,
        mobileChallengeCallback: MobileChallengeCallback,
        sbpToken: String?,
        response: InitPaymentResponse
    ): XPromise<PaymentPollingResult> {
        return billingProcessing
            .payWithBindingToken(paymentId, cvn, orderTag, additionalInfo, callback, mobileChallengeCallback, sbpToken)
    }

    private fun pollSbpWhenInitialized(
        sbpPollingStrategy: SbpPollingStrategy,
        billingToken: String?,
        sbpCallback: SbpCallback,
        mobileChallengeCallback: MobileChallengeCallback,
        orderTag: String?,
        response: InitPaymentResponse
    ): XPromise<PaymentPollingResult> {
        return billingProcessing.payWithSbp(sbpPollingStrategy, billingToken, sbpCallback, mobileChallengeCallback, orderTag)
    }

    private fun payWithTokenWhenInitialized(
        tokenId: String,
        cvn: String?,
        orderTag: String?,
        callback: ChallengeCallback,
        mobileChallengeCallback: MobileChallengeCallback,
        sbpToken: String?,
        response: InitPaymentResponse
    ): XPromise<PaymentPollingResult> {
        return billingProcessing.payWithSavedCard(tokenId, cvn, orderTag, callback, mobileChallengeCallback, sbpToken)
    }
}
