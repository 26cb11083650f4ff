/*
 * Private data holder grouping a ratio, an rd value, bounds and float pairs.
 */
package com.yandex.passport.common.ui.view

import android.graphics.RectF

private class Circle(
    val ratio: Float,
    val rd: Int = 1,
    val bounds: RectF = RectF(),
    val spec: List<Pair<Float, Float>>,
)
