/*
 * Builds a LinearGradient from (position, colour) stops by splitting the list into parallel colour
 * and position arrays.
 */
package com.yandex.passport.common.ui

import android.graphics.LinearGradient
import android.graphics.PointF
import android.graphics.Shader

/**
 * Both arrays keep the list order, so the stops should be listed by increasing position.
 */
fun createGradient(
    from: PointF,
    to: PointF,
    tileMode: Shader.TileMode,
    items: List<Pair<Number, Colour>>,
): LinearGradient = LinearGradient(
    from.x,
    from.y,
    to.x,
    to.y,
    items.map { it.second.value }.toIntArray(),
    items.map { it.first.toFloat() }.toFloatArray(),
    tileMode,
)
