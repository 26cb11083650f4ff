/*
 * Holds the payment module's feature flags; testFlag is a boolean flag named payment.test that
 * defaults to false.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.xflags.BooleanFlag
import com.yandex.xplat.xflags.Flags

abstract class PaymentFlags {
    companion object {
        private const val tag = "mobilepayment"

        val testFlag: BooleanFlag = Flags.createBooleanFlag("payment.test", false)
    }
}
