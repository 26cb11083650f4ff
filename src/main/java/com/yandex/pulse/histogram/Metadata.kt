package com.yandex.pulse.histogram

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

internal class Metadata {
    /**
     * Zero means unset; HistogramSamples fills it once at construction.
     */
    var sampleId: Long = 0L
    val sum = AtomicLong(0L) // raw sum of samples
    val yandexSum = AtomicLong(0L) // sum of samples less than histogram max
    val count = AtomicInteger(0)
    val singleSample = AtomicInteger(0)
}
