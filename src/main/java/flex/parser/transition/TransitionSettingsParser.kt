/*
 * Decodes the transition settings for showing and for hiding a document. Each side is an optional
 * object holding a duration, an interpolator and a transition. Each side goes through option,
 * which gives null when the field is missing or is not an object.
 */
package flex.parser.transition

import core.kotlinx.parser.AbstractParser
import flex.core.model.Document
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads {"onShow": {"duration": 0.3, "interpolator": "EaseIn", "transition": "CrossDissolve"},
 * "onHide": {...}}; unknown names are null.
 */
class TransitionSettingsParser : AbstractParser<Document.TransitionSettings>() {

    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun parse(json: Json, element: JsonElement): Document.TransitionSettings {
        val fields = element.jsonObject
        return Document.TransitionSettings(option(fields["onShow"]), option(fields["onHide"]))
    }

    private fun option(element: JsonElement?): Document.TransitionSettings.Option? {
        val fields = element as? JsonObject ?: return null
        fun name(key: String) = (fields[key] as? kotlinx.serialization.json.JsonPrimitive)?.content
        // Duration is 0.0 when it is absent or a non-numeric primitive. An interpolator or
        // transition name matches an enum constant only by its exact, case-sensitive name, and
        // anything else gives null; for example "easeIn" yields a null interpolator.
        return Document.TransitionSettings.Option(
            duration = fields["duration"]?.jsonPrimitive?.doubleOrNull ?: 0.0,
            interpolator = Document.TransitionSettings.Option.Interpolator.values().firstOrNull { it.name == name("interpolator") },
            transition = Document.TransitionSettings.Option.Transition.values().firstOrNull { it.name == name("transition") },
        )
    }
}
