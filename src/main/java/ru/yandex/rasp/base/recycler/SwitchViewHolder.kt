/*
 * Binds a SwitchItem to a row with a title, an optional subtitle and a toggle. Toggles go to the
 * item's change handler, and row taps go to its optional click handler. The row background is
 * loaded once per holder from the theme and shown only when the item has a click handler.
 */
package ru.yandex.rasp.base.recycler

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.model.SwitchItem
import timber.log.Timber

class SwitchViewHolder(parent: ViewGroup) : BaseViewHolder<SwitchItem>(parent, R.layout.item_switch) {

    private val titleView: TextView by lazy { itemView.findViewById<TextView>(R.id.titleView) }
    private val switchView: SwitchCompat by lazy { itemView.findViewById<SwitchCompat>(R.id.switchView) }
    private val subtitleView: TextView by lazy { itemView.findViewById<TextView>(R.id.subtitleView) }
    /**
     * Evaluated during construction, which works because the superclass constructor has already
     * set itemView.
     */
    private val background: Drawable? = loadBackground()

    private fun loadBackground(): Drawable? {
        val context = itemView.context
        return try {
            // Reads favoritesSelector from the context theme. If the lookup throws
            // NotFoundException, the error is logged and the light selector drawable is used
            // instead.
            val ta = context.obtainStyledAttributes(intArrayOf(R.attr.favoritesSelector))
            val drawable = ta.getDrawable(0)
            ta.recycle()
            drawable
        } catch (e: Resources.NotFoundException) {
            Timber.e(e)
            ContextCompat.getDrawable(context, R.drawable.list_item_favorites_selector_light)
        }
    }

    override fun bind(item: SwitchItem) {
        val context = itemView.context
        titleView.text = item.getSubtitle(context)
        val subtitle = item.getTitle(context)
        subtitleView.text = subtitle
        // The subtitle view collapses when getTitle yields null or an empty string.
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Clearing the old listener before setting isChecked keeps a recycled holder from firing
        // the previous item's handler during the state restore.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = item.isActivated
        switchView.isEnabled = item.isEnabled
        switchView.setOnCheckedChangeListener { _, isChecked ->
            item.changeHandler.onChanged(isChecked)
        }

        // Without a click handler the row has no background, so it shows no pressed feedback. The
        // listener is still set, but a tap does nothing.
        val clickable = item.clickHandler != null

        itemView.background = if (clickable) background else null

        itemView.setOnClickListener {
            if (clickable) {
                item.clickHandler?.onClick()
            }
        }
    }
}
