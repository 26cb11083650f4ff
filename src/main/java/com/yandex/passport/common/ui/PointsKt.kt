/*
 * Scales integer coordinates by displayMetrics.density; for example, (10, 20) at density 2 gives
 * (20f, 40f).
 */
package com.yandex.passport.common.ui

import android.graphics.PointF
import com.evraro.size.displayMetrics

fun toScaledPoint(x: Int, y: Int) =
    PointF(
        x.toFloat() * displayMetrics.density,
        y.toFloat() * displayMetrics.density,
    )
