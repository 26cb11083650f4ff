package ru.yandex.rasp.ui.info.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.marker.MetroMarker

class MetroStationView : LinearLayout {

    constructor(context: Context) : this(context, null)
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // 0 is LinearLayout.HORIZONTAL.
        orientation = 0
        View.inflate(context, R.layout.view_layout_metro_station, this)
    }

    private val lineColor: View by lazy { findViewById<View>(R.id.lineColor) }
    private val stationTitle: TextView by lazy { findViewById<TextView>(R.id.stationTitle) }

    fun bindMarker(metroMarker: MetroMarker) {
        stationTitle.text = metroMarker.stationName
        // The layout gives lineColor a GradientDrawable background; mutated, so that each row keeps
        // its own line's colour rather than the shared drawable's last one.
        val background = lineColor.background.mutate() as GradientDrawable
        // branchColor must be a format Color.parseColor accepts, such as "#FF0000"; otherwise it
        // throws IllegalArgumentException.
        background.setColor(Color.parseColor(metroMarker.branchColor))
    }
}
