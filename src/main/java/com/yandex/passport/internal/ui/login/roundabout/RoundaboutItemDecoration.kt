/*
 * Draws a divider line in the roundabout text line colour under each RecyclerView child except the
 * last one laid out, inset from both sides. getItemOffsets reserves dividerHeight of space beneath
 * every item. onDraw then paints each divider into that space from the child's decorated bounds.
 * One bounds Rect is reused for every child.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvivex.darkside.cookies.b
import com.yandex.passport.R
import kotlin.math.roundToInt

class RoundaboutItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable
    private val bounds = Rect()
    private val startInset = b(84)
    private val endInset = b(24)
    private val dividerHeight = b(1)

    init {
        divider = ColorDrawable(context.getColor(R.color.passport_roundabout_text_line))
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Every item, the last included, gets this bottom space, although no divider is drawn
        // under the last child.
        outRect.set(0, 0, 0, dividerHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a layout manager there are no laid-out children to decorate.
        if (parent.layoutManager == null) {
            return
        }
        drawDividers(c, parent)
    }

    private fun drawDividers(c: Canvas, parent: RecyclerView) {
        c.save()
        val left: Int
        val right: Int
        // When clipping to padding, the divider spans the padded area minus the insets. For
        // example, width 400 with paddings 8 gives left 8+startInset and right 392-endInset, and
        // drawing is clipped to that area.
        if (parent.clipToPadding) {
            left = parent.paddingLeft + startInset
            right = parent.width - parent.paddingRight - endInset
            c.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = startInset
            right = parent.width - endInset
        }

        val childCount = parent.childCount
        // Stops one short of childCount so the last child gets no line; with zero or one child the
        // range is empty.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // The line sits at the bottom of the decorated bounds, inside the reserved offset, and
            // moves with the child's translationY during animations.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            val top = bottom - dividerHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
        // Undoes the clip set above so later drawing on this canvas is not limited.
        c.restore()
    }
}
