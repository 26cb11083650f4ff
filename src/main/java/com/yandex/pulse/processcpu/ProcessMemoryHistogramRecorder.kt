/*
 * Records a process's memory as three histograms valued in megabytes, creating each histogram on
 * first use and reusing it by name afterwards.
 */
package com.yandex.pulse.processcpu

import androidx.collection.SimpleArrayMap
import com.yandex.pulse.histogram.HistogramBase
import com.yandex.pulse.histogram.Histograms

class ProcessMemoryHistogramRecorder {
    private val histogramCache: SimpleArrayMap<String, HistogramBase> = SimpleArrayMap()

    /**
     * New histograms span 1 to 4000 with 100 buckets and are cached under their full suffixed
     * name.
     */
    private fun getOrCreateHistogram(histogramName: String): HistogramBase {
        val histogram = histogramCache[histogramName]
        if (histogram != null) {
            return histogram
        }

        val min = 1
        val max = 4000
        val bucketCount = 100
        val newHistogram: HistogramBase = Histograms.createHistogramByName(
            histogramName, min, max, bucketCount
        )

        histogramCache.put(histogramName, newHistogram)

        return newHistogram
    }

    /**
     * The three arguments go, in order, to the PrivateMemoryFootprint, SharedMemoryFootprint and
     * MemoryFootprint suffixes. Bytes are divided by 1048576 with truncation, so 3000000 bytes
     * records 2.
     */
    fun recordMemory(
        histogramName: String,
        totalFreeBytes: Long,
        totalSharedBytes: Long,
        totalBytes: Long
    ) {
        val megabyte = 1024L * 1024L
        getOrCreateHistogram("$histogramName.PrivateMemoryFootprint")
            .addSample((totalFreeBytes / megabyte).toInt())
        getOrCreateHistogram("$histogramName.SharedMemoryFootprint")
            .addSample((totalSharedBytes / megabyte).toInt())
        getOrCreateHistogram("$histogramName.MemoryFootprint")
            .addSample((totalBytes / megabyte).toInt())
    }
}
