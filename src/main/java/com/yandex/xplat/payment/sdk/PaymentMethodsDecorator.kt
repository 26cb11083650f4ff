/*
 * Asynchronous step that takes the available methods and promises an adjusted set.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

interface PaymentMethodsDecorator {
    fun decorate(methods: AvailableMethods): XPromise<AvailableMethods>
}
