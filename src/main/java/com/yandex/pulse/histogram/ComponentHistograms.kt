package com.yandex.pulse.histogram

import androidx.collection.SimpleArrayMap

/**
 * One instance per key. All lookups and registrations go to StatisticsRecorder under that key, so
 * names only need to be unique within one component.
 */
class ComponentHistograms
/**
 * Histograms container specific for component, specified by given key
 */
private constructor(
        private val key: String,
) {
    /**
     * Find registered histogram by name
     *
     * @param name Name of histogram
     * @return Registered histogram, or null if it is not registered
     */
    fun findHistogram(name: String): HistogramBase? {
        return StatisticsRecorder.findHistogram(key, name)
    }

    /**
     * Creates histogram with exponential data put inside buckets.
     * @see  #createHistogram(ComponentHistograms, String, int, int, int)
     */
    fun createExponentialHistogram(
            name: String, min: Int, max: Int, bucketCount: Int): HistogramBase {
        return Histogram.createHistogram(this, name, min, max, bucketCount)
    }

    /**
     * Creates histogram with linear data distributed between buckets
     *
     * @param min Minimum value of interval
     * @param max Maximum value of interval
     * @param bucketCount Number of buckets
     * @return Linear Histogram associated with given component
     * @throws IllegalStateException If histogram with given name was already registered with a different type or arguments
     */
    fun createLinearHistogram(
            name: String, min: Int, max: Int, bucketCount: Int): HistogramBase {
        return LinearHistogram.createHistogram(this, name, min, max, bucketCount)
    }

    /**
     * Creates histogram specifically designed to hold sparse data
     * @param name Name of histogram
     * @return Sparse histogram associated with given component
     * @throws IllegalStateException If histogram with given name was already registered with a different type
     */
    fun createSparseHistogram(name: String): HistogramBase {
        return SparseHistogram.createHistogram(this, name)
    }

    fun addSnapshotManager(tracker: HistogramSnapshotManager) {
        StatisticsRecorder.addSnapshotManager(key, tracker)
    }

    // Callers use the returned histogram rather than the argument, because the recorder decides
    // which object ends up registered.
    fun registerHistogram(histogram: HistogramBase): HistogramBase {
        return StatisticsRecorder.registerHistogram(key, histogram)
    }

    fun registerBucketRanges(ranges: BucketRanges): BucketRanges {
        return StatisticsRecorder.registerBucketRanges(key, ranges)
    }

    companion object {
        private val lock = Object()
        private val instances = SimpleArrayMap<String, ComponentHistograms>()

        val default: ComponentHistograms
            /**
             * Get instance for main library component
             *
             * @return Default ComponentHistograms instance
             */
            get() {
                // The default instance lives under the empty key. getInstance refuses that key, so
                // no library can share the default instance.
                synchronized(lock) { return getOrCreate("") }
            }

        /**
         * Get or create instance of ComponentHistogram for given library
         *
         * Each library is allowed to hold only one instance of ComponentHistogram.
         * If it is not created yet, it will be created for the first time and saved in internal collection.
         *
         * @param libraryName Name of library
         * @return Histograms container specific for given library
         * @throws IllegalArgumentException Given library name is not allowed
         */
        fun getInstance(libraryName: String): ComponentHistograms {
            synchronized(lock) {
                if (libraryName == "") {
                    throw IllegalArgumentException("Wrong library name")
                }
                return getOrCreate(libraryName)
            }
        }

        /**
         * The caller must hold lock, because the map has no locking of its own.
         */
        private fun getOrCreate(key: String): ComponentHistograms {
            if (!instances.containsKey(key)) {
                instances.put(key, ComponentHistograms(key))
            }
            // Cannot be null here: the key was inserted just above if it was absent.
            return instances[key]!!
        }
    }
}
