package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

/**
 * Describes entity capable of performing payment
 */
interface BillingProcessing {

    /**
     * Per the docs below, initialize is the starting point and startPayment starts the session;
     * the pay methods and confirmPayment then act on that session, and cancel ends it. Every
     * method except cancel returns an XPromise, so failures reach callers through the promise
     * rather than as a return value.
     */
    fun getSessionToken(): String?

    /**
     * Starting point for payment session.
     *
     * @param commonParams common params for payment session
     */
    @Suppress("UndocumentedPublicFunction")
    fun initialize(commonParams: InitializationParams, binding3ds: Boolean, experiment3ds: Boolean): XPromise<InitPaymentResponse>

    /**
     * Starts payment session
     */
    @Suppress("UndocumentedPublicFunction")
    fun startPayment(email: String?, authenticationResult: Boolean, acsEci: String?, acsImageData: String?): XPromise<MobileSupplyPaymentResponse>

    /**
     * Pays using new card
     *
     * @param newCard params of new card
     * @param challengeCallback 3ds callback
     * @param mobileChallengeCallback 3ds callback for external service
     * @param tag tag of payment
     */
    @Suppress("UndocumentedPublicFunction")
    fun payWithNewCard(
        newCard: NewCard,
        email: String?,
        challengeCallback: ChallengeCallback,
        mobileChallengeCallback: MobileChallengeCallback,
        tag: String?
    ): XPromise<PaymentPollingResult>

    /**
     * Pays using bound card
     *
     * @param cardId id of card
     * @param cvn CVN for bound card
     * @param challengeCallback 3ds callback
     * @param mobileChallengeCallback 3ds callback for external service
     * @param tag tag of payment
     */
    @Suppress("UndocumentedPublicFunction")
    fun payWithSavedCard(
        cardId: String,
        email: String?,
        tag: String?,
        challengeCallback: ChallengeCallback,
        mobileChallengeCallback: MobileChallengeCallback,
        paystatusSign: String?
    ): XPromise<PaymentPollingResult>

    /**
     * Pays using bound card
     *
     * @param bindingToken token for card
     * @param cardId id of card
     * @param cvn CVN for bound card
     * @param challengeCallback 3ds callback
     * @param mobileChallengeCallback 3ds callback for external service
     * @param tag tag of payment
     */
    @Suppress("UndocumentedPublicFunction")
    fun payWithBindingToken(
        bindingToken: String,
        cvn: String,
        email: String?,
        tag: String?,
        challengeCallback: ChallengeCallback,
        mobileChallengeCallback: MobileChallengeCallback,
        paystatusSign: String?
    ): XPromise<PaymentPollingResult>

    /**
     * Pays using SBP
     *
     * @param pollingStrategy strategy of polling payment status
     * @param sbpCallback callback for qr
     * @param mobileChallengeCallback 3ds callback for external service
     * @param tag tag of payment
     */
    @Suppress("UndocumentedPublicFunction")
    fun payWithSbp(
        pollingStrategy: SbpPollingStrategy,
        email: String?,
        sbpCallback: SbpCallback,
        mobileChallengeCallback: MobileChallengeCallback,
        tag: String?
    ): XPromise<PaymentPollingResult>

    /**
     * Pays using saved QR Token
     *
     * @param purchaseToken token of QR
     * @param sbpCallback callback for qr
     * @param mobileChallengeCallback 3ds callback for external service
     * @param tag tag of payment
     */
    @Suppress("UndocumentedPublicFunction")
    fun payWithSbpToken(
        email: String?,
        sbpCallback: SbpCallback,
        mobileChallengeCallback: MobileChallengeCallback,
        tag: String?
    ): XPromise<PaymentPollingResult>

    /**
     * Confirmation call for start payment
     *
     * @param paymentData params of payment for merchant
     */
    @Suppress("UndocumentedPublicFunction")
    fun confirmPayment(paymentData: String, email: String?, cvn: String): XPromise<MobileSupplyPaymentResponse>

    /**
     * Cancels payment session
     */
    @Suppress("UndocumentedPublicFunction")
    fun cancel()
}
