/*
 * Defines the base for commands the web page asks the native side to run. Each command carries its
 * JSON arguments and a handler for replies, and acts as a lifecycle owner that starts in STARTED
 * and moves to DESTROYED on destroy. Method maps incoming call names to command kinds, and Error
 * holds the code strings that identify failures.
 */
package com.yandex.passport.internal.ui.domik.webam.webview

import androidx.annotation.AnyThread
import androidx.annotation.CallSuper
import androidx.annotation.UiThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.json.JSONException
import org.json.JSONObject

internal abstract class WebAmJsCommand(
    val args: JSONObject,
    val resultHandler: ResultHandler
) : LifecycleOwner {

    /**
     * Starting in STARTED lets observers bound to this command receive updates from construction
     * until destroy.
     */
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this).apply {
        currentState = Lifecycle.State.STARTED
    }

    abstract val method: Method

    @UiThread
    @Throws(JSONException::class)
    abstract fun execute()

    /**
     * Subclasses that override this must call super so the lifecycle reaches DESTROYED and
     * lifecycle-aware observers see the end.
     */
    @CallSuper
    @UiThread
    open fun destroy() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun getLifecycle(): LifecycleRegistry = lifecycleRegistry

    /**
     * Uses the method name, so tracker messages such as command='getSms' show which call it is.
     */
    override fun toString(): String = method.name

    internal sealed class Method(val name: String) {
        object Stub : Method("")
        object Ready : Method("ready")
        object GetSms : Method("getSms")
        object DebugOnlyGetVerificationHashForSms : Method("debugOnly_getAppVerificationHashForSms")
        object RequestLoginCredentials : Method("requestLoginCredentials")
        object SaveLoginCredentials : Method("saveLoginCredentials")
        object SocialAuth : Method("socialAuth")
        object SamlSsoAuth : Method("samlSsoAuth")
        object RequestMagicLinkParams : Method("requestMagicLinkParams")
        object GetPhoneRegionCode : Method("getPhoneRegionCode")
        object RequestSavedExperiments : Method("requestSavedExperiments")
        object SendMetrics : Method("sendMetrics")
        object ShowDebugInfo : Method("showDebugInfo")
        object RequestPhoneNumberHint : Method("requestPhoneNumberHint")
        object StorePhoneNumber : Method("storePhoneNumber")
        object GetCustomEulaStrings : Method("getCustomEulaStrings")
        object SetPopupSize : Method("setPopupSize")
        object Close : Method("close")
        object ChooseAccount : Method("chooseAccount")
        object BeginChangePasswordFlow : Method("beginChangePasswordFlow")
        object PrimaryActionTriggered : Method("primaryActionTriggered")
        object GetXTokenClientId : Method("getXTokenClientId")
        object GetOtp : Method("getOtp")

        /**
         * Searches the listed objects by exact, case-sensitive name: "getSms" gives GetSms and
         * "GetSms" gives null. A method left out of this list can never be resolved.
         */
        companion object {
            // Stub is deliberately not resolvable by name
            fun findByName(name: String): Method? = listOf(
                    Ready, GetSms, RequestLoginCredentials,
                    SaveLoginCredentials, DebugOnlyGetVerificationHashForSms, SocialAuth, SamlSsoAuth,
                    RequestMagicLinkParams, GetPhoneRegionCode, RequestSavedExperiments, SendMetrics,
                    ShowDebugInfo, RequestPhoneNumberHint, StorePhoneNumber, GetCustomEulaStrings,
                    SetPopupSize, Close, ChooseAccount, BeginChangePasswordFlow, PrimaryActionTriggered,
                    GetXTokenClientId, GetOtp
                ).find { it.name == name }
        }
    }

    /**
     * code is the string that identifies the failure; MissingArgument("phone") yields
     * "phone_missing".
     */
    sealed class Error(val code: String) {
        object InvalidFormat : Error("bad_types")
        object InvalidMessage : Error("invalid_message")
        object Unknown : Error("unknown")
        object NoCodeInSms : Error("no_code_in_sms")
        object SmartLockError : Error("save_error")
        object PhoneHintError : Error("phone_hint_not_available")
        object NoClientSecrets : Error("no_secrets")
        object UnsupportedSocialProvider : Error("unsupported_provider")
        class MissingArgument(argName: String) : Error("${argName}_missing")
        /**
         * The code embeds the message, so "timeout" gives "otp_obtaining_error_timeout".
         */
        class OtpObtainingError(private val message: String) : Error("otp_obtaining_error_$message")
    }

    @AnyThread
    interface ResultHandler {

        /**
         * Receives a full JSON object as the reply, unlike onSuccess, which takes a single string.
         */
        fun onResult(args: JSONObject)

        fun onSuccess(result: String)

        /**
         * Takes at least one key–value pair, with the extra pairs optional, so a status always has
         * one entry or more.
         */
        fun onStatus(status: Pair<String, Any>, vararg statuses: Pair<String, Any>)

        fun onError(error: Error)
    }
}
