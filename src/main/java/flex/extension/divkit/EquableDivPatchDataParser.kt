/*
 * Parses a JSON object into EquableDivPatchData through the patch factory. It chooses the
 * environment the same way as the DivData parser: the context environment when one is present,
 * otherwise a new one whose errors go to this class's logger. Unlike the DivData parser, it builds
 * the error logger anew on every parse call. Errors are reported under the DivData decoding error
 * type and message, with a locator naming this parser.
 */
package flex.extension.divkit

import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div.json.ParsingErrorLogger

import core.kotlinx.parser.AbstractParser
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

internal class EquableDivPatchDataParser(
    private val factory: EquableDivPatchDataFactory,
    divkitParseLoggerFactory: DivkitParseLoggerFactory?
) : AbstractParser<EquableDivPatchData>() {

    /**
     * One logger per parser instance, tagged with this class's simple name.
     */
    private val logger = FlexLogger(logTag(EquableDivPatchDataParser::class.java.simpleName))

    /**
     * The descriptor is that of a plain JSON object, because the parser receives the raw element.
     */
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun parse(json: Json, element: JsonElement): EquableDivPatchData {
        val parserContext = json.parserContext().getContext(DivkitEnvironmentParserContext::class)
        // A new error logger is built on each call even when the context supplies an environment,
        // in which case it goes unused.
        val errorLogger = ParsingErrorLogger { e ->
            val errorType = ErrorTypes.DIVKIT_DIVDATA_DECODING_ERROR.type
            val params = lazyParams(
                "locator" to "EquableDivPatchDataParser.parse",
                "cause" to e,
                param("description", e.message)
            )
            // Source code info is taken from the top stack frame only when the logger asks for it
            val sourceCodeInfo = if (!logger.configuration.isSourceCodeInfoRequired()) {
                FlexLogEntry.SourceCodeInfo.UnknownInfo
            } else {
                // Frame 0 of a fresh Throwable points inside this lambda, so logs name this parser
                // as the location.
                val stackElement = Throwable().stackTrace.getOrNull(0)
                if (stackElement != null) {
                    val fileName = stackElement.fileName ?: "No file info"
                    // A non-positive line number, such as -1, becomes the "No line info"
                    // placeholder.
                    val line = stackElement.lineNumber.takeIf { it > 0 }?.toString() ?: "No line info"
                    FlexLogEntry.SourceCodeInfo(fileName, stackElement.methodName, line)
                } else {
                    FlexLogEntry.SourceCodeInfo.UnknownInfo
                }
            }
            val errorTypeParams = lazyParams("errorType" to errorType)
            // The errorType parameter is added so every entry carries the health error type.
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
        // A context environment wins; otherwise the environment created here reports through this
        // call's error logger.
        val environment = parserContext?.environment ?: DivParsingEnvironment(errorLogger)
        // The cast throws ClassCastException for any non-object element, such as an array.
        return factory.createPatchData(environment, element as JsonObject)
    }

    private companion object
}
