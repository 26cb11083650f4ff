/*
 * Builds Document.Actions from a JSON object using whatever contextual serializer is registered
 * for Action. Six callback names are read and any other keys are ignored.
 */
package flex.parser.callbacks

import core.kotlinx.parser.AbstractParser
import flex.core.model.Action
import flex.core.model.Document
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Reads the document's callbacks, each an action read by the registered action parser.
 */
class DocumentActionsParser : AbstractParser<Document.Actions>() {

    /**
     * Describes the input as a plain JSON object.
     */
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun parse(json: Json, element: JsonElement): Document.Actions {
        val fields = element.jsonObject
        // Looked up once per parse. If no Action serializer is registered, every callback becomes
        // null and no error is raised.
        val parser = json.serializersModule.getContextual(Action::class)
        fun action(name: String): Action? {
            // A missing key and an explicit JSON null both leave that callback null.
            val value = fields[name]?.takeUnless { it is JsonNull } ?: return null
            // Errors thrown while decoding a present action are not caught here, so one bad
            // callback fails the whole parse.
            return parser?.let { json.decodeFromJsonElement(it, value) }
        }
        return Document.Actions(
            onAwake = action("onAwake"),
            onApply = action("onApply"),
            onError = action("onError"),
            onReload = action("onReload"),
            onFinish = action("onFinish"),
            onReloadingFailed = action("onReloadingFailed"),
        )
    }
}
