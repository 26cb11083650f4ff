/*
 * Reads the device's public key synchronously and writes it into the Flex state under the action's
 * variable, then dispatches onSuccess. A thrown exception, a null key or a missing state manager
 * dispatches onError instead. Exceptions from the provider are reported to analytics under a fixed
 * key.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.devicechallenge

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DevicePubkeyProvider

internal class DeviceChallengePubkeyActionHandler(
    private val analytics: Analytics,
    private val devicePubkeyProvider: DevicePubkeyProvider,
    private val flexAdapter: FlexAdapter?,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is DeviceChallengePubkeyAction) return
        // Any Exception from the provider is reported and then treated like a null key, so handle
        // does not throw for it.
        val pubkey = try {
            devicePubkeyProvider.getPubkey()
        } catch (exception: Exception) {
            analytics.reportError(ERROR_KEY, exception)
            null
        }
        val stateManager = flexAdapter?.stateManager
        // This check comes before any write, so on failure the state is left untouched.
        if (pubkey == null || stateManager == null) {
            action.onError?.let { context.actionDispatcher.dispatch(it) }
            return
        }
        stateManager.update(mapOf(action.variableName to pubkey), emptyList())
        action.onSuccess?.let { context.actionDispatcher.dispatch(it) }
    }

    private companion object {
        const val ERROR_KEY = "device_challenge_pubkey"
    }
}
