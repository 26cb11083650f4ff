package com.yandex.pulse.processcpu

/**
 * Same as TicksHistogramRecorder, but with a larger upper boundary.
 */
internal class LargeTicksHistogramRecorder : TicksHistogramRecorder(
    TicksHistogramRecorder.ticksPerSecond,
    10000000)
