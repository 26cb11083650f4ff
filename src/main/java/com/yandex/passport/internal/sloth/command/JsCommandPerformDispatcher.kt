/*
 * Routes a parsed command to the handler for its method and returns that handler's result
 * unchanged. Every handler comes in through the constructor, and the dispatcher keeps no other
 * state. perform first resolves the handler from command.method, then suspends in the handler's
 * perform with command.data. The data object built by JsCommandParser therefore reaches the
 * handler without being touched here.
 */
package com.yandex.passport.internal.sloth.command

import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.internal.sloth.command.performers.BeginChangePasswordFlowCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.ChooseAccountCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.CloseCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.DebugOnlyGetSmsVerificationHashPerformer
import com.yandex.passport.internal.sloth.command.performers.GetCustomEulaStringsCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.GetOtpCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.GetPhoneRegionCodeCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.GetSmsCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.GetXTokenClientIdCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.ReadyCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.RequestLoginCredentialsCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.RequestMagicLinkParamsCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.RequestSavedExperimentsCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.SamlSsoAuthCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.SaveLoginCredentialsCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.SendMetricsCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.ShowDebugInfoCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.SocialAuthCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.StorePhoneNumberCommandPerformer
import com.yandex.passport.internal.sloth.command.performers.StubCommandPerformer

/**
 * resolvePerformer returns each constructor property for exactly one SlothMethod. The names mostly
 * follow the method, except getSmsDebug, which serves DebugOnlyGetVerificationHashForSms.
 */
class JsCommandPerformDispatcher(
    private val stub: StubCommandPerformer,
    private val close: CloseCommandPerformer,
    private val ready: ReadyCommandPerformer,
    private val getSms: GetSmsCommandPerformer,
    private val getSmsDebug: DebugOnlyGetSmsVerificationHashPerformer,
    private val getXTokenClientId: GetXTokenClientIdCommandPerformer,
    private val requestMagicLinkParams: RequestMagicLinkParamsCommandPerformer,
    private val getPhoneRegionCode: GetPhoneRegionCodeCommandPerformer,
    private val requestSavedExperiments: RequestSavedExperimentsCommandPerformer,
    private val sendMetrics: SendMetricsCommandPerformer,
    private val showDebugInfo: ShowDebugInfoCommandPerformer,
    private val storePhoneNumber: StorePhoneNumberCommandPerformer,
    private val getCustomEulaStrings: GetCustomEulaStringsCommandPerformer,
    private val getOtp: GetOtpCommandPerformer,
    private val chooseAccount: ChooseAccountCommandPerformer,
    private val socialAuth: SocialAuthCommandPerformer,
    private val samlSsoAuth: SamlSsoAuthCommandPerformer,
    private val requestLoginCredentials: RequestLoginCredentialsCommandPerformer,
    private val saveLoginCredentials: SaveLoginCredentialsCommandPerformer,
    private val beginChangePasswordFlow: BeginChangePasswordFlowCommandPerformer
) {

    /**
     * The branches return handlers for different data types, so the result is cast to
     * JsCommandPerformer<D>. Type erasure leaves this cast unchecked at runtime. It holds only
     * while the data type that JsCommandParser.buildCommand pairs with a method, such as
     * SendMetricsData for SendMetrics, matches the type that method's handler accepts. A mismatch
     * would surface only when the handler uses its data.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <D> resolvePerformer(command: JsCommand<D>): JsCommandPerformer<D> =
        when (command.method) {
            // Stub and the other methods built without data still go through a handler, and their
            // data is Unit.
            SlothMethod.Stub -> stub
            SlothMethod.Ready -> ready
            SlothMethod.GetSms -> getSms
            SlothMethod.DebugOnlyGetVerificationHashForSms -> getSmsDebug
            SlothMethod.Close -> close
            SlothMethod.GetXTokenClientId -> getXTokenClientId
            SlothMethod.RequestMagicLinkParams -> requestMagicLinkParams
            SlothMethod.GetPhoneRegionCode -> getPhoneRegionCode
            SlothMethod.RequestSavedExperiments -> requestSavedExperiments
            SlothMethod.SendMetrics -> sendMetrics
            SlothMethod.ShowDebugInfo -> showDebugInfo
            SlothMethod.StorePhoneNumber -> storePhoneNumber
            SlothMethod.GetCustomEulaStrings -> getCustomEulaStrings
            SlothMethod.GetOtp -> getOtp
            SlothMethod.ChooseAccount -> chooseAccount
            SlothMethod.SocialAuth -> socialAuth
            SlothMethod.SamlSsoAuth -> samlSsoAuth
            SlothMethod.RequestLoginCredentials -> requestLoginCredentials
            SlothMethod.SaveLoginCredentials -> saveLoginCredentials
            SlothMethod.BeginChangePasswordFlow -> beginChangePasswordFlow
            SlothMethod.RequestPhoneNumberHint -> TODO("not implemented in sloth")
            SlothMethod.SetPopupSize -> TODO("not implemented in sloth")
            SlothMethod.PrimaryActionTriggered -> TODO("not implemented in sloth")
        } as JsCommandPerformer<D>

    /**
     * Suspends as long as the resolved handler's perform does. The Either it returns, with the
     * result on the Left and the error on the Right, goes straight back to the caller.
     */
    suspend fun <D> perform(command: JsCommand<D>): Either<JsCommandResult, JsCommandError> {
        return resolvePerformer(command).perform(command.data)
    }
}
