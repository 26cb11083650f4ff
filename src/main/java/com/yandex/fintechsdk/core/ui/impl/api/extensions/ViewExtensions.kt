/*
 * Converts dp to whole pixels using the system display metrics, truncating: 1.5 dp at density 1.0
 * gives 1 px.
 */
package com.yandex.fintechsdk.core.ui.impl.api.extensions

import android.content.res.Resources
import android.util.TypedValue

@Suppress("MagicNumber")
internal fun Number.dpToPx(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}
