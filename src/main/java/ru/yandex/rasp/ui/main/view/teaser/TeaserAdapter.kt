/*
 * Shows teasers in a RecyclerView, with one inflated list_item_teaser row for each teaser.
 * Assigning teasers replaces the list and rebinds every row. Each holder renders its teaser's
 * content as HTML through a TeaserTagHandler and makes the links in it tappable.
 */
package ru.yandex.rasp.ui.main.view.teaser

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.Teaser
import ru.yandex.rasp.util.html.TeaserTagHandler
import ru.yandex.rasp.util.html.setHtmlText

class TeaserAdapter : RecyclerView.Adapter<TeaserAdapter.TeaserViewHolder>() {
    /**
     * Setting this list redraws all rows through notifyDataSetChanged, with no diffing, so even a
     * one-item change rebinds every visible holder.
     */
    var teasers: List<Teaser> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeaserViewHolder {
        return TeaserViewHolder(parent)
    }

    override fun onBindViewHolder(holder: TeaserViewHolder, position: Int) {
        holder.bind(teasers[position])
    }

    override fun getItemCount(): Int {
        return teasers.size
    }

    class TeaserViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_teaser,
            parent,
            false
        )
    ) {
        /**
         * The view is looked up on the first bind and then reused on later binds of the same
         * holder.
         */
        private val textView by lazy {
            itemView.findViewById<TextView>(R.id.teaserText)
        }

        fun bind(teaser: Teaser) {
            textView.setHtmlText(teaser.content, TeaserTagHandler(textView.context))
            // Without LinkMovementMethod, the links in the HTML would be drawn but would not
            // respond to taps.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setLinkTextColor(
                ContextCompat.getColor(
                    textView.context,
                    R.color.teaser_link_color
                )
            )
        }

        companion object
    }
}
