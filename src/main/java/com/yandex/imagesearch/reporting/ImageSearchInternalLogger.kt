/*
 * Logs image-search events to three sinks: the injected external logger, and the regular and
 * diagnostic channels of a Metrica reporter. Each public method builds a fresh map of base
 * parameters, adds its own entries, then sends it to every sink. Intent parameters come through a
 * Provider, so they are read at log time rather than at construction.
 */
package com.yandex.imagesearch.reporting

import android.content.Context
import com.yandex.alicekit.core.metrica.MetricaUtils
import com.yandex.alicekit.core.utils.stackTraceToString
import com.yandex.imagesearch.CameraMode
import com.yandex.imagesearch.ImageSearchActivityScope
import com.yandex.imagesearch.ImageSearchIntentParameters
import com.yandex.metrica.IReporterInternal
import javax.inject.Inject
import javax.inject.Provider

@ImageSearchActivityScope
class ImageSearchInternalLogger @Inject constructor(
    context: Context,
    private val externalLogger: ImageSearchLogger,
    private val intentParameters: Provider<ImageSearchIntentParameters>
) {

    /**
     * The reporter is fetched once, when the logger is constructed.
     */
    private val metricaReporter: IReporterInternal = MetricaUtils.getReporter(context)

    private fun logEventWithParams(
        event: String,
        params: Map<String, Any>
    ) {
        externalLogger.logEvent(event, params)
        metricaReporter.reportEvent(event, params)
        metricaReporter.reportDiagnosticEvent(event, params)
    }

    /**
     * Returns a new map on each call, so a caller's extra keys never leak into other events. The
     * timestamp is wall-clock milliseconds at build time, and requestId is left out when it is
     * null.
     */
    private fun buildBaseParams(): MutableMap<String, Any> {
        val baseParams = mutableMapOf<String, Any>().apply {
            this["appearance"] = intentParameters.get().appearance.toString()
            this["timestamp"] = System.currentTimeMillis()
            intentParameters.get().requestId?.let {
                this["requestId"] = it
            }
        }
        return baseParams
    }

    fun logStartEvent() {
        // Crop mode is checked first: a crop-mode launch that also carries an imageUri still logs
        // IMAGE_SEARCH_STARTED_CROP.
        val event =
            if (intentParameters.get().isCropMode) {
                "IMAGE_SEARCH_STARTED_CROP"
            } else if (intentParameters.get().imageUri != null) {
                "IMAGE_SEARCH_STARTED_EXTERNAL_SHARE"
            } else {
                "IMAGE_SEARCH_STARTED_CAMERA"
            }
        logEvent(event)
    }

    fun logEvent(event: String) {
        val params = buildBaseParams()
        logEventWithParams(event, params)
    }

    fun logEventWithInfo(
        event: String,
        additionalInfo: String
    ) {
        val params = buildBaseParams()
        params["additionalInfo"] = additionalInfo
        logEventWithParams(event, params)
    }

    fun logError(
        error: String,
        throwable: Throwable,
        mode: CameraMode?
    ) {
        val params = buildBaseParams()
        // Stores the full stack trace as text; cameraMode is added only when mode is non-null.
        params["error"] = throwable.stackTraceToString
        mode?.let { params["cameraMode"] = it.toString() }
        // Errors go to the external logger's logError, while Metrica receives them as ordinary and
        // diagnostic events.
        externalLogger.logError(error, params)
        metricaReporter.reportEvent(error, params)
        metricaReporter.reportDiagnosticEvent(error, params)
    }

    fun logEventWithPairs(event: String, vararg paramArgs: Pair<String, Any>) {
        val params = buildBaseParams()
        // Pairs are applied in order and overwrite base keys. For example, a pair ("timestamp", 0)
        // replaces the built timestamp, and a later duplicate key wins over an earlier one.
        paramArgs.forEach { params[it.first] = it.second }
        logEventWithParams(event, params)
    }

}
