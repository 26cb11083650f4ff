package com.yandex.pulse.histogram

/**
 * Flattens histograms together with their samples.
 */
interface HistogramFlattener {
    /**
     * Map histogram to the histogram values.
     *
     * @param histogram data about the histogram.
     * @param snapshot samples of the histogram.
     */
    fun flattenHistogram(histogram: HistogramBase, snapshot: HistogramSamples)
}
