/*
 * Runs one payment session. initialize waits for tokenPromise, calls initPayment and stores the
 * response, order tag, psp flag, prefix flag and tokenization context that every later call reads.
 * Each pay method first builds PaymentValues (session token, email, order tag) in
 * resolvePaymentValues. It then supplies payment data through mobileBackendApi when psp is true,
 * or through diehardBackendApi otherwise, and polls the matching status endpoint in pollPayment.
 * Calls made before initialize succeeds reject with notInitialized, and cancel stops whichever
 * poll registered its token last.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.CancellationToken
import com.yandex.xplat.common.Log
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.PollingFixedIntervalStrategy
import com.yandex.xplat.common.PollingOptions
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.YSDate
import com.yandex.xplat.common.all
import com.yandex.xplat.common.isNullOrEmpty
import com.yandex.xplat.common.nullthrows
import com.yandex.xplat.common.pollWithResult
import com.yandex.xplat.common.reject
import com.yandex.xplat.common.resolve

/**
 * Holds mutable session state set by initialize and read by every payment call, so one instance
 * serves one session.
 */
open class BillingService(
    private val payer: Payer,
    private val showSbpTokensFlag: ShowSbpTokensFlag,
    private val tokenPromise: XPromise<PaymentToken>,
    private val diehardBackendApi: DiehardBackendApi,
    private val mobileBackendApi: MobileBackendApi,
    private val payBinding: PayBinding,
    private val eventReporter: ExtendedEventReporter,
    private val paymentEnvironment: PaymentEnvironment,
    private val tokenizeService: TokenizeService,
    private val pollingConfig: CheckPaymentPollingConfig,
    private val integrationProfileListener: (IntegrationProfile?) -> Unit
) : BillingProcessing {
    /**
     * Set only by a successful initialize. requireInitResponse rejects while it is null, and
     * getSessionToken reads its token.
     */
    private var initPaymentResponse: InitPaymentResponse? = null
    /**
     * Order tag from the PaymentToken. resolvePaymentValues copies it, and payWithGooglePay binds
     * the Google Pay token first when it is non-null.
     */
    private var orderTag: String? = null
    /**
     * Token of the poll started last. It is replaced by each pollPayment call and cleared by
     * cancel or when that same poll settles.
     */
    private var cancellationToken: CancellationToken? = null
    /**
     * Copied from the PaymentToken in initialize. When true, resolveEmail never falls back to an
     * empty email.
     */
    private var startsWithPrefix = false
    /**
     * False until initialize sees paySystem "psp". It selects the mobile backend and its
     * tokenization path over the diehard backend in every pay method and in pollPayment.
     */
    private var psp = false
    /**
     * Comes from the init response. The psp card and CVN paths unwrap it with !!, so it must be
     * non-null there.
     */
    private var tokenizationContext: MapJSONItem? = null

    /**
     * On psp the card is tokenized first and only psd/pmd reach the backend. A warning status ends
     * the flow with a rejection and starts no polling. Without psp, raw card fields go to the
     * diehard supplyNewCard.
     */
    override fun payWithNewCard(card: NewCard, googlePayToken: String?, callback: ChallengeCallback, mobileChallengeCallback: MobileChallengeCallback, data: String?): XPromise<PaymentPollingResult> {
        val paySystem = CardType.fromNumber(card.cardNumber).paymentSystem
        val cardholderEmpty = card.cardholder.isNullOrEmpty()
        // The analytics event is built from the card before any network call. cardholderEmpty is
        // true for both a null and an empty cardholder.
        val analytics = PaymentAnalytics.events.newCardPayment(card.saveCard, psp, paySystem.toString(), cardholderEmpty)
        return eventReporter.reportEventWithPromise(analytics, resolvePaymentValues(googlePayToken).mapResult { paymentValues ->
            if (psp) {
                val tokenizeNewCardData = TokenizeNewCardData(card.cardNumber, card.expirationMonth, card.expirationYear, card.cardholder, card.cvn)
                tokenizeService.tokenizeNewCard(tokenizeNewCardData, tokenizationContext!!).mapResult { tokenizationResult ->
                    val request = MobileSupplyNewCardRequest(
                        paymentValues.token,
                        tokenizationResult.result.psd,
                        tokenizationResult.result.pmd,
                        tokenizationContext,
                        card.saveCard,
                        data
                    )
                    mobileBackendApi.fetchSupplyPaymentData(request).mapResult { result ->
                        if (result.status == MobileSupplyPaymentResponse.warningStatus) {
                            // A missing messageCode is reported as an empty string so the failure
                            // event is still sent.
                            eventReporter.reportEvent(PaymentAnalytics.events.paymentFailed(result.messageCode ?: ""))
                            reject(BillingServiceError.warning(result))
                        } else {
                            awaitPayment(paymentValues.token, callback, mobileChallengeCallback)
                        }
                    }
                }
            } else {
                val request = SupplyNewCardRequest(payer.payerToken(), paymentValues.token, paymentValues.email, card.cardNumber, card.expirationMonth, card.expirationYear, card.cvn, card.saveCard)
                diehardBackendApi.supplyNewCard(request).mapResult {
                    awaitPayment(paymentValues.token, callback, mobileChallengeCallback)
                }
            }
        })
    }

    override fun payWithSbp(sbpPollingStrategy: SbpPollingStrategy, googlePayToken: String?, callback: SbpCallback, mobileChallengeCallback: MobileChallengeCallback, data: String?): XPromise<PaymentPollingResult> {
        // Unlike payWithSbpToken, the caller chooses the polling strategy. Both branches poll with
        // the same session token after the supply call resolves.
        return eventReporter.reportEventWithPromise(PaymentAnalytics.events.sbpPayment(psp), resolvePaymentValues(googlePayToken).mapResult { paymentValues ->
            if (psp) {
                val request = MobileSupplySbpQrRequest(paymentValues.token, data)
                return@mapResult mobileBackendApi.fetchSupplyPaymentData(request).mapResult {
                    startSbpPolling(paymentValues.token, sbpPollingStrategy, callback, mobileChallengeCallback)
                }
            } else {
                val request = SupplySbpPaymentRequest(payer.payerToken(), paymentValues.token, paymentValues.email)
                return@mapResult diehardBackendApi.supplySbpPayment(request).mapResult {
                    startSbpPolling(paymentValues.token, sbpPollingStrategy, callback, mobileChallengeCallback)
                }
            }
        })
    }

    override fun payWithSbpToken(googlePayToken: String?, sbpCallback: SbpCallback, mobileChallengeCallback: MobileChallengeCallback, data: String?): XPromise<PaymentPollingResult> {
        // The SBP token flow always polls with resolveOnSuccess, whatever strategy callers use
        // elsewhere.
        return eventReporter.reportEventWithPromise(PaymentAnalytics.events.sbpTokenPayment(psp), resolvePaymentValues(googlePayToken).mapResult { paymentValues ->
            if (psp) {
                val request = MobileSupplyNewSbpTokenRequest(paymentValues.token, data)
                return@mapResult mobileBackendApi.fetchSupplyPaymentData(request).mapResult {
                    startSbpPolling(paymentValues.token, SbpPollingStrategy.resolveOnSuccess, sbpCallback, mobileChallengeCallback)
                }
            } else {
                val request = SupplyNewSbpPaymentRequest(payer.payerToken(), paymentValues.token, paymentValues.email)
                return@mapResult diehardBackendApi.supplyNewSbpPayment(request).mapResult {
                    startSbpPolling(paymentValues.token, SbpPollingStrategy.resolveOnSuccess, sbpCallback, mobileChallengeCallback)
                }
            }
        })
    }

    override fun payWithSavedCard(
        id: String,
        googlePayToken: String?,
        payStatus: String?,
        diehardChallengeCallback: ChallengeCallback,
        mobileChallengeCallback: MobileChallengeCallback,
        paystatusSign: String?
    ): XPromise<PaymentPollingResult> {
        // Passes a null cvn, so on psp payWithStoredCard takes the bound-card request without
        // tokenization. payStatus fills that method's data parameter.
        return eventReporter.reportEventWithPromise(
            PaymentAnalytics.events.savedCardPayment(id, psp),
            payWithStoredCard(id, null, googlePayToken, payStatus, paystatusSign, diehardChallengeCallback, mobileChallengeCallback)
        )
    }

    override fun confirmPayment(
        paymethodId: String,
        googlePayToken: String?,
        cvn: String
    ): XPromise<MobileSupplyPaymentResponse> {
        // Returns the supply response directly and starts no polling. It tokenizes the CVN against
        // the stored context without checking the psp flag.
        return resolvePaymentValues(googlePayToken).mapResult {
            tokenizeService.tokenize(cvn, tokenizationContext!!).mapResult { tokenizationResult ->
                val request = MobileSupplyCvvRequest(
                    it.token,
                    tokenizationResult.result.pmd,
                    tokenizationContext!!,
                    paymethodId,
                    tokenizationResult.result.psd
                )
                mobileBackendApi.fetchSupplyPaymentDataReported(request)
            }
        }
    }

    override fun startPayment(googlePayToken: String?, authenticationResult: Boolean, acsEci: String?, acsImageData: String?): XPromise<MobileSupplyPaymentResponse> {
        // Sends the device challenge outcome (flag, ECI, image data) for the current session and
        // returns the backend response unpolled.
        return resolvePaymentValues(googlePayToken).mapResult {
            val request = MobileSupplyDeviceChallengeResultRequest(it.token, authenticationResult, acsEci, acsImageData)
            mobileBackendApi.fetchSupplyPaymentDataCompleted(request)
        }
    }

    override fun payWithBindingToken(
        bindingToken: String,
        cvn: String,
        googlePayToken: String?,
        data: String?,
        diehardChallengeCallback: ChallengeCallback,
        mobileChallengeCallback: MobileChallengeCallback,
        paystatusSign: String?
    ): XPromise<PaymentPollingResult> {
        // Passes the CVN through, so on psp a non-empty cvn is tokenized before the stored-card
        // supply request.
        return eventReporter.reportEventWithPromise(
            PaymentAnalytics.events.bindingPayment(bindingToken, psp),
            payWithStoredCard(bindingToken, cvn, googlePayToken, data, paystatusSign, diehardChallengeCallback, mobileChallengeCallback)
        )
    }

    override fun getSessionToken(): String? {
        // Null before initialize has succeeded.
        return this.initPaymentResponse?.token
    }

    override fun cancel() {
        // Copied to a local so the null check and cancel act on the same token. A second cancel
        // with no active poll reports nothing.
        val cancellationToken = this.cancellationToken
        if (cancellationToken != null) {
            eventReporter.reportEvent(PaymentAnalytics.events.cancelled())
            cancellationToken.cancel()
            // Clearing the field makes the poll's own finallyDo a no-op for this token.
            this.cancellationToken = null
        }
    }

    override fun initialize(params: InitializationParams, binding3ds: Boolean, experiment3ds: Boolean): XPromise<InitPaymentResponse> {
        // Nothing is sent until tokenPromise resolves. startsWithPrefix is stored even if the init
        // request later fails.
        return tokenPromise.mapResult {
            startsWithPrefix = it.isStartsWithPrefix
            // The ShowSbpTokensFlag enum is reduced to a boolean: true only for enabled.
            val request = InitPaymentRequest(it.token, payer.payerEmail(), binding3ds, showSbpTokensFlag == ShowSbpTokensFlag.enabled, params, experiment3ds)
            eventReporter.reportEventWithPromise(PaymentAnalytics.events.initializationStarted(), mobileBackendApi.initPayment(request).mapResult { initPaymentResponse ->
                TrustEnvironment.currentEnvironment = initPaymentResponse.environment
                paymentEnvironment.setSessionId(initPaymentResponse.token)
                paymentEnvironment.setAcquirer(initPaymentResponse.acquirer)
                paymentEnvironment.logPaymentResult(initPaymentResponse.total, nullthrows(initPaymentResponse.payMethodMarkup?.card), initPaymentResponse.currency)
                paymentEnvironment.logScreen(YSDate.now().toString())
                this.initPaymentResponse = initPaymentResponse
                this.orderTag = it.orderTag
                // The comparison is exact, so any other paySystem value, including a different
                // case, leaves the diehard flow selected.
                psp = initPaymentResponse.paySystem == "psp"
                tokenizationContext = initPaymentResponse.tokenizationContext
                reportIntegrationProfile(initPaymentResponse.integrationProfile)
                // The session fields above are assigned before resolving, so callers chaining on
                // this promise already see psp and the tokenization context.
                return@mapResult resolve(initPaymentResponse)
            })
        }
    }

    open fun isPsp(): Boolean {
        return this.psp
    }

    open fun payWithGooglePay(token: String, orderTag: String?, diehardChallengeCallback: ChallengeCallback, mobileChallengeCallback: MobileChallengeCallback, data: String?): XPromise<PaymentPollingResult> {
        val analytics = PaymentAnalytics.events.googlePayPayment(psp)
        return eventReporter.reportEventWithPromise(analytics, resolvePaymentValues(orderTag).mapResult { paymentValues ->
            if (paymentValues.orderTag != null) {
                payBinding.bindGooglePayToken(token, paymentValues.orderTag!!).mapResult { info ->
                    supplyGooglePay(paymentValues, null, info.paymethodId, diehardChallengeCallback, mobileChallengeCallback, data)
                }
            } else {
                supplyGooglePay(paymentValues, token, null, diehardChallengeCallback, mobileChallengeCallback, data)
            }
        })
    }

    private fun supplyGooglePay(paymentValues: PaymentValues, googlePayToken: String?, paymethodId: String?, diehardChallengeCallback: ChallengeCallback, mobileChallengeCallback: MobileChallengeCallback, data: String?): XPromise<PaymentPollingResult> {
        // The psp request carries only the Google Pay token, so a paymethodId from the binding
        // branch is not sent on this path.
        if (psp) {
            val request = MobileSupplyGooglePayRequest(paymentValues.token, googlePayToken, data)
            return mobileBackendApi.fetchSupplyPaymentData(request).mapResult {
                awaitPayment(paymentValues.token, diehardChallengeCallback, mobileChallengeCallback)
            }
        } else {
            val request = SupplyGooglePayRequest(payer.payerToken(), paymentValues.token, paymentValues.email, googlePayToken, paymethodId)
            return diehardBackendApi.supplyGooglePay(request).mapResult {
                awaitPayment(paymentValues.token, diehardChallengeCallback, mobileChallengeCallback)
            }
        }
    }

    private fun payWithStoredCard(bindingId: String, cvn: String?, googlePayToken: String?, data: String?, paystatusSign: String?, diehardChallengeCallback: ChallengeCallback, mobileChallengeCallback: MobileChallengeCallback): XPromise<PaymentPollingResult> {
        return resolvePaymentValues(googlePayToken).mapResult { paymentValues ->
            if (psp) {
                // An empty string counts as no CVN here, so "" takes the bound-card request
                // instead of being tokenized.
                if (cvn != null && cvn != "") {
                    tokenizeService.tokenize(cvn, tokenizationContext!!).mapResult { tokenizationResult ->
                        val request = MobileSupplyCvvRequest(
                            paymentValues.token,
                            tokenizationResult.result.pmd,
                            tokenizationContext!!,
                            bindingId,
                            tokenizationResult.result.psd
                        )
                        mobileBackendApi.fetchSupplyPaymentData(request).mapResult {
                            awaitPayment(paymentValues.token, diehardChallengeCallback, mobileChallengeCallback)
                        }
                    }
                } else {
                    val request = MobileSupplyBoundRequest(paymentValues.token, bindingId, data, paystatusSign)
                    mobileBackendApi.fetchSupplyPaymentData(request).mapResult {
                        awaitPayment(paymentValues.token, diehardChallengeCallback, mobileChallengeCallback)
                    }
                }
            } else {
                // The diehard request receives cvn as given, which may be null or empty.
                val request = SupplyStoredMethodRequest(payer.payerToken(), paymentValues.token, paymentValues.email, bindingId, cvn)
                diehardBackendApi.supplyStoredMethod(request).mapResult {
                    awaitPayment(paymentValues.token, diehardChallengeCallback, mobileChallengeCallback)
                }
            }
        }
    }

    private fun awaitPayment(token: String, diehardChallengeCallback: ChallengeCallback, mobileChallengeCallback: MobileChallengeCallback): XPromise<PaymentPollingResult> {
        // Each callback reports its analytics event before forwarding to the caller's
        // ChallengeCallback. pollPayment uses this handler only when psp is false.
        val diehardChallengeHandler = RegularPaymentPollingHandler(
            { url ->
                this.eventReporter.reportEvent(PaymentAnalytics.events.challengeUrlOpened())
                diehardChallengeCallback.openUrl(url)
            },
            { result ->
                this.eventReporter.reportEvent(PaymentAnalytics.events.status3dsReceived(result))
                diehardChallengeCallback.onFinished()
            },
            {
                diehardChallengeCallback.onChallenge(it)
            },
            this.eventReporter
        )
        // Used by pollPayment only when psp is true, so both handlers are built but only one
        // receives responses.
        val mobileChallengeHandler = MobilePaymentPollingHandler(
            {
                mobileChallengeCallback.onChallenge(it)
            },
            {
                mobileChallengeCallback.onError(it)
            },
            this.eventReporter
        )
        return this.pollPayment(token, diehardChallengeHandler, mobileChallengeHandler)
    }

    private fun startSbpPolling(token: String, sbpPollingStrategy: SbpPollingStrategy, sbpCallback: SbpCallback, mobileChallengeCallback: MobileChallengeCallback): XPromise<PaymentPollingResult> {
        // Takes the diehard handler slot of pollPayment, so SBP URL delivery applies only to
        // non-psp polling. Each URL is passed to the callback and then reported as sent.
        val sbpHandler = SbpPaymentPollingHandler(
            sbpPollingStrategy
        ) { sbpUrl, sbpQrId ->
            sbpCallback.onSbpUrl(sbpUrl, sbpQrId)
            this.eventReporter.reportEvent(PaymentAnalytics.events.sbpUrlSent())
        }
        val mobileChallengeHandler = MobilePaymentPollingHandler(
            {
                mobileChallengeCallback.onChallenge(it)
            },
            {
                mobileChallengeCallback.onError(it)
            },
            this.eventReporter
        )
        return this.pollPayment(token, sbpHandler, mobileChallengeHandler)
    }

    private fun reportIntegrationProfile(integrationProfile: IntegrationProfile?) {
        // The listener is called before the analytics event, and it also receives a null profile.
        integrationProfileListener(integrationProfile)
        eventReporter.reportEvent(
            PaymentAnalytics.events.integrationProfileReceived(integrationProfile?.diehardInstanceId)
        )
    }

    /**
     * Falls back to the payer's email when no value is passed. A null or empty result resolves to
     * "" only when the token had no prefix and the payer has an OAuth token. Otherwise it rejects
     * with a no-email error. For example, null input, no payer email, no prefix and an OAuth token
     * gives "".
     */
    private fun resolveEmail(savedEmail: String?): XPromise<String> {
        // Only null falls back to the payer email. An explicitly passed "" skips the fallback and
        // goes straight to the empty check below.
        val email = savedEmail ?: payer.payerEmail()
        if (email.isNullOrEmpty()) {
            return if (!startsWithPrefix && !payer.payerToken().isNullOrEmpty()) {
                resolve("")
            } else {
                reject(BillingServiceError.noEmail())
            }
        }
        return resolve(email!!)
    }

    private fun requireInitResponse(): XPromise<InitPaymentResponse> {
        // Read once, so the null check and the resolved value refer to the same response.
        val response = this.initPaymentResponse
        return if (response == null) {
            reject(BillingServiceError.notInitialized())
        } else {
            resolve(response)
        }
    }

    private fun resolvePaymentValues(savedEmail: String?): XPromise<PaymentValues> {
        // Result order follows list order: index 0 is the session token and index 1 the email. For
        // example, token "t1" and email "a@b" give PaymentValues("t1", "a@b", orderTag), with
        // orderTag read at resolution time.
        return all(listOf(this.requireInitResponse().flatten { it.token }, this.resolveEmail(savedEmail)))
            .flatten {
                PaymentValues(it[0], it[1], this.orderTag)
            }
    }

    private fun pollPayment(
        token: String,
        diehardChallengeHandler: CheckPaymentPollingHandler,
        processor: CheckMobilePaymentPollingHandler
    ): XPromise<PaymentPollingResult> {
        // A fresh token for each poll, stored before polling begins so cancel can reach it while
        // it runs.
        val cancellationToken = CancellationToken()
        this.cancellationToken = cancellationToken
        return if (psp) {
            // Fetches the mobile check endpoint at the configured fixed interval until the
            // handler's result ends polling, the timeout passes or the token is cancelled.
            // handleAsync then turns the final response into the result.
            pollWithResult({
                this.mobileBackendApi.checkMobilePayment(CheckMobilePaymentRequest(token))
            }, { processor.handle(it) }, PollingOptions(null, PollingFixedIntervalStrategy(pollingConfig.intervalMs), pollingConfig.timeoutMs, cancellationToken))
                .mapResult {
                    processor.handleAsync(it)
                }.flatten {
                    eventReporter.reportEvent(PaymentAnalytics.events.pollingFinished())
                    it
                }.andThen {
                    // On failure the error is logged and reported, then rethrown so the caller
                    // still sees the rejection.
                    Log.error("Check status polling failed: ${it.message}")
                    eventReporter.reportEvent(PaymentAnalytics.events.pollingFailed(it.message))
                    reject<PaymentPollingResult>(it)
                }.finallyDo {
                    // Identity check so a poll that settles after a newer one started does not
                    // clear the newer poll's token and leave it uncancellable.
                    if (this.cancellationToken === cancellationToken) {
                        this.cancellationToken = null
                    }
                }
        } else {
            // The diehard branch mirrors the mobile one. Only the endpoint and the handler, a
            // challenge or SBP handler from the caller, differ.
            pollWithResult({
                this.diehardBackendApi.checkPayment(CheckPaymentRequest(token))
            }, { diehardChallengeHandler.handle(it) }, PollingOptions(null, PollingFixedIntervalStrategy(pollingConfig.intervalMs), pollingConfig.timeoutMs, cancellationToken))
                .mapResult {
                    diehardChallengeHandler.handleAsync(it)
                }.flatten {
                    eventReporter.reportEvent(PaymentAnalytics.events.pollingFinished())
                    it
                }.andThen {
                    Log.error("Check status polling failed: ${it.message}")
                    eventReporter.reportEvent(PaymentAnalytics.events.pollingFailed(it.message))
                    reject<PaymentPollingResult>(it)
                }.finallyDo {
                    if (this.cancellationToken === cancellationToken) {
                        this.cancellationToken = null
                    }
                }
        }
    }
}
