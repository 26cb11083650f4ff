// Stand-in for the payment SDK's card payment screen, which can't be had here: no payment is
// made, so it answers the way the screen does when the user leaves it unpaid.
package com.yandex.payment.sdk.ui.payment

import android.app.Activity
import android.os.Bundle

class PaymentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
