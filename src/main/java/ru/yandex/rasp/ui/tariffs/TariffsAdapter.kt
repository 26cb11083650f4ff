/*
 * Shows tariffs as rows with a title, a formatted price, an optional description and, when a URL
 * is present, an underlined link-coloured name that opens that URL. Every position inflates the
 * same layout into McdViewHolder, and onBindViewHolder relies on that cast. bind fills the texts
 * first and then calls bindLink. A tap reports to the listener before a browser intent is
 * launched.
 */
package ru.yandex.rasp.ui.tariffs

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.tariff.TariffInfo
import ru.yandex.rasp.util.StringUtil

class TariffsAdapter(
    val items: List<TariffInfo>,
    private val mcdClickListener: OnMcdTariffClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as McdViewHolder).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_tariff_mcd, parent, false)
        return McdViewHolder(view, mcdClickListener)
    }

    class McdViewHolder(
        itemView: View,
        private val mcdClickListener: OnMcdTariffClickListener
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each view is looked up on first access and then reused for every later bind of this
         * holder.
         */
        private val nameView: TextView by lazy {
            itemView.findViewById<TextView>(R.id.TariffName)
        }
        private val priceView: TextView by lazy {
            itemView.findViewById<TextView>(R.id.TariffPrice)
        }
        private val descriptionView: TextView by lazy {
            itemView.findViewById<TextView>(R.id.TariffDescription)
        }

        /**
         * Both branches set the colour, the underline and the click listener, because a recycled
         * holder may still carry the previous row's link styling.
         */
        private fun bindLink(url: String?) {
            if (!url.isNullOrEmpty()) {
                val linkColor = ContextCompat.getColor(itemView.context, R.color.link_color)
                nameView.paintFlags = nameView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                nameView.setTextColor(linkColor)
                itemView.setOnClickListener {
                    openUrl(url)
                }
            } else {
                // The theme attribute is resolved to a colour resource, so the plain name colour
                // follows the current theme.
                val typedValue = TypedValue()
                itemView.context.theme
                    .resolveAttribute(R.attr.color_black_22_white, typedValue, true)
                val textColor = ContextCompat.getColor(itemView.context, typedValue.resourceId)
                nameView.setTextColor(textColor)
                // Masks out only the underline bit and keeps the other paint flags.
                nameView.paintFlags = nameView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                itemView.setOnClickListener(null)
            }
        }

        private fun openUrl(url: String) {
            // The listener fires on every tap, even when no app can handle the URL.
            mcdClickListener.onTariffsClicked()
            val webpage = Uri.parse(url)
            val browserIntent = Intent(Intent.ACTION_VIEW).apply { data = webpage }
            // The intent is started only if some activity resolves it, which avoids
            // ActivityNotFoundException.
            if (browserIntent.resolveActivity(itemView.context.packageManager) != null) {
                itemView.context.startActivity(browserIntent)
            }
        }

        fun bind(tariffInfo: TariffInfo) {
            nameView.text = StringUtil.formatTitle(tariffInfo.title)
            val price: String = StringUtil.formatPrice(tariffInfo.priceInfo.value, tariffInfo.priceInfo.currency)
            priceView.text = price
            // Visibility is set in both branches because holders are reused. GONE frees the row's
            // space, which INVISIBLE would not.
            if (tariffInfo.description != null) {
                descriptionView.text = StringUtil.normalizeText(tariffInfo.description)
                descriptionView.visibility = View.VISIBLE
            } else {
                descriptionView.visibility = View.GONE
            }
            bindLink(tariffInfo.url)
        }
    }
}
