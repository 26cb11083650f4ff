/*
 * Binds a TextItem to a row with two text views and sends taps on the whole row to the item's
 * optional click handler.
 */
package ru.yandex.rasp.base.recycler

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.model.TextItem

class TextWithArrowViewHolder(parent: ViewGroup) : BaseViewHolder<TextItem>(parent, R.layout.item_text_with_arrow) {

    private val titleView: TextView by lazy { itemView.findViewById<TextView>(R.id.titleView) }
    private val subtitleView: TextView by lazy { itemView.findViewById<TextView>(R.id.subtitleView) }

    override fun bind(item: TextItem) {
        val context = itemView.context
        titleView.text = item.getSecondaryText(context)
        val subtitle = item.getPrimaryText(context)
        subtitleView.text = subtitle
        // The lower view is hidden when getPrimaryText gives null or an empty string, so the row
        // shrinks to a single line.
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The listener is always set; with a null clickHandler a tap has no effect.
        itemView.setOnClickListener {
            item.clickHandler?.onClick()
        }
    }
}
