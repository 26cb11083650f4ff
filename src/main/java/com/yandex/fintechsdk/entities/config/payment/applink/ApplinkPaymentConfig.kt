/*
 * Four boolean switches; JvmSynthetic getters keep them readable from Kotlin but hidden from Java.
 */
package com.yandex.fintechsdk.entities.config.payment.applink

class ApplinkPaymentConfig(
    @get:JvmSynthetic val isBugAvailable: Boolean,
    @get:JvmSynthetic val isWebviewCacheEnabled: Boolean,
    @get:JvmSynthetic val isWebviewDomStorageEnabled: Boolean,
    @get:JvmSynthetic val isWebviewForced: Boolean,
)
