/*
 * Lets the host sign a device challenge for a payment. The caller supplies the activity, two
 * delays, the payment method id and the purchase token, and gets the untyped results through the
 * completion callback.
 */
package com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge

import androidx.fragment.app.FragmentActivity

import org.json.JSONException

interface DeviceChallengeSignatureProvider {
    @Throws(JSONException::class)
    fun signDeviceChallenge(
        activity: FragmentActivity,
        deviceChallengePostDelay: Int,
        deviceChallengeStartDelay: Int,
        paymentMethodId: String,
        purchaseToken: String,
        completion: (Any?, Any?) -> Unit
    )
}
