/*
 * Parses a JSON object into EquableDivData through the factory. It uses the DivParsingEnvironment
 * from the parser context when one is registered, and otherwise a new environment that sends parse
 * errors to this class's logger. Each error is logged at ERROR level with locator, cause,
 * description and errorType parameters. The error logger is created once per parser instance and
 * reused by every fallback environment.
 */
package flex.extension.divkit

import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div.json.ParsingErrorLogger

import core.divkit.wrap.factory.EquableDivDataFactory
import core.divkit.wrap.model.EquableDivData
import core.kotlinx.parser.AbstractParser
import core.kotlinx.parser.context.LogIdParserContext
import core.kotlinx.parser.context.parserContext

import flex.extension.divkit.logger.DivkitParseLoggerFactory
import flex.health.ErrorTypes
import flex.logger.FlexLogEntry
import flex.logger.FlexLogLevel
import flex.logger.FlexLogger
import flex.logger.internal.lazyParams
import flex.logger.internal.logTag
import flex.logger.internal.mergeParams
import flex.logger.internal.param

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal class EquableDivDataParser(
    private val factory: EquableDivDataFactory,
    divkitParseLoggerFactory: DivkitParseLoggerFactory?
) : AbstractParser<EquableDivData>() {

    /**
     * One logger per parser instance, tagged with the class's simple name.
     */
    private val logger = FlexLogger(logTag(EquableDivDataParser::class.java.simpleName))

    /**
     * Called for each DivKit parsing error; it only logs and does not rethrow.
     */
    private val errorLogger = ParsingErrorLogger { e ->
        val errorType = ErrorTypes.DIVKIT_DIVDATA_DECODING_ERROR.type
        val params = lazyParams(
            param("locator", "EquableDivDataParser.parse"),
            "cause" to e,
            param("description", e.message)
        )
        // Source code info is taken from the top stack frame only when the logger asks for it
        val sourceCodeInfo = if (!logger.configuration.isSourceCodeInfoRequired()) {
            FlexLogEntry.SourceCodeInfo.UnknownInfo
        } else {
            // Frame 0 of a fresh Throwable is inside this lambda, so the reported location is this
            // parser, not the DivKit code that raised the error.
            val element = Throwable().stackTrace.getOrNull(0)
            if (element != null) {
                val fileName = element.fileName ?: "No file info"
                // A non-positive line number, such as -1 for an unknown line, becomes the
                // placeholder text.
                val line = element.lineNumber.takeIf { it > 0 }?.toString() ?: "No line info"
                FlexLogEntry.SourceCodeInfo(fileName, element.methodName, line)
            } else {
                FlexLogEntry.SourceCodeInfo.UnknownInfo
            }
        }
        val errorTypeParams = lazyParams("errorType" to errorType)
        // The errorType parameter is merged with the rest, so every entry carries the health error
        // type.
        val allParams = mergeParams(params, errorTypeParams)
        val fileName = sourceCodeInfo.file
        val line = sourceCodeInfo.line
        logger.log(
            FlexLogLevel.ERROR,
            "DivData decoding error",
            allParams,
            emptyList(),
            fileName,
            sourceCodeInfo.function,
            line
        )
    }

    /**
     * The descriptor is that of a plain JSON object, because the parser receives the raw element.
     */
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun parse(json: Json, element: JsonElement): EquableDivData {
        val parserContext = json.parserContext().getContext(DivkitEnvironmentParserContext::class)
        val logIdContext = json.parserContext().getContext(LogIdParserContext::class)
        logIdContext?.logId?.let { logId ->
            logger.withTag(logId)
        }
        // A context environment wins; the fallback is created on each call but always shares
        // errorLogger.
        val environment = parserContext?.environment ?: DivParsingEnvironment(errorLogger)
        // The cast throws ClassCastException for any non-object element, such as an array or
        // primitive.
        return factory.create(environment, element as JsonObject)
    }

    private companion object
}
