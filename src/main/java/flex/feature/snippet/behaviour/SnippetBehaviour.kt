/*
 * Models how a snippet behaves on a scrolled document as a sealed set of variants, and reads them
 * from JSON with a hand-written serializer. SnippetBehaviourSerializer turns a bare string into a
 * variant with default or null fields. For a JSON object, it looks up the variant's own serializer
 * from the "type" key and decodes the whole object with it. Snapping goes through
 * SnappingBehaviourSerializer, which decodes into a private surrogate and builds start parameters
 * from a gravity value when neither edge is given. Each variant that carries data defines
 * equality, hashing and text by hand from all its fields.
 */
package flex.feature.snippet.behaviour

import core.kotlinx.parser.AbstractParser
import flex.core.model.Action
import just.adapter.snapping.Interval
import just.adapter.snapping.SnappingCallbacks
import just.adapter.snapping.SnappingInterval
import just.adapter.snapping.SnappingParams
import kotlinx.serialization.Contextual
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/**
 * Derived classes are picked by hand: either by a plain string name
 * or by the "type" field of a JSON object.
 */
@Serializable(with = SnippetBehaviour.SnippetBehaviourSerializer::class)
sealed class SnippetBehaviour {

    /**
     * Variant chosen by both the "stickyForDocumentStart" and "stickyForDocument" names. Every
     * field is nullable, so the bare-string form yields an instance with all four fields null.
     */
    @Serializable
    class StickyForDocumentStart(
        @Contextual val onStick: Action?,
        @Contextual val onUnstick: Action?,
        val collapseOnScroll: Boolean?,
        val extraTopInset: Int?
    ) : SnippetBehaviour() {

        /**
         * Equal only to an instance of exactly the same runtime class whose four fields are all
         * equal; the Action values compare through their own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as StickyForDocumentStart

            if (onStick != other.onStick) return false
            if (onUnstick != other.onUnstick) return false
            if (collapseOnScroll != other.collapseOnScroll) return false
            if (extraTopInset != other.extraTopInset) return false

            return true
        }

        /**
         * Folds the fields with a multiplier of 31, counting null as 0 and adding the Int inset as
         * its own value. For example, with only extraTopInset = 4 set, the result is 4. Equal
         * instances must hash alike, so a new field has to join both this and equals.
         */
        override fun hashCode(): Int {
            var result = onStick?.hashCode() ?: 0
            result = 31 * result + (onUnstick?.hashCode() ?: 0)
            result = 31 * result + (collapseOnScroll?.hashCode() ?: 0)
            result = 31 * result + (extraTopInset ?: 0)
            return result
        }

        override fun toString(): String {
            return "StickyForDocumentStart(onStick=$onStick, onUnstick=$onUnstick, " +
                "collapseOnScroll=$collapseOnScroll, extraTopInset=$extraTopInset)"
        }
    }

    /**
     * Mirror of StickyForDocumentStart for the end edge, with a bottom inset in place of the top
     * one; chosen only by the "stickyForDocumentEnd" name.
     */
    @Serializable
    class StickyForDocumentEnd(
        @Contextual val onStick: Action?,
        @Contextual val onUnstick: Action?,
        val collapseOnScroll: Boolean?,
        val extraBottomInset: Int?
    ) : SnippetBehaviour() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as StickyForDocumentEnd

            if (onStick != other.onStick) return false
            if (onUnstick != other.onUnstick) return false
            if (collapseOnScroll != other.collapseOnScroll) return false
            if (extraBottomInset != other.extraBottomInset) return false

