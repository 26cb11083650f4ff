/*
 * Icon pixel sizes from dp and display density; at density 2: 88, 96.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import com.evraro.size.displayMetrics

internal object Sizes {
    val iconSize = (44 * displayMetrics.density).toInt()
    val iconSizeWithPadding = iconSize + (4 * displayMetrics.density).toInt()
}
