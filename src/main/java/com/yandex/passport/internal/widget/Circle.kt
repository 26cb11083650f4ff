/*
 * Holds one ring's size ratio, rotation direction, reusable bounds and arc angle pairs.
 */
package com.yandex.passport.internal.widget

import android.graphics.RectF

internal class Circle(
    val ratio: Float,
    // rotation direction multiplier
    val speed: Int = 1,
    val bounds: RectF = RectF(),
    val spec: List<Pair<Float, Float>>
) {
}
