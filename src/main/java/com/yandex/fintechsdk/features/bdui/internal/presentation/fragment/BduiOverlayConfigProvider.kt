/*
 * Builds an OverlayConfig from the current insets configuration, keeping the bottom-sheet mode and
 * using the bottom-sheet top margin as the overlay top margin.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment

import com.yandex.fintechsdk.core.bdui.api.overlay.OverlayConfig
import com.yandex.fintechsdk.core.bdui.api.overlay.OverlayConfigProvider
import com.yandex.fintechsdk.core.ui.impl.api.activity.InsetsConfigHolder

internal class BduiOverlayConfigProvider(
    private val insetsConfigHolder: InsetsConfigHolder
) : OverlayConfigProvider {

    override fun get(): OverlayConfig {
        // The value is read at call time and nothing is cached, so each get() reflects the latest
        // insets.
        val currentInsets = insetsConfigHolder.config.value
        return OverlayConfig(
            bottomSheetMode = currentInsets.bottomSheetMode,
            overlayTopMarginDp = currentInsets.bottomSheetTopMarginDp,
        )
    }
}
