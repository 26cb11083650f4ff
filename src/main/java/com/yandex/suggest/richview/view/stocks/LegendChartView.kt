/*
 * Inflates a chart with three date labels along x and three price labels along y, and fills all of
 * them from one ChartData.
 */
package com.yandex.suggest.richview.view.stocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.yandex.suggest.model.fact.ChartData
import com.yandex.suggest.richview.R
import com.yandex.suggest.utils.ViewUtils

internal class LegendChartView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val chartView: ChartView
    private val minXLabel: TextView
    private val midXLabel: TextView
    private val maxXLabel: TextView
    private val minYLabel: TextView
    private val midYLabel: TextView
    private val maxYLabel: TextView

    init {
        // Inflating with this as root attaches the layout's children to this FrameLayout.
        LayoutInflater.from(context)
                .inflate(R.layout.suggest_richview_legend_chart, this)

        // Before the view has a parent, rootView is this view itself, so the lookups search the
        // inflated children.
        minXLabel = ViewUtils.findView(rootView, R.id.suggest_richview_min_x)
        midXLabel = ViewUtils.findView(rootView, R.id.suggest_richview_mid_x)
        maxXLabel = ViewUtils.findView(rootView, R.id.suggest_richview_max_x)
        minYLabel = ViewUtils.findView(rootView, R.id.suggest_richview_min_y)
        midYLabel = ViewUtils.findView(rootView, R.id.suggest_richview_mid_y)
        maxYLabel = ViewUtils.findView(rootView, R.id.suggest_richview_max_y)
        chartView = ViewUtils.findView(rootView, R.id.suggest_richview_chart)
    }

    /**
     * Passes the data to the chart, then fills the labels from indices 0 to 2 of dateLegend and
     * priceLegend, so each legend needs at least three entries.
     */
    fun setData(data: ChartData) {
        chartView.setData(data)
        minXLabel.text = data.dateLegend[0]
        midXLabel.text = data.dateLegend[1]
        maxXLabel.text = data.dateLegend[2]
        minYLabel.text = data.priceLegend[0]
        midYLabel.text = data.priceLegend[1]
        maxYLabel.text = data.priceLegend[2]
    }
}
