package com.yandex.fintechsdk.core.ui.impl.api.activity

import com.yandex.fintechsdk.entities.ui.BottomSheetMode

/**
 * Configuration for window insets handling in terms of windows like bottom sheet.
 *
 * @see InsetsSetupHelper
 *
 * @param bottomSheetMode Mode of the bottom sheet display:
 *   - [BottomSheetMode.DISABLED]: standard mode without bottom sheet
 *   - [BottomSheetMode.FULLSCREEN]: bottom sheet occupies the entire screen
 * @param bottomSheetTopMarginDp Top margin in dp, space reserved above bottom sheet content
 *
 */
class InsetsConfig(
    val bottomSheetMode: BottomSheetMode = BottomSheetMode.DISABLED,
    val bottomSheetTopMarginDp: Float = DEFAULT_TOP_MARGIN_DP,
) {
    /**
     * True for every mode except DISABLED, FULLSCREEN included.
     */
    val isBottomSheetEnabled: Boolean
        get() = bottomSheetMode != BottomSheetMode.DISABLED

    /**
     * FULLSCREEN also makes isBottomSheetEnabled true, so callers may need to check both.
     */
    val isFullscreen: Boolean
        get() = bottomSheetMode == BottomSheetMode.FULLSCREEN

    companion object {
        // Default top margin for bottom sheet
        const val DEFAULT_TOP_MARGIN_DP = 16f
    }
}
