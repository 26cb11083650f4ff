/*
 * Parses DivData from a kotlinx JSON object by converting it to an org.json object and timing the
 * parse with DivKit's parsing histogram reporter, then pairs the result with the original JSON so
 * that equality follows the source.
 */
package core.divkit.wrap.factory

import com.yandex.div.core.DivKit
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div2.DivData
import core.divkit.wrap.model.EquableDivData
import core.org.json.converter.toJSONObject
import kotlinx.serialization.json.JsonObject

class EquableDivDataFactory(
    divKit: DivKit,
) {
    private val histogramReporter = divKit.parsingHistogramReporter

    fun create(environment: ParsingEnvironment, source: JsonObject): EquableDivData {
        val jsonObject = source.toJSONObject()
        val divData = histogramReporter.measureDataParsing(jsonObject, null) {
            DivData(environment, jsonObject)
        }
        return EquableDivData(divData, source)
    }
}
