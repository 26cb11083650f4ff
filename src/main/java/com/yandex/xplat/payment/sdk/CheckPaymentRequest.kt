/*
 * Targets check_payment and adds purchase_token to the parameters built by DiehardRequest.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.MapJSONItem

class CheckPaymentRequest(
    private val purchaseToken: String
) : DiehardRequest() {
    override fun targetPath(): String = "check_payment"

    override fun buildParams(): MapJSONItem {
        return super.buildParams().putString("purchase_token", purchaseToken)
    }
}
