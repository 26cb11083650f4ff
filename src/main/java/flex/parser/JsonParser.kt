/*
 * Parses a stream or string into a ParsingResult. Any Exception becomes a Fail wrapping a
 * FlexParserException with a PARSING_ERROR decoder error, so callers match on the result instead
 * of catching. The nested factory looks up the serializer once, when the parser is created.
 */
package flex.parser

import core.kotlinx.parser.context.ParserContext
import core.kotlinx.parser.context.parserContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.InputStream
import kotlin.reflect.KClass

/**
 * Parses one type with the contextual serializer its Json registers for it.
 */
class JsonParser<T : Any>(
    private val json: Json,
    private val serializer: KSerializer<T>,
) {
    /**
     * Recomputed from the Json on every read.
     */
    val parserContext: ParserContext
        get() = json.parserContext()

    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
    fun parse(stream: InputStream): ParsingResult<T> = try {
        ParsingResult.Success(json.decodeFromStream(serializer, stream))
    } catch (error: Exception) {
        // A null exception message falls back to "Parsing failed", and the original exception is
        // kept as the cause.
        ParsingResult.Fail(FlexParserException(DecoderError("PARSING_ERROR", error.message ?: "Parsing failed", "JsonParser.parse", cause = error)))
    }

    fun parse(text: String): ParsingResult<T> = try {
        ParsingResult.Success(json.decodeFromString(serializer, text))
    } catch (error: Exception) {
        ParsingResult.Fail(FlexParserException(DecoderError("PARSING_ERROR", error.message ?: "Parsing failed", "JsonParser.parse", cause = error)))
    }

    class JsonParserFactory(val json: Json) {

        /**
         * Reified shortcut: create<Foo>() behaves like create(Foo::class).
         */
        inline fun <reified T : Any> create(): JsonParser<T> = create(T::class)

        /**
         * Throws SerializationException when the parser is created, not when it parses, if the
         * class has no contextual serializer.
         */
        fun <T : Any> create(kClass: KClass<T>): JsonParser<T> {
            val serializer = json.serializersModule.getContextual(kClass)
                ?: throw SerializationException("No parser registered for ${kClass.simpleName}")
            return JsonParser(json, serializer)
        }
    }
}
