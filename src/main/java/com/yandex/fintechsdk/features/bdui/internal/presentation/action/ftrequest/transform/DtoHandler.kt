/*
 * resolveValue picks one of three paths by the shape of the JSON: string templates, variable
 * lookups in the Flex state, or plain conversion. resolveMap applies it to every entry. Every
 * failure comes back as a failed Result instead of being thrown to the caller.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.network.api.auth.AuthTokenProvider
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.exception.ValueNodeNotFoundException
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.nodes.VariableNode
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.serializers.DtoNodeSerializer
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils.DtoNodeProcessor
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils.toPlainValue
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.util.UUID

/**
 * Turns the JSON values of an FTRequestAction into plain values. String values may carry the
 * placeholders {oauth} (the current auth token) and {uuid} (a new random UUID); an object
 * {"type": "variable", "path": [...]} is the screen state's value at that path.
 */
internal class DtoHandler(
    private val authTokenProvider: AuthTokenProvider,
    private val nodeProcessor: DtoNodeProcessor,
    private val adapter: FlexAdapter?,
) {

    /**
     * A string primitive is always treated as a template. Only an object whose "type" is
     * "variable" is read as a VariableNode. Numbers, booleans, JSON null, arrays and other objects
     * go through toPlainValue.
     */
    fun resolveValue(value: JsonElement): Result<Any?> = runCatching {
        if (value is JsonPrimitive && value.isString) {
            resolveTemplates(value.content)
        } else if (value is JsonObject && (value["type"] as? JsonPrimitive)?.content == "variable") {
            // If the serializer yields any other node type, the cast throws, and runCatching turns
            // that into a failed Result.
            readVariable(Json.decodeFromJsonElement(DtoNodeSerializer, value) as VariableNode)
        } else {
            value.toPlainValue()
        }
    }

    fun resolveMap(map: Map<String, JsonElement>?): Result<Map<String, Any?>?> = runCatching {
        // getOrThrow rethrows inside the outer runCatching, so one bad value makes the whole map a
        // failure. A null map yields a success holding null.
        map?.mapValues { (_, value) -> resolveValue(value).getOrThrow() }
    }

    /**
     * A non-null state value wins. When it is null, missing, or there is no adapter, an optional
     * node falls back to its descriptor, or null if it has none. A required node throws with the
     * path joined by dots; for example, [user, id] gives "user.id".
     */
    private fun readVariable(node: VariableNode): Any? =
        adapter?.stateManager?.getValue(node.path)
            ?: if (node.isOptional) node.optionalDescriptor?.toPlainValue() else throw ValueNodeNotFoundException(node.path.joinToString("."))

    private fun resolveTemplates(value: String): String {
        var result = value
        // The token is fetched only when the placeholder is present, so strings without it need no
        // auth. For example, "Bearer {oauth}" becomes "Bearer " followed by the token.
        if (result.contains(OAUTH_PATTERN)) {
            val token = authTokenProvider.getToken()
                ?: throw IllegalStateException("No auth token for $OAUTH_PATTERN")
            result = result.replace(OAUTH_PATTERN, token)
        }
        if (result.contains(UUID_PATTERN)) {
            // One UUID is generated per string and replaces every occurrence, so "{uuid}-{uuid}"
            // gets the same id twice.
            result = result.replace(UUID_PATTERN, UUID.randomUUID().toString())
        }
        return result
    }

    private companion object {
        const val OAUTH_PATTERN = "{oauth}"
        const val UUID_PATTERN = "{uuid}"
    }
}
