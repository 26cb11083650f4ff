/*
 * Value holder for a price chart, with equality, hashing and printing based on all five fields. It
 * holds the point series, whose entries may be null, the date and price legend strings, and the
 * Y-axis bounds.
 */
package com.yandex.suggest.model.fact

class ChartData(
    val points: List<Double?>,
    var dateLegend: MutableList<String>,
    var priceLegend: MutableList<String>,
    val minY: Double,
    val maxY: Double
) {
    /**
     * The bounds are compared with compareTo rather than ==. So NaN matches NaN, and 0.0 differs
     * from -0.0, which agrees with the Double hash codes used below.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val chartData = o as ChartData
        return (minY.compareTo(chartData.minY) == 0
                && maxY.compareTo(chartData.maxY) == 0
                && points == chartData.points
                && dateLegend == chartData.dateLegend
                && priceLegend == chartData.priceLegend)
    }

    /**
     * The legends are mutable vars and feed the hash. Changing them after an instance is stored in
     * a hash-based collection leaves it under its old hash.
     */
    override fun hashCode(): Int {
        var result = points.hashCode()
        result = 31 * result + dateLegend.hashCode()
        result = 31 * result + priceLegend.hashCode()
        result = 31 * result + minY.hashCode()
        result = 31 * result + maxY.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChartData(" +
                "points=" + points +
                ", dateLegend=" + dateLegend +
                ", priceLegend=" + priceLegend +
                ", minY=" + minY +
                ", maxY=" + maxY +
                ")"
    }

}
