/*
 * Shows station suggestions in a list through the shared RecyclerAdapter base, which asks this
 * class for the row layout and for a holder per view type. Both answers are the same for every
 * view type. Each holder fills the title, region, distance and icon from one StationSuggest.
 */
package ru.yandex.rasp.adapter.search

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.BindableViewHolder
import ru.yandex.rasp.base.recycler.RecyclerAdapter
import ru.yandex.rasp.feature.verticals.common.stationsuggest.StationSuggest

class StationSuggestRecyclerAdapter(context: Context) : RecyclerAdapter<StationSuggest>(context) {

    override fun getLayoutResId(viewType: Int): Int = R.layout.list_item_station_suggest

    private class StationSuggestViewHolder(itemView: View) : BindableViewHolder<StationSuggest>(itemView) {

        private val titleView = itemView.findViewById<TextView>(R.id.name)
        private val regionView = itemView.findViewById<TextView>(R.id.station_suggest_region)
        private val distanceView = itemView.findViewById<TextView>(R.id.distance)
        private val iconView = itemView.findViewById<ImageView>(R.id.icon_view)

        override fun bind(stationSuggest: StationSuggest) = with(itemView) {
            titleView.text = stationSuggest.title
            regionView.text = stationSuggest.subtitle
            distanceView.text = stationSuggest.distance
            iconView.setImageResource(stationSuggest.iconRes)
            // A blank subtitle hides the region line; for example, "" or "  " gives GONE, and any
            // other text shows it.
            regionView.visibility = if (stationSuggest.subtitle.isBlank()) View.GONE else View.VISIBLE
        }

    }

    override fun createViewHolder(itemView: View, viewType: Int): BindableViewHolder<StationSuggest> = StationSuggestViewHolder(itemView)
}
