/*
 * Holds parameter names for payment events as string constants; each value is its Kotlin name in
 * snake_case, e.g. appPackageName is app_package_name.
 */
package com.yandex.xplat.payment.sdk

/**
 * Names of the parameters payment events carry.
 */
open class EventParams {
    /**
     * const val makes each name a compile-time constant inlined at its call sites, so changing a
     * value takes effect in callers only once they are rebuilt.
     */
    companion object {
        const val acquirer = "acquirer"
        const val appPackageName = "app_package_name"
        const val base = "base"
        const val cardMask = "card_mask"
        const val click = "click"
        const val currency = "currency"
        const val debug = "debug"
        const val description = "description"
        const val details = "details"
        const val error = "error"
        const val errorMessage = "error_message"
        const val event = "event"
        const val instanceId = "instance_id"
        const val instanceType = "instance_type"
        const val merchantLogin = "merchant_login"
        const val message = "message"
        const val methodName = "method_name"
        const val orderId = "order_id"
        const val paymentMethod = "payment_method"
        const val paymentOption = "payment_option"
        const val paymentUrl = "payment_url"
        const val purchaseToken = "purchase_token"
        const val screen = "screen"
        const val sdkVersion = "sdk_version"
        const val sessionId = "session_id"
        const val total = "total"
    }
}
