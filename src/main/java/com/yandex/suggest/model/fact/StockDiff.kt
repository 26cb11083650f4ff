/*
 * Value holder for a stock price change: a state number plus the absolute and percent amounts as
 * preformatted strings.
 */
package com.yandex.suggest.model.fact

class StockDiff(val state: Int, val absolute: String, val percent: String) {
    /**
     * Two diffs are equal only when the state and both strings match.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val stockDiff = o as StockDiff
        return (state == stockDiff.state
                && absolute == stockDiff.absolute
                && percent == stockDiff.percent)
    }

    /**
     * The hash is seeded with the raw state. For example, state 1 gives 31 * (31 * 1 + absolute
     * hash) + percent hash.
     */
    override fun hashCode(): Int {
        var result = state
        result = 31 * result + absolute.hashCode()
        result = 31 * result + percent.hashCode()
        return result
    }

    override fun toString(): String {
        return "StockDiff(" +
                "state=" + state +
                ", absolute=" + absolute +
                ", percent=" + percent +
                ")"
    }

}
