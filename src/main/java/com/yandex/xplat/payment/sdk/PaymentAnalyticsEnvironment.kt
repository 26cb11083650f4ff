/*
 * Collects analytics parameters in one mutable map, filled through chained with* setters. Each
 * setter writes under an EventParams key and returns the same instance. Setters that take nullable
 * input skip the write on null, which leaves any earlier value in place. clear empties the map so
 * it can be reused.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.putValue

open class PaymentAnalyticsEnvironment {
    /**
     * Public and mutable, so callers read it directly; within this class, clear is the only method
     * that removes keys.
     */
    val params: MutableMap<String, Any> = mutableMapOf()

    open fun clear(): PaymentAnalyticsEnvironment {
        params.clear()
        return this
    }

    open fun withInstance(id: String, type: InstanceTypeForAnalytics): PaymentAnalyticsEnvironment {
        // The type is stored as its toString() text, so this pair adds two string values.
        params.putValue(EventParams.instanceId, id)
        params.putValue(EventParams.instanceType, type.toString())
        return this
    }

    open fun withAcquirer(acquirer: Acquirer?): PaymentAnalyticsEnvironment {
        acquirer?.let {
            params.putValue(EventParams.acquirer, acquirer.toString())
        }
        return this
    }

    open fun withOrderId(value: String): PaymentAnalyticsEnvironment {
        params.putValue(EventParams.orderId, value)
        return this
    }

    open fun withMerchantLogin(value: String): PaymentAnalyticsEnvironment {
        params.putValue(EventParams.merchantLogin, value)
        return this
    }

    open fun withPurchaseToken(value: String): PaymentAnalyticsEnvironment {
        params.putValue(EventParams.purchaseToken, value)
        return this
    }

    open fun withPaymentMethod(value: String): PaymentAnalyticsEnvironment {
        params.putValue(EventParams.paymentMethod, value)
        return this
    }

    open fun withCardMask(value: String): PaymentAnalyticsEnvironment {
        params.putValue(EventParams.cardMask, value)
        return this
    }

    open fun withErrorMessage(value: String?): PaymentAnalyticsEnvironment {
        value?.let {
            params.putValue(EventParams.errorMessage, value)
        }
        return this
    }

    /**
     * total and currency are always written, base only when it is not null. For example,
     * withAmount("100", null, "RUB") adds two keys and keeps any earlier base.
     */
    open fun withAmount(total: String, base: String?, currency: String): PaymentAnalyticsEnvironment {
        params.putValue(EventParams.total, total)
        base?.let {
            params.putValue(EventParams.base, base)
        }
        params.putValue(EventParams.currency, currency)
        return this
    }
}
