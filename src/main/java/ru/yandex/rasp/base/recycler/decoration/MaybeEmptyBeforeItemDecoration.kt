package ru.yandex.rasp.base.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts an empty offset above each item the adapter marks as a header, e.g. to part the sections
 * of a table.
 */
class MaybeEmptyBeforeItemDecoration(
    private val adapter: MaybeAdapter,
    private val offset: Int
) : RecyclerView.ItemDecoration() {

    interface MaybeAdapter {
        fun isHeaderAt(position: Int): Boolean
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && adapter.isHeaderAt(position)) {
            outRect.top = offset
        }
    }
}
