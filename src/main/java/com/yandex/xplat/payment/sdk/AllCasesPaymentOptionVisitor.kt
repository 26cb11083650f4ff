/*
 * Adapts the visitor to plain functions: each visit method forwards its option to the matching
 * lambda given at construction and returns that lambda's result. Callers must supply one function
 * per option kind, so no case can be left unhandled. Because the class is open, a subclass can
 * still override single visits while keeping the lambdas for the rest.
 */
package com.yandex.xplat.payment.sdk

/**
 * Реализация PaymentOptionVisitor (паттерн Visitor) для случаев,
 * когда обрабатываются все возможные виды опций.
 *
 * @see [com.yandex.xplat.payment.sdk.PaymentOptionVisitor]
 */
open class AllCasesPaymentOptionVisitor<T>(
    private val newCardPaymentOptionVisitor: (NewCardPaymentOption) -> T,
    private val storedCardPaymentOptionVisitor: (StoredCardPaymentOption) -> T,
    private val googlePaymentOptionVisitor: (GooglePaymentOption) -> T,
    private val applePaymentOptionVisitor: (ApplePaymentOption) -> T,
    private val sbpPaymentOptionVisitor: (SbpPaymentOption) -> T,
    private val cashPaymentOptionVisitor: (CashPaymentOption) -> T,
    private val tinkoffCreditOptionsVisitor: (TinkoffCreditOption) -> T
) : PaymentOptionVisitor<T>() {

    /**
     * Nothing is cached or checked: each visit runs the lambda again, so any side effects repeat
     * on every call.
     */
    override fun visitNewCard(option: NewCardPaymentOption): T {
        return newCardPaymentOptionVisitor(option)
    }

    override fun visitStoredCard(option: StoredCardPaymentOption): T {
        return storedCardPaymentOptionVisitor(option)
    }

    override fun visitGooglePay(option: GooglePaymentOption): T {
        return googlePaymentOptionVisitor(option)
    }

    override fun visitApplePay(option: ApplePaymentOption): T {
        return applePaymentOptionVisitor(option)
    }

    override fun visitSbp(option: SbpPaymentOption): T {
        return sbpPaymentOptionVisitor(option)
    }

    override fun visitCash(option: CashPaymentOption): T {
        return cashPaymentOptionVisitor(option)
    }

    override fun visitTinkoffCredit(option: TinkoffCreditOption): T {
        return tinkoffCreditOptionsVisitor(option)
    }
}
