/*
 * Turns histogram snapshots into HistogramEventProto messages and collects them until they are
 * drained. Each addHistogram call builds one message: the name is prefix plus name, the name is
 * MD5-hashed, and the buckets are encoded through encodeBuckets. The finished message goes into a
 * private list. snapshotAndClear returns the list built so far and empties it, so each message is
 * returned once.
 */
package com.yandex.pulse.metrics

import com.yandex.pulse.histogram.HistogramSamples
import com.yandex.pulse.histogram.MetricsHashes
import com.yandex.pulse.metrics.HistogramEventProtos.HistogramEventProto

class HistogramEncoder {
    private val histograms = ArrayList<HistogramEventProto>()

    /**
     * Walks the snapshot iterator in order, then trims fields from each bucket. Count is left
     * unset when it is 1. A bucket drops max when it equals the next bucket's min; otherwise it
     * drops min when max is min+1. Example: [1,2) count 3, [2,4) count 1 and [4,8) count 2 become
     * {min 1, count 3}, {min 2} and {min 4, max 8, count 2}, and a last bucket [7,8) would keep
     * only max 8.
     */
    private fun encodeBuckets(snapshot: HistogramSamples): List<HistogramEventProto.Bucket> {
        val buckets = ArrayList<HistogramEventProto.Bucket.Builder>()
        val iter = snapshot.iterator
        while (!iter.isDone) {
            val bucket = HistogramEventProto.Bucket.newBuilder()
            bucket.setMin(iter.min)
            bucket.setMax(iter.max)
            var count: Int? = iter.count
            if (count == 1) {
                count = null
            }
            if (count != null) {
                bucket.setCount(count)
            }
            buckets.add(bucket)
            iter.next()
        }
        // Drop bounds that can be derived from the neighbouring bucket or from the other bound.
        for (bucket in buckets) {
            if (buckets.indexOf(bucket) < buckets.size - 1
                    && bucket.max == buckets[buckets.indexOf(bucket) + 1].min) {
                bucket.clearMax()
            } else if (bucket.max == bucket.min + 1) {
                bucket.clearMin()
            }
        }
        val result = ArrayList<HistogramEventProto.Bucket>(buckets.size)
        for (bucket in buckets) {
            result.add(bucket.build())
        }
        return result
    }

    fun addHistogram(histogramPrefix: String, histogramName: String, snapshot: HistogramSamples) {
        val histogram = HistogramEventProto.newBuilder()

        histogram.setName(histogramPrefix + histogramName)
        val hash = MetricsHashes.md5Hash(histogram.name)
        histogram.setNameHash(hash)

        // A zero sum is left unset, but yandexSum is always set, even when it is zero.
        var sum: Long? = snapshot.sum
        if (sum == 0L) {
            sum = null
        }
        if (sum != null) {
            histogram.setSum(sum)
        }

        histogram.setYandexSum(snapshot.yandexSum)
        histogram.addAllBucket(encodeBuckets(snapshot))

        histograms.add(histogram.build())
    }

    val snapshotAndClear: List<HistogramEventProto>
        get() {
            try {
                return histograms.toList()
            } finally {
                histograms.clear()
            }
        }
}
