/*
 * Turns a kotlinx JsonObject into EquableDivPatchData. The object is converted to org.json, a
 * DivPatch is parsed from it while DivKit's parsing histogram measures the work, and the original
 * object is kept as the equality key.
 */
package flex.extension.divkit

import com.yandex.div.core.DivKit
import com.yandex.div.histogram.DivParsingHistogramReporter
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div2.DivPatch

import core.org.json.converter.toJSONObject

import kotlinx.serialization.json.JsonObject

import org.json.JSONObject

internal class EquableDivPatchDataFactory(
    divKit: DivKit
) {
    /**
     * Taken from DivKit once, so all patches parsed by this factory report to the same histogram
     * reporter.
     */
    private val histogramReporter: DivParsingHistogramReporter = divKit.parsingHistogramReporter

    fun createPatchData(
        environment: ParsingEnvironment,
        source: JsonObject,
    ): EquableDivPatchData {
        val jsonObject: JSONObject = source.toJSONObject()

        val patch = histogramReporter.measureDataParsing(jsonObject, null) {
            // The block's result is cast back to DivPatch after measurement.
            DivPatch.fromJson(environment, jsonObject)
        } as DivPatch

        // The source kotlinx object, not the converted JSONObject, becomes the equality and hash
        // key.
        return EquableDivPatchData(patch, source)
    }
}
