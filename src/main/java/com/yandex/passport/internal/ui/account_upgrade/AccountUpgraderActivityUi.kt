package com.yandex.passport.internal.ui.account_upgrade

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The upgrade screen's view while the upgrade page is fetched: a progress bar in the middle, in the
 * platform's colours (the same in the white-label build).
 */
internal class AccountUpgraderActivityUi(context: Context, isWhiteLabel: Boolean) {

    val root: View = FrameLayout(context).apply {
        val size = (PROGRESS_SIZE_DP * context.resources.displayMetrics.density).toInt()
        addView(ProgressBar(context), FrameLayout.LayoutParams(size, size, Gravity.CENTER))
    }

    private companion object {
        const val PROGRESS_SIZE_DP = 50
    }
}
