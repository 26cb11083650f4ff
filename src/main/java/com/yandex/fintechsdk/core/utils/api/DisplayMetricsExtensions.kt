/*
 * Converts dp to float pixels using the context's density: 10 dp at density 2.0 gives 20.0.
 */
package com.yandex.fintechsdk.core.utils.api

import android.content.Context

fun Float.dpToPxFloat(context: Context): Float = this * context.resources.displayMetrics.density

fun Int.dpToPx(context: Context): Float = this.toFloat().dpToPxFloat(context)
