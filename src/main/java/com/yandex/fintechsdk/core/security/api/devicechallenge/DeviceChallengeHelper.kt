/*
 * Contract for running a device challenge on a FragmentActivity for one payment method and
 * purchase token; the outcome arrives through completion.
 */
package com.yandex.fintechsdk.core.security.api.devicechallenge

import androidx.fragment.app.FragmentActivity
import org.json.JSONException

interface DeviceChallengeHelper {
    @Throws(JSONException::class)
    fun startDeviceChallenge(
        activity: FragmentActivity,
        deviceChallengePostDelay: Int,
        deviceChallengeStartDelay: Int,
        paymentMethodId: String,
        purchaseToken: String,
        completion: (String?, Throwable?) -> Unit
    )

    /**
     * Returns challenge data as a string, or null.
     */
    fun getChallengeData(): String?
}
