/*
 * Holds a bottom sheet mode and an overlay top margin, given in dp as a Float.
 */
package com.yandex.fintechsdk.core.bdui.api.overlay

import com.yandex.fintechsdk.entities.ui.BottomSheetMode

@Suppress("LongParameterList")
class OverlayConfig(
    val bottomSheetMode: BottomSheetMode,
    val overlayTopMarginDp: Float,
)
