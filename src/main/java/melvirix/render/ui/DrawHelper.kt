/*
 * Clips a canvas to a rectangle whose top corners, bottom corners or both are rounded, reusing one
 * RectF, Path and radii array across calls.
 */
package melvirix.render.ui

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

class DrawHelper {

    private val rect: RectF = RectF()
    private val path: Path = Path()
    /**
     * These are Path.addRoundRect radii as x,y pairs: indices 0–3 are the top-left and top-right
     * corners, and 4–7 are bottom-right and bottom-left.
     */
    private val corners: FloatArray = FloatArray(8)

    fun clipRoundedRect(canvas: Canvas, bounds: Rect,
                        cornersRadius: Float, roundTopCorners: Boolean, roundBottomCorners: Boolean
    ) {
        if (cornersRadius <= 0) {
            return // Nothing to draw
        }
        // For example, radius 20 on 100x30 bounds needs a height of 40, so no clip is applied.
        if (bounds.height() < 2 * cornersRadius || bounds.width() < 2 * cornersRadius) {
            return // Not enough space to draw corners
        }

        rect.set(bounds)
        if (corners[0] != cornersRadius) {
            for (i in corners.indices) {
                if (i <= 3 && roundTopCorners || i > 3 && roundBottomCorners) {
                    corners[i] = cornersRadius
                }
            }
        }

        path.reset()
        path.addRoundRect(rect, corners, Path.Direction.CW)

        canvas.clipPath(path)
    }
}
