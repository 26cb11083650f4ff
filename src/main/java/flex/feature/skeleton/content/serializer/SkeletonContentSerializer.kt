/*
 * Decodes a JSON object into SkeletonContent by first decoding it into a surrogate with the same
 * shape, then copying its fields across. The surrogate's descriptor is reused as this parser's
 * descriptor. Because onShow is marked contextual, the Json instance passed in must have a
 * serializer registered for Animation.
 */
package flex.feature.skeleton.content.serializer

import core.kotlinx.parser.AbstractParser
import flex.core.model.Animation
import flex.feature.skeleton.content.model.SkeletonContent
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.serializer

internal object SkeletonContentSerializer : AbstractParser<SkeletonContent>() {

    private val surrogateSerializer = serializer<SkeletonContentSurrogate>()
    override val descriptor: SerialDescriptor = surrogateSerializer.descriptor

    override fun decodeElement(json: Json, element: JsonElement): SkeletonContent {
        // The cast throws ClassCastException before any decoding if the element is not a JSON
        // object.
        element as JsonObject
        return json.decodeFromJsonElement<SkeletonContentSurrogate>(element)
            .let {
                SkeletonContent(
                    skeleton = it.skeleton,
                    animations = it.animations?.let {
                        SkeletonContent.Animations(
                            onShow = it.onShow
                        )
                    }
                )
            }
    }

    @Serializable
    data class SkeletonContentSurrogate(
        val skeleton: String,
        val animations: Animations?
    ) {

        @Serializable
        data class Animations(
            @Contextual val onShow: Animation?
        )
    }
}
