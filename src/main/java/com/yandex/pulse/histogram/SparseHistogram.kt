/*
 * Keeps sparse histogram counts in a sample map whose id is an MD5 hash of the name. addCountValue
 * writes under a lock. Reading snapshot copies the live counts into a fresh map, subtracts that
 * copy from the live samples, and adds it to pendingSamples, all in one locked step.
 */
package com.yandex.pulse.histogram

class SparseHistogram(name: String): HistogramBase(name) {
    private val lock = Any()
    private val samples = SampleMap(MetricsHashes.md5Hash(name))
    private val pendingSamples = SampleMap(samples.id)

    override fun matchesArguments(minimum: Int, maximum: Int, bucketCount: Int) = false

    override fun addCountValue(sample: Int, count: Int) {
        // Zero and negative counts are dropped before the lock is taken.
        if (count <= 0) {
            return
        }

        synchronized(lock) {
            samples.addValue(sample, count)
        }
    }

    override fun addSampleValue(sample: Int) {
        addCountValue(sample, 1)
    }

    override val histogramId: Long
        get() = samples.id

    override val snapshot: HistogramSamples
        get() {
            val outSnapshot = SampleMap(histogramId)
            synchronized(lock) {
                outSnapshot.add(samples)
                samples.subtract(outSnapshot)
                pendingSamples.add(outSnapshot)
            }
            return outSnapshot
        }

    companion object {
        fun getOrCreateSparse(manager: ComponentHistograms, name: String): HistogramBase {
            var histogram = manager.findHistogram(name)
            if (histogram == null) {
                histogram = manager.registerHistogram(SparseHistogram(name))
            }
            // A different histogram type already registered under this name is an error, not a
            // silent replacement.
            if (histogram !is SparseHistogram) {
                throw IllegalStateException("Already registered as non-sparse histogram")
            }
            return histogram
        }
    }
}
