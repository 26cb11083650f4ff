/*
 * Stores a ParserContext inside a Json's serializers module so that parsers reached through that
 * Json can fetch it. Registration wraps the context in a holder serializer that is registered as
 * the contextual serializer for ParserContext. parserContext() on the Json finds that holder and
 * unwraps it. The holder only carries the value and is never used to serialize.
 */
package core.kotlinx.parser.context

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModuleBuilder

/**
 * Carries a Json's [ParserContext] inside its serializers module; it never encodes or decodes.
 */
private class ParserContextHolder(val context: ParserContext) : KSerializer<ParserContext> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("core.kotlinx.parser.context.ParserContext", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ParserContext = throw SerializationException("ParserContext is not decodable")

    override fun serialize(encoder: Encoder, value: ParserContext) = throw SerializationException("ParserContext is not encodable")
}

/**
 * With no argument, each call registers a new empty context; pass the same instance to share it
 * with the code that sets values in it.
 */
fun SerializersModuleBuilder.registerParserContextSerializers(context: ParserContext = ParserContext()) {
    contextual(ParserContext::class, ParserContextHolder(context))
}

/**
 * The context registered with [registerParserContextSerializers]; a Json without one gets an
 * empty context each call.
 */
fun Json.parserContext(): ParserContext =
    (serializersModule.getContextual(ParserContext::class) as? ParserContextHolder)?.context ?: ParserContext()
