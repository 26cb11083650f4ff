/*
 * Takes a snapshot of each histogram, asks the histogram for corruption flags on that snapshot,
 * and passes clean, non-empty snapshots to the HistogramFlattener. Bits 1 and 2 raise an
 * exception. Any other nonzero flags are merged into a per-histogram record keyed by histogramId,
 * and that snapshot is not flattened.
 */
package com.yandex.pulse.histogram

import androidx.collection.LongSparseArray
import java.util.concurrent.atomic.AtomicBoolean

class HistogramSnapshotManager(
    private val flattener: HistogramFlattener,
) {

    private val histogramFlags = LongSparseArray<Int>()
    private val inProgress = AtomicBoolean(false)

    private fun recordSamples(histogram: HistogramBase, snapshot: HistogramSamples) {
        try {
            // A second call that arrives while a call is running throws. The finally block clears
            // the flag after every call, including calls that throw, so later calls can still
            // proceed.
            if (inProgress.getAndSet(true)) {
                throw IllegalStateException("Concurrent access detected. It is not supported")
            }
            val corruption = histogram.getFlags(snapshot)
            // Flag 2: bucket order corruption.
            if (corruption and 2 != 0) {
                throw IllegalStateException("Bucket order corruption detected")
            }
            // Flag 1: checksum corruption.
            if (corruption and 1 != 0) {
                throw IllegalStateException("Bucket corruption detected via checksum")
            }

            if (corruption != 0) {
                // Stored flags only grow. For example, stored 4 combined with new 8 gives 12, and
                // the map is written only when a new bit appears.
                val oldFlags = histogramFlags.get(histogram.histogramId) ?: 0
                val newFlags = oldFlags or corruption
                if (newFlags != oldFlags) {
                    histogramFlags.put(histogram.histogramId, newFlags)
                }
            } else if (snapshot.totalCount > 0) {
                flattener.flattenHistogram(histogram, snapshot)
            }
        } finally {
            inProgress.set(false)
        }
    }

    fun record(histogram: HistogramBase) {
        recordSamples(histogram, histogram.snapshot)
    }

    fun recordAll(histograms: Array<HistogramBase>) {
        for (h in histograms) {
            record(h)
        }
    }
}
