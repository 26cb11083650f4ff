/*
 * Shows a stock suggestion in one list row. initView first lets the base holder inflate the
 * layout, then looks up the title, subtitle, price, change and chart views in it. bindSuggest
 * fills those views from the suggestion and its meta2, and shows or hides the chart. initView must
 * run before bindSuggest, because the view fields are lateinit and are set only in initView.
 */
package com.yandex.suggest.richview.adapters.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yandex.suggest.adapter.SuggestViewActionListener
import com.yandex.suggest.adapter.SuggestsAttrsProvider
import com.yandex.suggest.model.StocksSuggest
import com.yandex.suggest.model.fact.ChartData
import com.yandex.suggest.mvp.SuggestPosition
import com.yandex.suggest.richview.R
import com.yandex.suggest.richview.view.stocks.LegendChartView
import com.yandex.suggest.richview.view.stocks.StocksDiffView
import com.yandex.suggest.utils.ViewUtils

class SsdkStocksViewHolder : BaseSingleViewHolderWithNetworkIcon<StocksSuggest>() {
    /**
     * These fields are assigned only in initView. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var priceView: TextView
    private lateinit var diffView: StocksDiffView
    private lateinit var legendChartView: LegendChartView

    override fun getLayoutRes(): Int = R.layout.suggest_richview_stocks_suggest_item

    override fun initView(
        inflater: LayoutInflater,
        suggestsAttrsProvider: SuggestsAttrsProvider,
        parent: ViewGroup,
        actionListener: SuggestViewActionListener
    ) {
        // The base call must come first, because the lookups below read rootView and assert it is
        // non-null.
        super.initView(inflater, suggestsAttrsProvider, parent, actionListener)
        titleView = ViewUtils.findView(rootView!!, R.id.suggest_richview_title)
        subtitleView = ViewUtils.findView(rootView!!, R.id.suggest_richview_subtitle)
        priceView = ViewUtils.findView(rootView!!, R.id.suggest_richview_price)
        diffView = ViewUtils.findView(rootView!!, R.id.suggest_richview_diff)
        legendChartView = ViewUtils.findView(rootView!!, R.id.suggest_richview_legended_chart)
    }

    /**
     * Fills every view on each call, so a holder bound again shows only the new suggestion's data.
     */
    override fun bindSuggest(
        userInput: String?,
        suggest: StocksSuggest,
        position: SuggestPosition
    ) {
        super.bindSuggest(userInput, suggest, position)
        titleView.setText(suggest.title)
        subtitleView.setText(suggest.subtitle)
        priceView.setText(suggest.meta2.price)
        // The change is handed to StocksDiffView as a whole StockDiff, so its state, absolute and
        // percent values are rendered together there.
        diffView.setDiff(suggest.meta2.diff)
        val chartData: ChartData? = suggest.meta2.chartData
        // The chart is optional in the meta. Setting GONE in the else branch clears a chart left
        // visible by an earlier bind of this holder. With GONE, the chart also takes up no space
        // in the layout.
        if (chartData != null) {
            legendChartView.setData(chartData)
            legendChartView.setVisibility(View.VISIBLE)
        } else {
            legendChartView.setVisibility(View.GONE)
        }
    }
}
