/*
 * Typed feature flags read from PaymentKitConfig.flags by string key. Each object pairs a key with
 * a default value, and the default's type sets the flag's type. getValue returns the stored value
 * only when it is an instance of the default's class, and the default otherwise.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.model

import com.yandex.fintechsdk.entities.config.payment.paymentkit.PaymentKitConfig

internal sealed class FeatureFlag<T: Any>(val defaultValue: T, val name: String) {

    /**
     * The flag's value in [config], or [defaultValue] when the key is unset or of another type.
     */
    @Suppress("UNCHECKED_CAST")
    fun getValue(config: PaymentKitConfig): T {
        // A missing key or a stored null both yield the default.
        val value = config.flags[name] ?: return defaultValue
        // For example, if "enableDebranding" maps to the string "false", the Boolean check fails
        // and true is returned.
        return if (defaultValue::class.isInstance(value)) value as T else defaultValue
    }

    object SendExpBoxesToFrontback: FeatureFlag<Boolean>(
        defaultValue = false,
        name = "enableSendExpBoxesToFrontback"
    )

    object RearrFactors: FeatureFlag<String>(
        defaultValue = "", name = "rearrFactors"
    )

    object Debranding: FeatureFlag<Boolean>(
        defaultValue = true, name = "enableDebranding"
    )

    object OpenTelemetry: FeatureFlag<Boolean>(
        defaultValue = false, name = "finsdkEnableTelemetry"
    )

    object TroikaNfcEnabled: FeatureFlag<Boolean>(
        defaultValue = false, name = "finsdkEnableTroikaNfc"
    )

    object BottomSheetFullscreenEnabled : FeatureFlag<Boolean>(
        defaultValue = false, name = "bottomSheetFullscreenEnabled"
    )

    internal object EnableBiometryFlag: FeatureFlag<Boolean>(
        defaultValue = false, name = "enableBiometry"
    )

    object EnableBiometryWithPasswordFlag: FeatureFlag<Boolean>(
        defaultValue = false, name = "enableBiometryWithPassword"
    )
}
