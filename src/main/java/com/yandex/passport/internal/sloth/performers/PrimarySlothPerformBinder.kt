/*
 * Maps each bridge method called from the web page to the performer that executes it, so the
 * command layer can look up a handler for an incoming call. All performers are injected through
 * the constructor and held for the binder's lifetime. findPerformer is a pure lookup that changes
 * no state. Methods without a case get null.
 */
package com.yandex.passport.internal.sloth.performers

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.web.BridgeMethod
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.dependencies.SlothPerformBinder

@StabilityInferred(parameters = 0)
internal class PrimarySlothPerformBinder(
    private val getCustomEulaStrings: GetCustomEulaStringsCommandPerformer,
    private val getOtp: GetOtpCommandPerformer,
    private val getPhoneRegionCode: GetPhoneRegionCodeCommandPerformer,
    private val getSms: GetSmsCommandPerformer,
    private val getSmsDebug: DebugOnlyGetSmsVerificationHashPerformer,
    private val getXTokenClientId: GetXTokenClientIdCommandPerformer,
    private val requestLoginCredentials: RequestLoginCredentialsCommandPerformer,
    private val requestMagicLinkParams: RequestMagicLinkParamsCommandPerformer,
    private val requestSavedExperiments: RequestSavedExperimentsCommandPerformer,
    private val saveLoginCredentials: SaveLoginCredentialsCommandPerformer,
    private val webAuthNAuthPerformer: WebAuthNAuthPerformer,
    private val webAuthNRegisterPerformer: WebAuthNRegisterPerformer,
    private val webAuthNAvailabilityPerformer: WebAuthNAvailabilityPerformer,
) : SlothPerformBinder {
    /**
     * The performer comes back star-projected, so the caller must pass command data of the type
     * that performer expects.
     */
    override fun findPerformer(method: BridgeMethod): JsExternalCommandPerformer<*>? {
        // Any BridgeMethod not listed falls to else and yields null. Wiring a new command needs
        // both a constructor parameter and a case here.
        return when (method) {
            BridgeMethod.GetCustomEulaStrings -> getCustomEulaStrings
            BridgeMethod.GetOtp -> getOtp
            BridgeMethod.GetPhoneRegionCode -> getPhoneRegionCode
            BridgeMethod.GetSms -> getSms
            // The debug-only SMS verification hash method has its own performer, separate from the
            // one serving GetSms.
            BridgeMethod.DebugOnlyGetVerificationHashForSms -> getSmsDebug
            BridgeMethod.GetXTokenClientId -> getXTokenClientId
            BridgeMethod.RequestLoginCredentials -> requestLoginCredentials
            BridgeMethod.RequestMagicLinkParams -> requestMagicLinkParams
            BridgeMethod.RequestSavedExperiments -> requestSavedExperiments
            BridgeMethod.SaveLoginCredentials -> saveLoginCredentials
            // Each of the three WebAuthN methods (auth, register and availability) gets its own
            // dedicated performer.
            BridgeMethod.WebAuthNAuth -> webAuthNAuthPerformer
            BridgeMethod.WebAuthNRegister -> webAuthNRegisterPerformer
            BridgeMethod.WebAuthNAvailability -> webAuthNAvailabilityPerformer
            else -> null
        }
    }
}
