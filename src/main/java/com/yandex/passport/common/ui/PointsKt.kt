package com.yandex.passport.common.ui

import android.graphics.PointF
import com.evraro.size.a

/**
 * Both coordinates use the same density, e.g. (10, 20) at density 2.0 gives (20f, 40f).
 */
fun toScaledPoint(x: Int, y: Int) =
    PointF(
        x.toFloat() * a().density,
        y.toFloat() * a().density,
    )
