/*
 * Fallback holder for unrecognised view types; it styles its text view once when built, and bind
 * only sets fixed text.
 */
package ru.yandex.rasp.base.recycler

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.model.BaseItem

class EmptyViewHolder(root: View) : BaseViewHolder<BaseItem>(root) {

    private val textView: TextView

    init {
        // The root must be a TextView or this cast throws. Because visibility is GONE, the row
        // stays hidden despite its full-size params, top padding and red background.
        textView = (itemView as TextView).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setPadding(0, resources.getDimensionPixelSize(R.dimen.empty_view_holder_height), 0, 0)
            visibility = View.GONE
            setBackgroundResource(R.color.red)
        }
    }

    override fun bind(item: BaseItem) {
        textView.text = "EmptyViewHolder"
    }
}
