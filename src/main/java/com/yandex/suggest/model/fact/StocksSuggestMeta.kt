/*
 * Fact meta for stock suggestions. It passes its type and image to FactSuggestMeta with null for
 * the last two base arguments, and adds the price, the change and an optional chart.
 */
package com.yandex.suggest.model.fact

import com.yandex.suggest.image.SuggestImageNetwork

class StocksSuggestMeta(
    type: String?,
    networkImage: SuggestImageNetwork?,
    val price: String,
    val diff: StockDiff,
    val chartData: ChartData?
) : FactSuggestMeta(type, networkImage, null, null) {
    /**
     * The base equality check runs first. Then price, diff and chartData are compared, and a null
     * chart equals only another null chart.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        if (!super.equals(o)) return false
        val that = o as StocksSuggestMeta
        if (price != that.price) return false
        return if (diff != that.diff) false else chartData == that.chartData
    }

    /**
     * A missing chart contributes 0 to the hash, so metas differing only by a null chart hash the
     * same as long as the other fields match.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + diff.hashCode()
        result = 31 * result + (chartData?.hashCode() ?: 0)
        return result
    }
}
