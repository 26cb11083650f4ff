/*
 * Visitor over seven payment option kinds: a subclass implements one method per kind, each
 * returning a T, so callers can branch on the option type without casts.
 */
package com.yandex.xplat.payment.sdk;

public abstract class PaymentOptionVisitor<T> {

    public abstract T visitCash(CashPaymentOption option);

    public abstract T visitStoredCard(StoredCardPaymentOption option);

    public abstract T visitNewCard(NewCardPaymentOption option);

    public abstract T visitApplePay(ApplePaymentOption option);

    public abstract T visitGooglePay(GooglePaymentOption option);

    public abstract T visitTinkoffCredit(TinkoffCreditOption option);

    public abstract T visitSbp(SbpPaymentOption option);
}
