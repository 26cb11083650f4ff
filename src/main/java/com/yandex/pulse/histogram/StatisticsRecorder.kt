/*
 * Keeps a process-wide registry of histograms and bucket ranges, split by a string key into
 * separate RecorderInstance tables. Every public companion method takes one global lock, creates
 * the singleton recorder if needed, then finds or creates the table for the key before delegating
 * to it. Registration keeps the first entry: an existing name or equal ranges object is returned
 * instead of the new one. Snapshots are written in name order.
 */
package com.yandex.pulse.histogram

import androidx.collection.SimpleArrayMap
import java.util.Arrays

class StatisticsRecorder private constructor() {
    private var previousRecorder = instance

    private val recorderInstances = SimpleArrayMap<String, RecorderInstance>()

    private class RecorderInstance {
        private val histogramsByName = SimpleArrayMap<String, HistogramBase>()
        // Keys and values are the same object, so looking up an equal ranges returns the
        // first-registered instance to share.
        private val rangesByChecksum = SimpleArrayMap<BucketRanges, BucketRanges>()

        fun getHistogram(name: String): HistogramBase? = histogramsByName[name]

        fun getHistograms(): Array<HistogramBase> {
            return Array(histogramsByName.size()) { histogramsByName.valueAt(it) }
        }

        fun writeHistograms(snapshotManager: HistogramSnapshotManager) {
            snapshotManager.recordAll(sortHistograms(getHistograms()))
        }

        // A second histogram with the same name is not stored, so callers must use the returned
        // object rather than their own.
        fun registerHistogram(histogram: HistogramBase): HistogramBase {
            val oldHistogram = histogramsByName[histogram.name]
            if (oldHistogram == null) {
                histogramsByName.put(histogram.name, histogram)
                return histogram
            }
            return oldHistogram
        }

        fun registerRanges(ranges: BucketRanges): BucketRanges {
            val matchingRanges = rangesByChecksum[ranges]
            if (matchingRanges == null) {
                rangesByChecksum.put(ranges, ranges)
                return ranges
            }
            return matchingRanges
        }
    }

    companion object {
        private val lock = Any()
        private var instance: StatisticsRecorder? = null

        /**
         * Dereferences instance without a check, so ensureInstance must have run under the lock
         * first.
         */
        private val recorderInstances: SimpleArrayMap<String, RecorderInstance>
            get() = instance!!.recorderInstances

        private fun ensureInstance() {
            if (instance != null) {
                return
            }
            instance = StatisticsRecorder()
        }

        private fun recorderInstance(key: String): RecorderInstance {
            val instances = recorderInstances
            if (!instances.containsKey(key)) {
                instances.put(key, RecorderInstance())
            }
            return instances[key]!!
        }

        private val comparator = Comparator<HistogramBase> { a, b -> a.name.compareTo(b.name) }

        fun findHistogram(key: String, name: String): HistogramBase? {
            synchronized(lock) {
                ensureInstance()
                return recorderInstance(key).getHistogram(name)
            }
        }

        fun writeSnapshots(key: String, snapshotManager: HistogramSnapshotManager) {
            synchronized(lock) {
                ensureInstance()
                recorderInstance(key).writeHistograms(snapshotManager)
            }
        }

        fun registerHistogram(key: String, histogram: HistogramBase): HistogramBase {
            synchronized(lock) {
                ensureInstance()
                return recorderInstance(key).registerHistogram(histogram)
            }
        }

        fun registerRanges(key: String, ranges: BucketRanges): BucketRanges {
            // The checksum is computed before the lock and before the ranges are used as a lookup
            // key.
            ranges.calculateChecksum()
            synchronized(lock) {
                ensureInstance()
                return recorderInstance(key).registerRanges(ranges)
            }
        }

        /**
         * Sorts the given array in place by name and returns that same array.
         */
        fun sortHistograms(histograms: Array<HistogramBase>): Array<HistogramBase> {
            Arrays.sort(histograms, comparator)
            return histograms
        }
    }
}
