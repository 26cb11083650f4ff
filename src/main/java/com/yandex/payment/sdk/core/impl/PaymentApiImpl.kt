/*
 * Backs one object with the merchant-facing payment API and two internal interfaces used by the
 * SDK's own screens. The only mutable state is three fields. createPayment writes the current
 * payment and its token, and onRedirect writes the return url. The status, card and cvn methods
 * read those fields. Calls aimed at the current payment do nothing when there is none, while
 * isCompleted then answers true. paymentMethods blocks its caller until the backend answers; the
 * other lookups report through callbacks or promises.
 */
package com.yandex.payment.sdk.core.impl

import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.OrderInfo
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.core.data.BankAppInfo
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.di.ApiComponent
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.runOnMainThread
import com.yandex.payment.sdk.core.utils.toPaymentMethodList
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolvedPromise
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.IPaymentService
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.NspkMembersSource
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import java.util.concurrent.CountDownLatch

/**
 * The PaymentApi PaymentInitFactory builds: each createPayment makes a PayingComponent, whose
 * PaymentProcessing becomes the current payment until it completes. Card data typed into the SDK's
 * forms reaches the current payment (bindCard) or the pending card binding (saveCard).
 */
internal class PaymentApiImpl(
    private val apiComponent: ApiComponent,
    private val eventReporter: ExtendedEventReporter,
    private val isGooglePay: Boolean
) : PaymentApi, InternalPaymentApi, InternalIPaymentApi {

    /**
     * Read from apiComponent on every access instead of being stored here; googlePayApi below
     * works the same way.
     */
    override val bindApi: PaymentApi.BindApi
        get() = apiComponent.bindApi

    override val googlePayApi: PaymentApi.GooglePayApi
        get() = apiComponent.googlePayApi

    /**
     * Set by createPayment. It is cleared by that payment's completion handler only if no later
     * createPayment has replaced it.
     */
    private var currentPayment: PaymentProcessing? = null
    /**
     * Not cleared when the payment completes, so getPaymentToken keeps returning the last created
     * payment's token.
     */
    private var currentToken: PaymentToken? = null
    /**
     * Kept across payments. saveCard passes it to the pending binding, and it is null until the
     * first onRedirect.
     */
    private var returnUrl: String? = null

    /**
     * The payment is handed over once its session is initialized and its methods are known; a
     * failed initialization fails the completion instead.
     */
    override fun createPayment(
        paymentToken: PaymentToken,
        orderInfo: OrderInfo?,
        completion: Result<PaymentApi.Payment, PaymentKitError>
    ) {
        val builder = apiComponent.payingComponentBuilder
            .setPaymentToken(paymentToken)
            .setFlag(isGooglePay)
        // With no order info, setOrderInfo is simply not called.
        orderInfo?.let { builder.setOrderInfo(it) }
        // lateinit lets the completion lambda refer to the payment before it exists. The lambda
        // reads it only when the handler runs, which is after the assignment below.
        lateinit var payment: PaymentProcessing
        builder.setCompletionHandler {
            // Identity check. Example: create A, then B, then A completes: currentPayment is B, so
            // it stays.
            if (currentPayment === payment) {
                currentPayment = null
            }
        }
        payment = builder.build().paymentProcessing
        // The payment becomes current before its methods load, so isAvailable is true and bindCard
        // or provideCvn reach it even while loading. A failed load does not clear it.
        currentPayment = payment
        currentToken = paymentToken
        // The list itself is ignored; only success or failure matters. Both outcomes reach the
        // completion on the main thread.
        payment.getRequestSynchronizer().availableMethods.then({
            runOnMainThread { completion.onSuccess(payment) }
        }, { error ->
            runOnMainThread { completion.onFailure(PaymentKitError.fromExternalError(error)) }
        })
    }

    override fun paymentMethods(): com.yandex.payment.sdk.core.data.Result<List<PaymentMethod>> {
        // Counts one settlement. Whichever branch runs first releases await, which blocks the
        // calling thread with no timeout.
        val latch = CountDownLatch(1)
        var result: com.yandex.payment.sdk.core.data.Result<List<PaymentMethod>>? = null
        apiComponent.rawPaymentMethodsProvider.paymentMethods.then({ methods ->
            result = com.yandex.payment.sdk.core.data.Result.Success(methods?.toPaymentMethodList(true).orEmpty())
            latch.countDown()
        }, { error ->
            result = com.yandex.payment.sdk.core.data.Result.Error(PaymentKitError.fromExternalError(error))
            latch.countDown()
        })
        latch.await()
        // Both branches assign result before counting down, so it is set once await returns.
        return result!!
    }

    override fun getBankAppInfoList(completion: Result<List<BankAppInfo.ServerInfo>, PaymentKitError>) {
        // Only ServerInfo entries pass the filter. If every member is another variant, the
        // completion succeeds with an empty list.
        apiComponent.bankAppsProvider.getMembers(NspkMembersSource.sub, object : Result<List<BankAppInfo>, PaymentKitError> {
            override fun onSuccess(value: List<BankAppInfo>) {
                completion.onSuccess(value.filterIsInstance<BankAppInfo.ServerInfo>())
            }

            override fun onFailure(error: PaymentKitError) {
                completion.onFailure(error)
            }
        })
    }

    override fun getPaymentService(): IPaymentService = apiComponent.paymentService

    /**
     * Empty string until a payment has been created.
     */
    override fun getPaymentToken(): String = currentToken?.token ?: ""

    override fun isAvailable(): Boolean = currentPayment != null

    /**
     * Success sends nothing. A failure sends one event with text "method: reason", for example
     * "card: declined".
     */
    override fun reportResult(success: Boolean, method: String, reason: String) {
        if (!success) {
            eventReporter.reportEvent(PaymentAnalytics.events.paymentFailed("$method: $reason"))
        }
    }

    override fun notifyError(exceptionTag: String) {
        eventReporter.reportEvent(PaymentAnalytics.events.paymentFailed(exceptionTag))
    }

    /**
     * Settles once the current payment's settings are read again from its session; with no
     * payment it settles at once.
     */
    override fun checkPaymentStatus(): XPromise<Unit> =
        currentPayment?.getRequestSynchronizer()?.paymentSettings?.then { Unit } ?: resolvedPromise(Unit)

    override fun onRedirect(url: String) {
        returnUrl = url
    }

    /**
     * Answers true when nothing is current, whether no payment was ever created or the last one
     * completed and was cleared.
     */
    override fun isCompleted(): Boolean = currentPayment?.isCompleted() ?: true

    override fun getReturnUrl(): String = returnUrl ?: ""

    /**
     * With no current payment the card is dropped without any callback.
     */
    override fun bindCard(card: NewCard) {
        currentPayment?.provideNewCard(card)
    }

    override fun saveCard(card: NewCard) {
        // Goes to bindApi, not to the current payment. The two middle arguments are null, and
        // returnUrl is null if no redirect has happened yet.
        apiComponent.bindApi.completePendingBinding(card, null, null, returnUrl)
    }

    override fun provideCvn(cvn: String) {
        currentPayment?.provideCvn(cvn)
    }
}
