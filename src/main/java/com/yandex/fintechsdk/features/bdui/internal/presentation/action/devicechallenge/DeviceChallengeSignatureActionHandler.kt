/*
 * Asks the signature provider to sign a purchase's device challenge for the current activity. When
 * the callback brings a string signature, it stores that signature in the Flex state under the
 * action's variable and dispatches onSuccess. handle starts the signing, and onSigned finishes it
 * from the provider's callback. A missing activity, a JSONException from the call, a null or
 * non-string signature, or a missing state manager each dispatch onError.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.devicechallenge

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DeviceChallengeSignatureProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentActivityProvider
import org.json.JSONException

internal class DeviceChallengeSignatureActionHandler(
    private val analytics: Analytics,
    private val flexAdapter: FlexAdapter?,
    private val fragmentActivityProvider: FragmentActivityProvider,
    private val deviceChallengeSignatureProvider: DeviceChallengeSignatureProvider,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is DeviceChallengeSignatureAction) return
        // The provider needs an activity, so without one the action fails at once and the provider
        // is never called.
        val activity = fragmentActivityProvider.get()
        if (activity == null) {
            action.onError?.let { context.actionDispatcher.dispatch(it) }
            return
        }
        try {
            // The callback's signature comes typed as Any?. The safe cast turns anything but a
            // String into null, which onSigned treats as failure. Only JSONException is caught
            // around this call; other exceptions pass up to the caller of handle.
            deviceChallengeSignatureProvider.signDeviceChallenge(
                activity = activity,
                deviceChallengePostDelay = action.deviceChallengePostDelay,
                deviceChallengeStartDelay = action.deviceChallengeStartDelay,
                paymentMethodId = action.paymentMethodId,
                purchaseToken = action.purchaseToken,
            ) { signature, error ->
                onSigned(action, context, signature as? String, error)
            }
        } catch (exception: JSONException) {
            analytics.reportError(ERROR_KEY, exception)
            action.onError?.let { context.actionDispatcher.dispatch(it) }
        }
    }

    private fun onSigned(
        action: DeviceChallengeSignatureAction,
        context: BduiHandlingContext,
        signature: String?,
        error: Any?,
    ) {
        // The error is reported only when it is a Throwable. Even a signature that arrives
        // together with an error is still stored and followed by onSuccess.
        if (error is Throwable) analytics.reportError(ERROR_KEY, error)
        val stateManager = flexAdapter?.stateManager
        if (signature == null || stateManager == null) {
            action.onError?.let { context.actionDispatcher.dispatch(it) }
            return
        }
        stateManager.update(mapOf(action.variableName to signature), emptyList())
        action.onSuccess?.let { context.actionDispatcher.dispatch(it) }
    }

    private companion object {
        const val ERROR_KEY = "device_challenge_signature"
    }
}
