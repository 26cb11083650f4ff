package com.yandex.fintechsdk.core.ui.impl.api.activity

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the current insets configuration.
 * Provides reactive access to insets configuration for dynamic updates.
 *
 * @param initialConfig Initial insets configuration
 *
 * @see InsetsConfig
 */
class InsetsConfigHolder(
    initialConfig: InsetsConfig,
) {
    /**
     * InsetsConfig has no equals override, so each new instance passed to updateConfig is emitted,
     * even with the same field values.
     */
    private val mutableConfig = MutableStateFlow(initialConfig)
    val config: StateFlow<InsetsConfig> = mutableConfig.asStateFlow()

    /**
     * Updates the insets configuration.
     *
     * @param newConfig New insets configuration
     */
    fun updateConfig(newConfig: InsetsConfig) {
        mutableConfig.value = newConfig
    }
}
