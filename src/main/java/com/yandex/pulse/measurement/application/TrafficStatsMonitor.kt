/*
 * Records traffic histograms on the measurement scheduler's timer. startMonitoring resets the
 * recorder and registers an observer, and each onMeasure tick then records through the recorder.
 * The scheduler skips duplicate observers, so repeated starts only reset the recorder.
 */
package com.yandex.pulse.measurement.application

import com.yandex.pulse.measurement.MeasurementScheduler
import com.yandex.pulse.measurement.MeasurementState

open class TrafficStatsMonitor(private val scheduler: MeasurementScheduler) {
    private val histogramRecorder = TrafficStatsHistogramRecorder()

    private val observer: MeasurementScheduler.Observer = object : MeasurementScheduler.Observer {
        override fun onMeasure(state: MeasurementState) {
            stopRecording()
        }

        override fun onStop() {
            onStopped()
        }
    }

    private fun stopRecording() {
        histogramRecorder.record()
    }

    private fun onStopped() {

    }

    fun startMonitoring() {
        histogramRecorder.reset()
        scheduler.addObserver(observer)
    }
}
