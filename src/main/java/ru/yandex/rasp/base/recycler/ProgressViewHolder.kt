/*
 * Binds a ProgressItem to a seek bar and an icon. The item's min..max range is mapped onto the
 * bar's zero-based scale, and the chosen value goes back to the item's change handler when the
 * user releases the bar.
 */
package ru.yandex.rasp.base.recycler

import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.model.ProgressItem
import ru.yandex.rasp.util.ThemeUtils

class ProgressViewHolder(parent: ViewGroup) : BaseViewHolder<ProgressItem>(parent, R.layout.item_progress) {

    /**
     * Views are looked up lazily, on first bind.
     */
    private val seekBar: AppCompatSeekBar by lazy {
        itemView.findViewById<AppCompatSeekBar>(R.id.seekBar)
    }

    private val iconView: AppCompatImageView by lazy { itemView.findViewById<AppCompatImageView>(R.id.iconVolume) }

    override fun bind(item: ProgressItem) {
        val context = itemView.context

        val minVal = item.minValue
        // SeekBar counts from zero, so the range is shifted: min 10, max 30 and current 15 give
        // max 20 and progress 5.
        seekBar.max = item.maxValue - minVal
        seekBar.progress = item.currentValue - minVal
        // The listener is replaced on every bind, so a recycled holder reports only to its current
        // item.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    // minVal is added back, so progress 5 reports 15. The value is reported only
                    // on touch release, not while dragging.
                    item.changeHandler.onValueChanged(it.progress + minVal)
                }
            }
        })
        // drawableAttrRes is a theme attribute, so it is first resolved to a drawable resource for
        // the current theme.
        val iconResId = ThemeUtils.getThemeAttrResource(context, item.drawableAttrRes)
        iconView.setImageDrawable(ContextCompat.getDrawable(context, iconResId))
    }
}
