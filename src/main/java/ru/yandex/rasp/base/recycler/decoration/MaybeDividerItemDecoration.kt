/*
 * Draws a divider above each RecyclerView row that the given MaybeDecorationAdapter accepts.
 * getItemOffsets reserves the divider's intrinsic height as top space for those rows. onDraw then
 * paints the divider into that gap, tinted with the colour the theme resolves for
 * selectorBackground. Both passes ask the same adapter, so its answer for a position must match
 * between layout and drawing.
 */
package ru.yandex.rasp.base.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.yandex.rasp.R

class MaybeDividerItemDecoration(
    context: Context,
    @DrawableRes resId: Int,
    private val adapter: MaybeDecorationAdapter
) : RecyclerView.ItemDecoration() {

    /**
     * Nullable: if the drawable cannot be loaded, both overrides return early, so no space is
     * added and nothing is drawn.
     */
    private val divider = ContextCompat.getDrawable(context, resId)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        divider ?: return

        val position = parent.getChildAdapterPosition(view)
        if (adapter.shouldDecorate(position)) {
            outRect.top = divider.intrinsicHeight
            outRect.bottom = 0
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        divider ?: return

        val outValue = TypedValue()
        // The true flag resolves references, so resourceId names the colour resource that tints
        // the divider.
        parent.context.theme.resolveAttribute(R.attr.selectorBackground, outValue, true)

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val position = parent.getChildAdapterPosition(parent.getChildAt(i))

            if (position != RecyclerView.NO_POSITION && adapter.shouldDecorate(position)) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider ends at the child's top margin and so fills the space added by
                // getItemOffsets; for example, child.top 100, margin 0 and height 2 give bounds
                // from 98 to 100.
                val bottom = child.top - params.topMargin
                val top = bottom - divider.intrinsicHeight

                divider.setColorFilter(parent.context.resources.getColor(outValue.resourceId), PorterDuff.Mode.SRC_ATOP)
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }
}
