/*
 * Keeps the current config in an atomic reference and mirrors each set into a state flow. config
 * reads the reference, and configFlow emits each new value.
 */
package com.yandex.fintechsdk.data.config.impl.internal.datasources.memory

import com.yandex.fintechsdk.data.config.api.ConfigMemoryDataSource
import com.yandex.fintechsdk.entities.config.payment.paymentkit.PaymentKitConfig
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ConfigMemoryDataSourceImpl : ConfigMemoryDataSource {
    private val initialConfig = AtomicReference<PaymentKitConfig>()
    private val currentConfig = AtomicReference<PaymentKitConfig>()
    private val lastConfig = AtomicReference<PaymentKitConfig>()

    /**
     * The reference is still empty here, so the flow starts at null until setConfig runs.
     */
    private val configState = MutableStateFlow(currentConfig.get())

    override val config: PaymentKitConfig?
        get() = currentConfig.get()

    val configFlow: Flow<PaymentKitConfig?> = configState.asStateFlow()

    /**
     * The reference is written before the flow is updated.
     */
    internal fun setConfig(config: PaymentKitConfig) {
        currentConfig.set(config)
        configState.value = config
    }
}
