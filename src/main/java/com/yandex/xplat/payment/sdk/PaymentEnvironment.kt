/*
 * Callback surface through which payment code reports screens, clicks, events, errors, instance
 * types and payment results, and passes on context such as the acquirer, payment URL, session ID
 * and order ID.
 */
package com.yandex.xplat.payment.sdk

interface PaymentEnvironment {
    fun logScreen(screenName: String)
    fun logClick(clickName: String)
    fun setAcquirer(acquirer: Acquirer?)
    fun logEvent(eventName: String)
    fun setPaymentUrl(paymentUrl: String)
    fun setSessionId(sessionId: String)
    fun logPaymentResult(total: String, details: String?, currency: String)
    fun logError(message: String)
    fun logInstanceType(screenName: String, instanceType: InstanceTypeForAnalytics)
    fun setOrderId(orderId: String)
}
