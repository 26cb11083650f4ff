/*
 * Hands a device-challenge signing request from the BDUI layer to DeviceChallengeHelper, passing
 * the activity, both delays, the payment method id and the purchase token unchanged. Nothing is
 * checked here: a finished activity or a negative delay is left to the helper.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action

import androidx.fragment.app.FragmentActivity
import com.yandex.fintechsdk.core.security.api.devicechallenge.DeviceChallengeHelper
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DeviceChallengeSignatureProvider

/**
 * Signs a device challenge through [DeviceChallengeHelper]; the completion gets the signature or
 * the error.
 */
internal class DeviceChallengeSignatureProviderImpl(
    private val deviceChallengeHelper: DeviceChallengeHelper,
) : DeviceChallengeSignatureProvider {

    override fun signDeviceChallenge(
        activity: FragmentActivity,
        deviceChallengePostDelay: Int,
        deviceChallengeStartDelay: Int,
        paymentMethodId: String,
        purchaseToken: String,
        completion: (Any?, Any?) -> Unit,
    ) {
        // The lambda adapts the helper's typed callback to the untyped completion. With
        // DeviceChallengeHelperImpl it runs on the main thread with a signature or an error.
        deviceChallengeHelper.startDeviceChallenge(
            activity = activity,
            deviceChallengePostDelay = deviceChallengePostDelay,
            deviceChallengeStartDelay = deviceChallengeStartDelay,
            paymentMethodId = paymentMethodId,
            purchaseToken = purchaseToken,
            completion = { signature, error -> completion(signature, error) },
        )
    }
}
