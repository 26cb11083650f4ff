/*
 * Turns a JSON message from the web page's JS bridge into a typed command or an error value. parse
 * decodes the outer envelope into JsRequest and matches its message against BridgeMethod names.
 * parseCommand then decodes the nested data string with a serializer chosen per method. A result
 * is returned as Either.Left holding a JsCommand, and a failure as Either.Right holding a
 * JsCommandException, so callers inspect the side instead of catching. Both decoding steps share
 * one Json instance built when the parser is created.
 */
package com.yandex.passport.sloth.command

import com.evraro.cookies.concept.Either
import com.evraro.cookies.fail
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.serializer.JsonAsStringSerializer
import com.yandex.passport.common.web.BridgeMethod
import com.yandex.passport.sloth.command.data.DeviceUnbindedData
import com.yandex.passport.sloth.command.data.FinishWithItemData
import com.yandex.passport.sloth.command.data.FinishWithUrlData
import com.yandex.passport.sloth.command.data.GetCustomEulaStringsData
import com.yandex.passport.sloth.command.data.GetOtpData
import com.yandex.passport.sloth.command.data.GetXTokenClientIdData
import com.yandex.passport.sloth.command.data.ItemClickData
import com.yandex.passport.sloth.command.data.OpenExternalUrlData
import com.yandex.passport.sloth.command.data.PerformVibrationData
import com.yandex.passport.sloth.command.data.ReadyData
import com.yandex.passport.sloth.command.data.RequestLoginCredentialsData
import com.yandex.passport.sloth.command.data.SamlSsoAuthData
import com.yandex.passport.sloth.command.data.SaveLoginCredentialsData
import com.yandex.passport.sloth.command.data.SendMetricsData
import com.yandex.passport.sloth.command.data.SetEbsAgeConfirmStateData
import com.yandex.passport.sloth.command.data.SetPopupSizeData
import com.yandex.passport.sloth.command.data.SocialAuthData
import com.yandex.passport.sloth.command.data.StorePhoneNumberData
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

internal class JsCommandParser {

    /**
     * Built once through configureJson and reused for the envelope and for every payload, so both
     * levels follow the same leniency rules.
     */
    private val json = Json { configureJson() }

    /**
     * An unknown method gives InvalidMessage and keeps the received message and requestId, so the
     * reply can still be matched to its request. Malformed JSON gives InvalidFormat.
     */
    fun parse(payload: String): Either<JsCommand<*>, JsCommandException> {
        return try {
            val request = json.decodeFromString(JsRequest.serializer(), payload)

            // This is an exact, case-sensitive comparison against each enum entry's methodName in
            // declaration order. If two entries shared a name, the first one would win.
            val method = BridgeMethod.values().firstOrNull { it.methodName == request.message }

            if (method == null) {
                JsCommandException(
                    request.message,
                    request.requestId,
                    JsCommandError.InvalidMessage
                )
                    .let { Either.Right(it) }
            } else parseCommand(method, request).let { Either.Left(it) }
        } catch (e: IllegalArgumentException) {
            // kotlinx.serialization reports decoding failures as SerializationException, a
            // subclass of IllegalArgumentException. Malformed payloads decoded later in
            // parseCommand therefore also end up here, not just a broken envelope.
            KLog.e(throwable = e) { "Command parse error" }
            // The envelope may not have been decoded, so placeholders replace the method name and
            // request id. This happens even when the failure came from payload decoding, where the
            // real values had already been read.
            JsCommandException(
                methodName = "N/A",
                requestId = "",
                error = JsCommandError.InvalidFormat
            )
                .let { Either.Right(it) }
        }
    }

