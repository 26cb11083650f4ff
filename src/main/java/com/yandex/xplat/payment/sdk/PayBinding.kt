/*
 * Binds a Google Pay token under an order tag and yields a PayBindingInfo asynchronously.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise

interface PayBinding {
    fun bindGooglePayToken(googlePayToken: String, orderTag: String): XPromise<PayBindingInfo>
}
