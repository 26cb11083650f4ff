/*
 * Records per-process thread counts into cached histograms whose names carry a .ThreadCount
 * suffix.
 */
package com.yandex.pulse.processcpu

import androidx.collection.SimpleArrayMap
import com.yandex.pulse.histogram.HistogramBase
import com.yandex.pulse.histogram.Histograms

class ThreadCountHistogramRecorder {
    private val histogramCache: SimpleArrayMap<String, HistogramBase> = SimpleArrayMap()

    /**
     * Each name gets one histogram ranging from 1 to 300 with 50 buckets, created on first use and
     * reused afterwards.
     */
    private fun getOrCreateHistogram(histogramName: String): HistogramBase {
        histogramCache[histogramName]?.let { return it }

        val min = 1
        val max = 300
        val bucketCount = 50
        val histogram = Histograms.createHistogramByName(
            histogramName,
            min,
            max,
            bucketCount
        )

        histogramCache.put(histogramName, histogram)
        return histogram
    }

    fun recordThreadCount(histogramName: String, threadCount: Int) {
        getOrCreateHistogram("$histogramName.ThreadCount").addSample(threadCount)
    }
}
