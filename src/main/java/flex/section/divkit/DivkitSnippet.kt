/*
 * Holds one snippet's parsed data (div content, actions, layout, behaviours, tags, patch and
 * differ) as a value with field-by-field equality. The annotation routes its serialization through
 * DivkitSnippetSerializer. The nested behaviour serializer accepts either one JSON value or an
 * array and always writes a list.
 */
package flex.section.divkit

import core.divkit.wrap.model.EquableDivData
import flex.engine.section.model.SnippetLayout
import flex.extension.divkit.EquableDivPatchData
import flex.feature.snippet.behaviour.SnippetBehaviour
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

@Serializable(with = DivkitSnippetSerializer::class)
class DivkitSnippet(
    val id: String,

    val divData: EquableDivData?,
    val actions: Map<String, Any>?,

    val layout: SnippetLayout,

    val behaviour: List<SnippetBehaviour>,

    val divDataTag: String?,
    val snippetRevision: String?,
    val tag: String?,
    val showOnActivate: Boolean,

    val divPatch: EquableDivPatchData?,
    val type: String?,
    val differ: Differ?,
) {
    /**
     * Two snippets are equal only when all twelve properties match. The equality of divData,
     * divPatch, layout and differ comes from their own types.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DivkitSnippet

        if (id != other.id) return false
        if (divData != other.divData) return false
        if (actions != other.actions) return false
        if (layout != other.layout) return false
        if (behaviour != other.behaviour) return false
        if (divDataTag != other.divDataTag) return false
        if (snippetRevision != other.snippetRevision) return false
        if (tag != other.tag) return false
        if (showOnActivate != other.showOnActivate) return false
        if (divPatch != other.divPatch) return false
        if (type != other.type) return false
        if (differ != other.differ) return false

        return true
    }

    /**
     * Combines the same twelve properties as equals, multiplying by 31 at each step, so equal
     * snippets get equal hashes. Each null contributes 0 at its step, so a null tag and a tag
     * whose hash is 0 fold in the same way.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (divData?.hashCode() ?: 0)
        result = 31 * result + (actions?.hashCode() ?: 0)
        result = 31 * result + layout.hashCode()
        result = 31 * result + behaviour.hashCode()
        result = 31 * result + (divDataTag?.hashCode() ?: 0)
        result = 31 * result + (snippetRevision?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + showOnActivate.hashCode()
        result = 31 * result + (divPatch?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (differ?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DivkitSnippet(id=$id, divData=$divData, actions=$actions, layout=$layout, behaviour=$behaviour" +
            ", divDataTag=$divDataTag, snippetRevision=$snippetRevision, tag=$tag, showOnActivate=$showOnActivate" +
            ", divPatch=$divPatch, type=$type, differ=$differ)"
    }

    // Accepts either a single behaviour or an array of behaviours.
    object SnippetBehaviourListSerializer : KSerializer<List<SnippetBehaviour>> {

        /**
         * A list serializer over the single-behaviour serializer handles the array form both ways.
         */
        private val serializer = ListSerializer(SnippetBehaviour.serializer())
        override val descriptor: SerialDescriptor = serializer.descriptor

        /**
         * Works only with a JSON decoder, because the cast throws ClassCastException for any other
         * format. A bare object or primitive becomes a one-element list; for example, a single
         * behaviour object yields a list holding just that behaviour. An array is decoded element
         * by element.
         */
        override fun deserialize(decoder: Decoder): List<SnippetBehaviour> {
            val json = decoder as JsonDecoder
            val element = json.decodeJsonElement()

            return when (element) {
                is JsonPrimitive, is JsonObject -> listOf(json.json.decodeFromJsonElement(SnippetBehaviour.serializer(), element))
                is JsonArray -> json.json.decodeFromJsonElement(serializer, element)
                else -> throw IllegalArgumentException("Unexpected element " + element::class.java.toString())
            }
        }

        /**
         * Always writes the array form, so a behaviour that was read as a single value is written
         * back as a one-element array.
         */
        override fun serialize(encoder: Encoder, behaviourList: List<SnippetBehaviour>) {
            encoder.encodeSerializableValue(serializer, behaviourList)
        }

    }
}
