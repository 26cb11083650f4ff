/*
 * Displays a list of markers in a RecyclerView. Subway markers get their own row layout, and every
 * other marker type shares one layout. getItemViewType picks the layout for each item,
 * onCreateViewHolder inflates it, and onBindViewHolder hands the marker and a first-of-its-type
 * flag to the matching holder. The same flag controls icon visibility in the rows and the divider
 * decision in shouldDecorate, so neighbouring rows of one runtime class form a group headed by a
 * single icon. Taps go to the listener given at construction.
 */
package ru.yandex.rasp.ui.markers

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.decoration.MaybeDecorationAdapter
import ru.yandex.rasp.model.markers.MarkerType
import ru.yandex.rasp.model.markers.SubwayMarker

/**
 * Entries are typed as nullable, but grouping and binding dereference them with !!, so a null
 * entry throws once it is bound or compared.
 */
class MarkerAdapter(
    val context: Context,
    private val items: ArrayList<MarkerType?>,
    val markerListener: OnMarkerClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MaybeDecorationAdapter {

    /**
     * View type ids: 1 is given only to SubwayMarker items, and 0 to every other item.
     */
    private val defaultViewType = 0
    private val subwayViewType = 1

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is SubwayMarker) {
            subwayViewType
        } else {
            defaultViewType
        }
    }

    override fun shouldDecorate(position: Int): Boolean {
        // рисуем декоратор там, где закончилось описание предыдущего типа
        return isFirstOfItsType(position)
    }

    /**
     * Compares the runtime classes of neighbouring entries, so a change of MarkerType subclass
     * always starts a new group. Example: for [Railway, Subway, Subway, Bus], positions 0, 1 and 3
     * give true and position 2 gives false.
     */
    private fun isFirstOfItsType(position: Int): Boolean {
        return position == 0 || items[position - 1]!!.javaClass != items[position]!!.javaClass
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == subwayViewType) {
            SubwayViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_marker_subway,
                    parent,
                    false
                )
            )
        } else {
            DefaultViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_marker_default,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * The SubwayMarker cast holds because a SubwayViewHolder is only created for view type 1,
     * which getItemViewType gives only to SubwayMarker items.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val marker = items[position]!!
        val firstItemOfThisType = isFirstOfItsType(position)
        if (holder is SubwayViewHolder) {
            holder.bind(marker as SubwayMarker, firstItemOfThisType)
        } else if (holder is DefaultViewHolder) {
            holder.bind(marker, firstItemOfThisType)
        }
    }

    inner class DefaultViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once, on first access, and then reused across rebinds of this
         * recycled holder.
         */
        private val icon by lazy { findIcon(itemView) }
        private val title by lazy { findTitle(itemView) }

        private fun findIcon(view: View): ImageView = view.findViewById(R.id.markerIcon)

        private fun findTitle(view: View): TextView = view.findViewById(R.id.markerTitle)

        /**
         * Rows after the first of a group hide the icon with INVISIBLE rather than GONE, so the
         * view keeps its space and the titles line up with the group's first row.
         */
        fun bind(marker: MarkerType, firstItemOfThisType: Boolean) {
            if (firstItemOfThisType) {
                icon.setImageResource(marker.getIcon())
                icon.visibility = View.VISIBLE
            } else {
                icon.visibility = View.INVISIBLE
            }

            icon.setImageResource(marker.getIcon())
            title.text = marker.getTitle(itemView.context)

            // The listener is replaced on every bind because holders are recycled and must report
            // the marker they currently show.
            itemView.setOnClickListener { handleClick(this@MarkerAdapter, marker, it) }
        }

        private fun handleClick(adapter: MarkerAdapter, type: MarkerType, view: View) {
            adapter.markerListener.onMarkerClick(type)
        }
    }

    inner class SubwayViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val icon by lazy { findIcon(itemView) }
        private val title by lazy { findTitle(itemView) }
        private val lineNumber by lazy { findLineNumber(itemView) }
        private val lineTitle by lazy { findLineTitle(itemView) }

        private fun findIcon(view: View): ImageView = view.findViewById(R.id.subwayIcon)

        private fun findTitle(view: View): TextView = view.findViewById(R.id.subwayTitle)

        private fun findLineNumber(view: View): TextView = view.findViewById(R.id.subwayLineNumber)

        private fun findLineTitle(view: View): TextView = view.findViewById(R.id.subwayLineTitle)

        /**
         * Follows the same icon grouping rule as the default row, and also fills in the line
         * number and the formatted line name.
         */
        fun bind(marker: SubwayMarker, firstItemOfThisType: Boolean) {
            if (firstItemOfThisType) {
                icon.setImageResource(marker.getIcon())
                icon.visibility = View.VISIBLE
            } else {
                icon.visibility = View.INVISIBLE
            }

            title.text = marker.getTitle(itemView.context)
            lineNumber.text = marker.threadNumber
            lineTitle.text = String.format(
                context.getString(R.string.marker_metro_line_format, marker.lineName)
            )

            itemView.setOnClickListener { handleClick(this@MarkerAdapter, marker, it) }
            // Tints the line-number background with the marker's colour string. Color.parseColor
            // throws IllegalArgumentException if the string is not a colour it can parse.
            lineNumber.background.setColorFilter(
                Color.parseColor(marker.threadColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        private fun handleClick(
            adapter: MarkerAdapter,
            marker: SubwayMarker,
            view: View
        ) {
            adapter.markerListener.onMarkerClick(marker)
        }
    }
}
