/*
 * Counts clean and after-crash resumes in the stability section of the shared metrics state, then
 * moves those counts into a two-bucket histogram and zeroes them. Each change goes through
 * changeStability, which rebuilds the stability message and by default calls notifyChanged on the
 * state.
 */
package com.yandex.pulse.metrics

import com.yandex.pulse.histogram.HistogramBase
import com.yandex.pulse.histogram.Histograms

/**
 * This provider track application stability events such as clean and crashed resume.
 */
internal class StabilityMetricsProvider(metricsState: MetricsState) {

    private val metricsState: MetricsState = metricsState
    private val appResumeHistogram: Lazy<HistogramBase> = lazy {
        Histograms.createBoundaryHistogramByName("AppResumeStatus", 2)
    }
    private var ignoreNextCleanResume = false

    /**
     * Applies block to a builder copy of the stability message and stores the rebuilt message
     * back; notify = false lets callers batch several changes behind one notifyChanged.
     */
    private fun changeStability(notify: Boolean = true, block: (MetricsStateProtos.Stability.Builder) -> Unit) {
        val state = metricsState.getStateBuilder()
        val stability = metricsState.getStateBuilder().stability.toBuilder()
        stability.also(block)
        state.stability = stability.build()

        if (notify) {
            metricsState.notifyChanged()
        }
    }

    private fun getAppResumeHistogram(): HistogramBase {
        return appResumeHistogram.value
    }

    /**
     * Records a clean resume.
     */
    fun recordCleanResume() {
        // A skip request consumes exactly one clean resume, then recording goes on as usual.
        if (ignoreNextCleanResume) {
            ignoreNextCleanResume = false
            return
        }

        changeStability {
            it.cleanResumeCount = it.cleanResumeCount + 1
        }
    }

    /**
     * Records resume after the app was crashed.
     */
    fun recordResumeAfterCrash() {
        changeStability {
            it.afterCrashResumeCount = it.afterCrashResumeCount + 1
        }
    }

    /**
     * Provide stability metrics - number of clean and after crash resumptions.
     */
    fun provideStabilityHistograms() {
        var changesMade = false

        val cleanResumes = metricsState.getStateBuilder().stability.cleanResumeCount
        if (cleanResumes != 0) {
            changesMade = true
            // Bucket 0 gets clean resumes and bucket 1 after-crash ones; e.g. counts 3 and 1 add 3
            // to bucket 0 and 1 to bucket 1, and both counters reset to 0.
            getAppResumeHistogram().addCount(0, cleanResumes)
            changeStability(notify = false) { it.cleanResumeCount = 0 }
        }

        val afterCrashResumes = metricsState.getStateBuilder().stability.afterCrashResumeCount
        if (afterCrashResumes != 0) {
            changesMade = true
            getAppResumeHistogram().addCount(1, afterCrashResumes)
            changeStability(notify = false) { it.afterCrashResumeCount = 0 }
        }

        // One notification covers both resets; nothing is sent when both counts were zero.
        if (changesMade) {
            metricsState.notifyChanged()
        }
    }

    /**
     * Ignores next clean resume call.
     */
    fun skipNextCleanResume() {
        ignoreNextCleanResume = true
    }

    companion object
}
