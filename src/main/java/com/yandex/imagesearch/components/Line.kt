/*
 * Stores a segment as slope and intercept, and tests whether the infinite line through another
 * pair of points crosses this segment within its span. Vertical lines on either side are handled
 * separately. Parallel lines, including overlapping ones, never count as crossing.
 */
package com.yandex.imagesearch.components

import android.graphics.Point
import kotlin.math.max
import kotlin.math.min

internal class Line(private val p1: Point, private val p2: Point) {

    private val vertical = (p1.x == p2.x)
    /**
     * Integer differences are divided as floats; e.g. (0,0) to (4,2) gives slope 0.5 and intercept
     * 0.
     */
    private val slope: Float = if (vertical) Float.POSITIVE_INFINITY else (p2.y - p1.y) / (p2.x - p1.x).toFloat()
    private val intercept: Float = if (vertical) 0f else p1.y - slope * p1.x

    private fun isBetween(value: Float, from: Int, to: Int): Boolean {
        return min(from, to) <= value && value <= max(from, to)
    }

    /**
     * Only meaningful for non-vertical lines; intersects calls it only on a line whose x values
     * differ.
     */
    fun yAt(x: Int): Float {
        return slope * x + intercept
    }

    fun intersects(other1: Point, other2: Point): Boolean {
        if (vertical) {
            if (other1.x == other2.x) {
                // parallel
                return false
            }
            val y0 = Line(other1, other2).yAt(p1.x)
            return isBetween(y0, p1.y, p2.y)
        }
        if (other1.x == other2.x) {
            val x0 = other1.x.toFloat()
            return isBetween(x0, p1.x, p2.x)
        }
        val line = Line(other1, other2)
        if (slope == line.slope) {
            // parallel
            return false
        }
        // Solves slope*x+intercept = line.slope*x+line.intercept; e.g. y=0.5x and y=-x+3 meet at
        // x=3/1.5=2.
        val x0 = (line.intercept - intercept) / (slope - line.slope)
        return isBetween(x0, p1.x, p2.x)
    }

}