    /**
     * The when below is used as an expression over the enum, so it must be exhaustive. Adding a
     * BridgeMethod entry will not compile until it is given a branch here.
     */
    private fun parseCommand(
        method: BridgeMethod,
        jsRequest: JsRequest
    ): JsCommand<*> {

        val data: Any? = when (method) {
            // Commands without a payload carry Unit as their data
            BridgeMethod.Stub,
            BridgeMethod.GetSms,
            BridgeMethod.DebugOnlyGetVerificationHashForSms,
            BridgeMethod.RequestMagicLinkParams,
            BridgeMethod.GetPhoneRegionCode,
            BridgeMethod.RequestSavedExperiments,
            BridgeMethod.ShowDebugInfo,
            BridgeMethod.RequestPhoneNumberHint,
            BridgeMethod.Close,
            BridgeMethod.ChooseAccount,
            BridgeMethod.BeginChangePasswordFlow,
            BridgeMethod.PrimaryActionTriggered,
            BridgeMethod.DeletedAccountAuth,
            BridgeMethod.WebAuthNAvailability,
            BridgeMethod.GetEbsAgeConfirmState -> {
                // These methods take no payload. Any data the page sends with them is ignored, not
                // validated.
                Unit
            }
            BridgeMethod.Ready -> {
                // A missing data field is rejected through fail. Otherwise the string is decoded a
                // second time with this method's serializer, so unknown keys are tolerated but
                // missing required fields cause a decode error.
                json.decodeFromString(ReadyData.serializer(), jsRequest.data ?: fail("data must be not null"))
            }
            BridgeMethod.RequestLoginCredentials -> {
                json.decodeFromString(
                    RequestLoginCredentialsData.serializer(),
                    jsRequest.data ?: fail("data must be not null")
                )
            }
            BridgeMethod.SaveLoginCredentials -> {
                json.decodeFromString(
                    SaveLoginCredentialsData.serializer(),
                    jsRequest.data ?: fail("data must be not null")
                )
            }
            BridgeMethod.SocialAuth -> {
                json.decodeFromString(SocialAuthData.serializer(), jsRequest.data ?: fail("data must be not null"))
            }
            BridgeMethod.SamlSsoAuth -> {
                json.decodeFromString(SamlSsoAuthData.serializer(), jsRequest.data ?: fail("data must be not null"))
            }
            BridgeMethod.SendMetrics -> {
                json.decodeFromString(SendMetricsData.serializer(), jsRequest.data ?: fail("data must be not null"))
            }
            BridgeMethod.StorePhoneNumber -> {
                json.decodeFromString(StorePhoneNumberData.serializer(), jsRequest.data ?: fail("data must be not null"))
            }
            BridgeMethod.GetCustomEulaStrings -> {
                json.decodeFromString(
                    GetCustomEulaStringsData.serializer(),
                    jsRequest.data ?: fail("data must be not null")
                )
            }
            BridgeMethod.SetPopupSize -> {
                json.decodeFromString(SetPopupSizeData.serializer(), jsRequest.data ?: fail("data must be not null"))
            }
            BridgeMethod.GetXTokenClientId -> {
                json.decodeFromString(GetXTokenClientIdData.serializer(), jsRequest.data ?: fail("data must be not null"))
            }
            BridgeMethod.GetOtp -> {
                json.decodeFromString(GetOtpData.serializer(), jsRequest.data ?: fail("data must be not null"))
            }
            BridgeMethod.FinishWithUrl -> {
                json.decodeFromString(FinishWithUrlData.serializer(), jsRequest.data ?: fail("data must be not null"))
            }
            BridgeMethod.FinishWithItem -> {
                json.decodeFromString(FinishWithItemData.serializer(), jsRequest.data ?: fail("data must be not null"))
            }
            BridgeMethod.OpenExternalUrl -> {
                json.decodeFromString(OpenExternalUrlData.serializer(), jsRequest.data ?: fail("data must be not null"))
            }
            BridgeMethod.DeviceUnbinded -> {
                json.decodeFromString(DeviceUnbindedData.serializer(), jsRequest.data ?: fail("data must be not null"))
            }
            BridgeMethod.ItemClickCommand -> {
                json.decodeFromString(ItemClickData.serializer(), jsRequest.data ?: fail("data must be not null"))
            }
            BridgeMethod.PerformVibration -> {
                json.decodeFromString(PerformVibrationData.serializer(), jsRequest.data ?: fail("data must be not null"))
            }
            BridgeMethod.SetEbsAgeConfirmState -> {
                json.decodeFromString(
                    SetEbsAgeConfirmStateData.serializer(),
                    jsRequest.data ?: fail("data must be not null")
                )
            }
            // WebAuthN requests pass the raw data string through undecoded, and it may be null
            // here because nothing checks it.
            BridgeMethod.WebAuthNRegister,
            BridgeMethod.WebAuthNAuth -> {
                jsRequest.data
            }
        }

        // The type argument is erased to Any?, so consumers must cast data according to method.
        // Examples are Unit for the no-payload group and String? for the WebAuthN pair.
        return JsCommand<Any?>(
            method = method,
            requestId = jsRequest.requestId,
            data = data
        )
    }

    /**
     * ignoreUnknownKeys lets the page add fields without breaking older clients. encodeDefaults
     * only affects encoding, which this class never does.
     */
    private fun JsonBuilder.configureJson() {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    /**
     * This is the envelope. version, message and requestId have no defaults, so omitting any of
     * them fails decoding and yields InvalidFormat. version is read but not otherwise used in this
     * class. data is held as a string through JsonAsStringSerializer, so its schema is checked
     * only after the method is known.
     */
    @Serializable
    private data class JsRequest(
        val version: Int,
        val message: String,
        val requestId: String,
        @Serializable(with = JsonAsStringSerializer::class)
        val data: String?
    )
}
