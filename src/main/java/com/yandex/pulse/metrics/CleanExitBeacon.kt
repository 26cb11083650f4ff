package com.yandex.pulse.metrics

class CleanExitBeacon(private val metricsState: MetricsState) {
    // Read once at construction; the setter only updates the persisted state.
    var isExitedCleanly: Boolean =
        if (metricsState.state.hasExitInfo() && metricsState.state.exitInfo.hasIsExitedCleanly()) {
            metricsState.state.exitInfo.isExitedCleanly
        } else true
        set(value) {
            // Every write rebuilds the exit info and saves the whole state at once; a missing flag
            // reads as a clean exit.
            metricsState.state.setExitInfo(metricsState.state.exitInfo.toBuilder().setIsExitedCleanly(value).build())
            metricsState.save()
        }
}