            return true
        }

        /**
         * Same folding scheme as the start variant's hashCode, and it must change together with
         * equals above.
         */
        override fun hashCode(): Int {
            var result = onStick?.hashCode() ?: 0
            result = 31 * result + (onUnstick?.hashCode() ?: 0)
            result = 31 * result + (collapseOnScroll?.hashCode() ?: 0)
            result = 31 * result + (extraBottomInset ?: 0)
            return result
        }

        override fun toString(): String {
            return "StickyForDocumentEnd(onStick=$onStick, onUnstick=$onUnstick, " +
                "collapseOnScroll=$collapseOnScroll, extraBottomInset=$extraBottomInset)"
        }
    }

    /**
     * Offset defaults to 0, which is also what the bare "fillStartSpace" string produces.
     */
    @Serializable
    @SerialName("fillStartSpace")
    class FillStartSpace(
        val offset: Int = 0
    ) : SnippetBehaviour() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FillStartSpace

            return offset == other.offset
        }

        /**
         * The offset itself is the hash, consistent with equals comparing only that field.
         */
        override fun hashCode(): Int = offset

        override fun toString(): String = "FillStartSpace(offset=$offset)"
    }

    /**
     * End-side counterpart of FillStartSpace; the bare "fillEndSpace" string gives offset 0.
     */
    @Serializable
    @SerialName("fillEndSpace")
    class FillEndSpace(
        val offset: Int = 0
    ) : SnippetBehaviour() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FillEndSpace

            return offset == other.offset
        }

        override fun hashCode(): Int = offset

        override fun toString(): String = "FillEndSpace(offset=$offset)"
    }

    /**
     * Its serializer is SnappingBehaviourSerializer, so Snapping.serializer() in this file,
     * including the "snapping" lookup, goes through the surrogate and the gravity defaults. All
     * three parts may be null, and the bare "snapping" string yields exactly that.
     */
    @Serializable(with = SnippetBehaviour.SnappingBehaviourSerializer::class)
    class Snapping(
        val snippetStart: SnappingParams? = null,
        val snippetEnd: SnappingParams? = null,
        val callbacks: SnappingCallbacks? = null
    ) : SnippetBehaviour() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Snapping

            if (snippetStart != other.snippetStart) return false
            if (snippetEnd != other.snippetEnd) return false
            if (callbacks != other.callbacks) return false

            return true
        }

        override fun hashCode(): Int {
            var result = snippetStart?.hashCode() ?: 0
            result = 31 * result + (snippetEnd?.hashCode() ?: 0)
            result = 31 * result + (callbacks?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Snapping(snippetStart=$snippetStart, snippetEnd=$snippetEnd, callbacks=$callbacks)"
        }
    }

    /**
     * Stateless variant kept as a single shared instance, which the "regular" string returns.
     */
    @Serializable
    @SerialName("regular")
    object Regular: SnippetBehaviour()

    /**
     * Reads a Snapping in two steps: plain decoding into SnappingSurrogate, then filling in start
     * parameters when no edge parameters came with it.
     */
    object SnappingBehaviourSerializer:
        AbstractParser<Snapping>() {

        /**
         * Builds parameters around one gravity value: the snippetStart interval begins at gravity,
         * and the snippetEnd one at -1 - gravity. With the default gravity of 0.5, that gives
         * lower bounds 0.5 and -1 for snippetStart, and 0 and -1.5 for snippetEnd. The result's
         * own gravity field is set to 0f, and the given value is used only in the interval bounds.
         */
        private fun defaultParams(
            gravity: Float,
        ) = SnappingParams(
            gravity = 0f,
            attachMainAxisCenter = false,
            snippetStart = SnappingInterval(
                Interval(lowerBound = gravity),
                Interval(lowerBound = -1f)
            ),
            snippetEnd = SnappingInterval(
                Interval(lowerBound = 0f),
                Interval(lowerBound = -1f - gravity)
            )
        )

        /**
         * Shape accepted in JSON: the three Snapping fields plus an optional gravity, which
         * matters only when both edges are absent. Every field defaults to null, so any subset of
         * these keys decodes.
         */
        @Serializable
        private class SnappingSurrogate(
            val gravity: Float? = null,
            val snippetStart: SnappingParams? = null,
            val snippetEnd: SnappingParams? = null,
            val callbacks: SnappingCallbacks? = null
        )

        override fun parse(
            json: Json,
            element: JsonElement
        ): Snapping {
            // Decodes with the Json instance passed in, so that instance's configuration applies
            // to the surrogate.
            val surrogate = json
                .decodeFromJsonElement(SnappingSurrogate.serializer(), element)

            with(surrogate) {
                // Defaults are made only when both edge parameters are missing, and then only for
                // the start edge; a missing gravity falls back to 0.5. For example, gravity 0.2
                // alone gives snippetStart built from 0.2 and snippetEnd null.
                return if (snippetStart == null && snippetEnd == null) {
                    Snapping(
                        snippetStart = defaultParams(gravity ?: .5f),
                        snippetEnd = null,
                        callbacks = callbacks
                    )
                } else {
                    // If either edge is present, both are taken as decoded and gravity is dropped,
                    // so a lone snippetEnd leaves snippetStart null.
                    Snapping(snippetStart, snippetEnd, callbacks)
                }
            }
        }

        /**
         * Describes the surrogate's shape, since that is what parse actually decodes.
         */
        override val descriptor: SerialDescriptor
            get() = SnappingSurrogate.serializer().descriptor
    }

    /**
     * Works only with the Json format: deserialize casts the decoder to JsonDecoder, so any other
     * decoder fails with a ClassCastException.
     */
    object SnippetBehaviourSerializer : KSerializer<SnippetBehaviour> {

        /**
         * Lists variants as elements of the class descriptor. "stickyForDocument" and
         * "stickyForDocumentStart" both use the start variant's descriptor, matching the alias in
         * serializerForName.
         */
        private fun buildDescriptor(builder: ClassSerialDescriptorBuilder) {
            builder.element("regular", Regular.serializer().descriptor)
            builder.element("stickyForDocument", StickyForDocumentStart.serializer().descriptor)
            builder.element("stickyForDocumentStart", StickyForDocumentStart.serializer().descriptor)
            builder.element("stickyForDocumentEnd", StickyForDocumentEnd.serializer().descriptor)
            builder.element("snapping", Snapping.serializer().descriptor)
        }

        /**
         * Declared as a getter, so each read builds a new descriptor instead of reusing one.
         */
        override val descriptor: SerialDescriptor
            get() = buildClassSerialDescriptor(
                serialName = "SnippetBehaviour",
                builderAction = ::buildDescriptor
            )

        /**
         * Maps a "type" value to that variant's serializer, with "stickyForDocument" as an alias
         * for the start variant. Any other name throws IllegalArgumentException.
         */
        private fun serializerForName(
            name: String
        ): KSerializer<out SnippetBehaviour> {
            return when (name) {
                "stickyForDocumentStart" -> StickyForDocumentStart.serializer()
                "stickyForDocument" -> StickyForDocumentStart.serializer()
                "stickyForDocumentEnd" -> StickyForDocumentEnd.serializer()
                "fillStartSpace" -> FillStartSpace.serializer()
                "fillEndSpace" -> FillEndSpace.serializer()
                "regular" -> Regular.serializer()
                "snapping" -> Snapping.serializer()
                else -> throw IllegalArgumentException("Unexpected element $name")
            }
        }

        /**
         * Reads the whole value as a JSON tree first, so its form can be checked before choosing
         * how to decode it.
         */
        override fun deserialize(
            decoder: Decoder
        ): SnippetBehaviour {
            val element = (decoder as JsonDecoder).decodeJsonElement()

            return when (element) {
                is JsonPrimitive -> {
                    // A bare string gives the variant with every field at its default or null. A
                    // JSON null is also a JsonPrimitive, with content "null", so it reaches the
                    // else branch and throws.
                    when (val name = element.content) {
                        "stickyForDocumentStart" -> StickyForDocumentStart(null, null, null, null)
                        "stickyForDocument" -> StickyForDocumentStart(null, null, null, null)
                        "stickyForDocumentEnd" -> StickyForDocumentEnd(null, null, null, null)
                        "fillStartSpace" -> FillStartSpace()
                        "fillEndSpace" -> FillEndSpace()
                        "regular" -> Regular
                        "snapping" -> Snapping()
                        else -> throw IllegalArgumentException("Unexpected element $name")
                    }
                }
                is JsonObject -> {
                    // The object must carry a "type" key; without one, the !! throws a
                    // NullPointerException, and a type value that is not a primitive fails in
                    // jsonPrimitive.
                    val type = element["type"]!!
                    // The full object, "type" key included, goes to the chosen serializer through
                    // the decoder's own Json instance, so that instance's configuration applies.
                    decoder.json.decodeFromJsonElement(serializerForName(type.jsonPrimitive.content), element)
                }
                else -> {
                    // Arrays end up here, since objects and primitives, JSON null among them, are
                    // handled above.
                    throw IllegalArgumentException("Unexpected element ${element::class.java}")
                }
            }
        }

        override fun serialize(
            encoder: Encoder,
            behaviour: SnippetBehaviour
        ) {
            SnippetBehaviour.serializer()
                .serialize(encoder, behaviour)
        }
    }
}
