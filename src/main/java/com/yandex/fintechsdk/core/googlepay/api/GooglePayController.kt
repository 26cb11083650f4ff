/*
 * Contract for requesting a Google Pay payment: an activity is attached, requestPayment reports
 * its outcome through a callback, and clear releases held state.
 */
package com.yandex.fintechsdk.core.googlepay.api

import androidx.activity.ComponentActivity
import com.yandex.fintechsdk.core.googlepay.api.callback.GooglePayResultCallback
import com.yandex.fintechsdk.core.googlepay.api.model.GooglePayRequest

public interface GooglePayController {

    public fun requestPayment(
        callback: GooglePayResultCallback,
        request: GooglePayRequest,
    )

    public fun attachActivity(activity: ComponentActivity)

    public fun clear()
}
