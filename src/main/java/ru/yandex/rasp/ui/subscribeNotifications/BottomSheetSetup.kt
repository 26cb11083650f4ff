package ru.yandex.rasp.ui.subscribeNotifications

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Opens the sheet at its full height at once: the peek height becomes the visible height less the
 * bottom indent (a 900 px container with a 0 indent gives 900), the collapsed step is skipped and
 * the sheet is expanded. A height of 0 (no container measured yet) leaves the peek height alone.
 */
internal fun setupBottomSheetBehavior(
    behavior: BottomSheetBehavior<*>,
    viewBottomIndentForExpandedHeight: Int,
    height: Int
) {
    val expandedHeight = height - viewBottomIndentForExpandedHeight
    if (expandedHeight > 0) {
        behavior.peekHeight = expandedHeight
    }
    behavior.skipCollapsed = true
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
}
