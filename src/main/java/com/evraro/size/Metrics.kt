/*
 * Reads the system display metrics once and converts dp to pixels; for example, 10.dp at density
 * 2.5 gives 25.
 */
package com.evraro.size

import android.content.res.Resources
import android.util.DisplayMetrics

val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics

/**
 * Density-independent pixels to pixels, truncated.
 */
val Int.dp: Int
    get() = (this * displayMetrics.density).toInt()
