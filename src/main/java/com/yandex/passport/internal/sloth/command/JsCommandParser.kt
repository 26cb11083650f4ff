/*
 * Decodes a JSON message from the web page into a typed command in two passes. The first pass
 * reads an envelope with version, message name, request id and the raw text of its data field.
 * Once the message name is matched to a SlothMethod, a second pass decodes that raw text into the
 * data class that method needs. parse is the only entry point and returns Either, with the command
 * on the Left and a JsCommandException on the Right, so bad input comes back as a value rather
 * than a thrown exception. The parser keeps no state between calls.
 */
package com.yandex.passport.internal.sloth.command

import com.dorvivex.darkside.cookies.concept.Either
import com.dorvivex.darkside.cookies.fail
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.internal.network.backend.jsonFormat
import com.yandex.passport.internal.sloth.command.data.GetCustomEulaStringsData
import com.yandex.passport.internal.sloth.command.data.GetOptData
import com.yandex.passport.internal.sloth.command.data.GetXTokenClientIdData
import com.yandex.passport.internal.sloth.command.data.ReadyData
import com.yandex.passport.internal.sloth.command.data.SamlSsoAuthData
import com.yandex.passport.internal.sloth.command.data.SaveLoginCredentialsData
import com.yandex.passport.internal.sloth.command.data.SendMetricsData
import com.yandex.passport.internal.sloth.command.data.SetPopupSizeData
import com.yandex.passport.internal.sloth.command.data.SocialAuthData
import com.yandex.passport.internal.sloth.command.data.StorePhoneNumberData
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Parses JavaScript messages to [JsCommand]s.
 */
class JsCommandParser {

    /**
     * Envelope for every message: version is decoded but not read here, message selects the
     * SlothMethod, and requestId is copied into the resulting command or error. data stays a
     * string so the envelope can be decoded before the method, and so its data type, is known.
     */
    @Serializable
    private data class JsRequest(
        val version: Int,
        val message: String,
        val requestId: String,
        @Serializable(with = JsonAsStringSerializer::class)
        val data: String?
    )

    // Keeps the raw JSON of the "data" field as a string.
    private object JsonAsStringSerializer : JsonTransformingSerializer<String>(String.serializer()) {
        /**
         * Any JSON element is replaced by a string primitive holding its JSON text, so
         * String.serializer also accepts objects and arrays. For example, "data":{"a":1} becomes
         * the string {"a":1}, which buildCommand decodes again; a JSON string value keeps its
         * surrounding quotes in that text.
         */
        override fun transformDeserialize(element: JsonElement): JsonElement = JsonPrimitive(element.toString())
    }

    /**
     * Picks the command's data by its method: branches with a data class decode request.data with
     * the shared jsonFormat and require it to be non-null, while the rest attach Unit and ignore
     * data. The when has no else branch, so adding a SlothMethod entry breaks compilation until a
     * branch is added here.
     */
    private fun buildCommand(method: SlothMethod, request: JsRequest): JsCommand<*> {
        return when (method) {
            SlothMethod.Ready -> JsCommand(
                SlothMethod.Ready, request.requestId,
                jsonFormat.decodeFromString<ReadyData>(
                    request.data ?: fail("data must be not null")
                )
            )
            SlothMethod.Stub -> JsCommand(
                method, request.requestId, Unit
            )
            SlothMethod.GetSms -> JsCommand(
                method, request.requestId, Unit
            )
            SlothMethod.DebugOnlyGetVerificationHashForSms -> JsCommand(
                method, request.requestId, Unit
            )
            SlothMethod.SaveLoginCredentials -> JsCommand(
                method, request.requestId,
                jsonFormat.decodeFromString<SaveLoginCredentialsData>(
                    request.data ?: fail("data must be not null")
                )
            )
            SlothMethod.RequestLoginCredentials -> JsCommand(
                method, request.requestId, Unit
            )
            SlothMethod.RequestMagicLinkParams -> JsCommand(
                method, request.requestId, Unit
            )
            SlothMethod.SocialAuth -> JsCommand(
                method, request.requestId,
                jsonFormat.decodeFromString<SocialAuthData>(
                    request.data ?: fail("data must be not null")
                )
            )
            SlothMethod.SamlSsoAuth -> JsCommand(
                method, request.requestId,
                jsonFormat.decodeFromString<SamlSsoAuthData>(
                    request.data ?: fail("data must be not null")
                )
            )
            SlothMethod.GetPhoneRegionCode -> JsCommand(
                method, request.requestId, Unit
            )
            SlothMethod.RequestSavedExperiments -> JsCommand(
                method, request.requestId, Unit
            )
            SlothMethod.SendMetrics -> JsCommand(
                method, request.requestId,
                jsonFormat.decodeFromString<SendMetricsData>(
                    request.data ?: fail("data must be not null")
                )
            )
            SlothMethod.ShowDebugInfo -> JsCommand(
                method, request.requestId, Unit
            )
            SlothMethod.RequestPhoneNumberHint -> JsCommand(
                method, request.requestId, Unit
            )
            SlothMethod.Close -> JsCommand(
                method, request.requestId, Unit
            )
            SlothMethod.StorePhoneNumber -> JsCommand(
                method, request.requestId,
                jsonFormat.decodeFromString<StorePhoneNumberData>(
                    request.data ?: fail("data must be not null")
                )
            )
            SlothMethod.BeginChangePasswordFlow -> JsCommand(
                method, request.requestId, Unit
            )
            SlothMethod.GetCustomEulaStrings -> JsCommand(
                method, request.requestId,
                jsonFormat.decodeFromString<GetCustomEulaStringsData>(
                    request.data ?: fail("data must be not null")
                )
            )
            SlothMethod.PrimaryActionTriggered -> JsCommand(
                method, request.requestId, Unit
            )
            SlothMethod.SetPopupSize -> JsCommand(
                method, request.requestId,
                jsonFormat.decodeFromString<SetPopupSizeData>(
                    request.data ?: fail("data must be not null")
                )
            )
            SlothMethod.ChooseAccount -> JsCommand(
                method, request.requestId, Unit
            )
            SlothMethod.GetXTokenClientId -> JsCommand(
                method, request.requestId,
                jsonFormat.decodeFromString<GetXTokenClientIdData>(
                    request.data ?: fail("data must be not null")
                )
            )
            SlothMethod.GetOtp -> JsCommand(
                method, request.requestId,
                jsonFormat.decodeFromString<GetOptData>(
                    request.data ?: fail("data must be not null")
                )
            )
        }
    }

    fun parse(payload: String): Either<JsCommand<*>, JsCommandException> {
        return try {
            val request: JsRequest = jsonFormat.decodeFromString<JsRequest>(payload)
            // Linear search over all SlothMethod values by methodName. An unknown name leaves
            // parse at once through the non-local return, and the InvalidMessage error echoes the
            // message and requestId.
            val method = SlothMethod.values().find { it.methodName == request.message } ?: run {
                return Either.Right(
                    JsCommandException(
                        messageName = request.message, requestId = request.requestId, error = JsCommandError.InvalidMessage
                    )
                )
            }
            Either.Left(buildCommand(method, request))
        } catch (e: IllegalArgumentException) {
            if (KLog.isEnabled()) {
                KLog.print(LogLevel.ERROR, null, "Command parse error", e)
            }
            Either.Right(
                JsCommandException(
                    messageName = "N/A",
                    requestId = "",
                    error = JsCommandError.InvalidFormat
                )
            )
        }
    }

}
