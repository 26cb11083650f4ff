/*
 * Routes each JS bridge command to the performer for its method and returns that performer's
 * result. perform asks findPerformer for a performer. findPerformer first matches the method
 * against the built-in performers injected in the constructor. For any other method it tries the
 * external configuration, then the popup-size stub, and finally a fallback that answers NoResult.
 * External performers also need the session params, so they are wrapped to fit the one-argument
 * JsCommandPerformer interface.
 */
package com.yandex.passport.sloth.command

import com.yandex.passport.common.logger.KAssert
import com.yandex.passport.common.web.BridgeMethod
import com.yandex.passport.sloth.command.performers.ChooseAccountCommandPerformer
import com.yandex.passport.sloth.command.performers.CloseCommandPerformer
import com.yandex.passport.sloth.command.performers.DeletedAccountAuthCommandPerformer
import com.yandex.passport.sloth.command.performers.DeviceUnbindedCommandPerformer
import com.yandex.passport.sloth.command.performers.FinishWithUrlCommandPerformer
import com.yandex.passport.sloth.command.performers.OpenExternalUrlPerformer
import com.yandex.passport.sloth.command.performers.PerformGetEbsAgeConfirmStatePerformer
import com.yandex.passport.sloth.command.performers.PerformSetEbsAgeConfirmStatePerformer
import com.yandex.passport.sloth.command.performers.PerformVibrationPerformer
import com.yandex.passport.sloth.command.performers.ReadyCommandPerformer
import com.yandex.passport.sloth.command.performers.RequestPhoneNumberHintCommandPerformer
import com.yandex.passport.sloth.command.performers.SamlSsoAuthCommandPerformer
import com.yandex.passport.sloth.command.performers.SendMetricsCommandPerformer
import com.yandex.passport.sloth.command.performers.ShowDebugInfoCommandPerformer
import com.yandex.passport.sloth.command.performers.SocialAuthCommandPerformer
import com.yandex.passport.sloth.command.performers.StorePhoneNumberCommandPerformer
import com.yandex.passport.sloth.command.performers.StubCommandPerformer
import com.yandex.passport.sloth.command.performers.StubSetPopupSizePerformer
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration
import com.evraro.cookies.concept.Either

/**
 * Holds one injected performer per built-in method; params is used only when wrapping performers
 * found through slothPerformConfiguration.
 */
internal class JsCommandPerformDispatcher(
    private val params: SlothParams,
    private val slothPerformConfiguration: SlothPerformConfiguration,
    private val stub: StubCommandPerformer,
    private val close: CloseCommandPerformer,
    private val ready: ReadyCommandPerformer,
    private val sendMetrics: SendMetricsCommandPerformer,
    private val showDebugInfo: ShowDebugInfoCommandPerformer,
    private val socialAuth: SocialAuthCommandPerformer,
    private val chooseAccount: ChooseAccountCommandPerformer,
    private val samlSsoAuth: SamlSsoAuthCommandPerformer,
    private val requestPhoneNumberHint: RequestPhoneNumberHintCommandPerformer,
    private val storePhoneNumber: StorePhoneNumberCommandPerformer,
    private val finishWithUrl: FinishWithUrlCommandPerformer,
    private val deletedAccountAuth: DeletedAccountAuthCommandPerformer,
    private val openExternalUrl: OpenExternalUrlPerformer,
    private val deviceUnbinded: DeviceUnbindedCommandPerformer,
    private val performVibration: PerformVibrationPerformer,
    private val performGetEbsAgeConfirmState: PerformGetEbsAgeConfirmStatePerformer,
    private val performSetEbsAgeConfirmState: PerformSetEbsAgeConfirmStatePerformer,
    private val stubSetPopupSize: StubSetPopupSizePerformer
) {
    /**
     * Returns whatever the chosen performer returns; a method nobody handles yields Left(NoResult)
     * rather than a JsCommandError.
     */
    suspend fun perform(command: JsCommand<*>): Either<JsCommandResult, JsCommandError> {
        // The performer is cast to accept Any? so the command's data can be passed on unchanged.
        // The data is assumed to have the type that method's performer expects. Because generics
        // are erased, a mismatch is not caught here and surfaces as a ClassCastException only when
        // the performer reads the data.
        @Suppress("UNCHECKED_CAST")
        return (findPerformer(command) as JsCommandPerformer<Any?>)
            .perform(command.data)
    }

    private fun findPerformer(command: JsCommand<*>): JsCommandPerformer<*> {
        // Built-in methods always take precedence over the configuration, since
        // slothPerformConfiguration is consulted only in the else branch.
        return when (val method = command.method) {
            BridgeMethod.Stub -> stub
            BridgeMethod.Ready -> ready
            BridgeMethod.Close -> close
            BridgeMethod.SendMetrics -> sendMetrics
            BridgeMethod.ShowDebugInfo -> showDebugInfo
            BridgeMethod.SocialAuth -> socialAuth
            BridgeMethod.ChooseAccount -> chooseAccount
            BridgeMethod.SamlSsoAuth -> samlSsoAuth
            BridgeMethod.RequestPhoneNumberHint -> requestPhoneNumberHint
            BridgeMethod.StorePhoneNumber -> storePhoneNumber
            BridgeMethod.FinishWithUrl -> finishWithUrl
            BridgeMethod.DeletedAccountAuth -> deletedAccountAuth
            BridgeMethod.OpenExternalUrl -> openExternalUrl
            BridgeMethod.DeviceUnbinded -> deviceUnbinded
            BridgeMethod.PerformVibration -> performVibration
            BridgeMethod.GetEbsAgeConfirmState -> performGetEbsAgeConfirmState
            BridgeMethod.SetEbsAgeConfirmState -> performSetEbsAgeConfirmState
            else -> findExternalWrappedPerformer(command.method)
                ?: findSetPopupSizePerformer(command.method)
                ?: notFoundPerformer(command.method)
        }
    }

    private fun findExternalWrappedPerformer(
        method: BridgeMethod
    ): JsCommandPerformer<*>? {
        // Yields null when the configuration has nothing for the method, so the ?: chain in
        // findPerformer moves on to the next source.
        return findExternalPerformer(method)
            ?.let {
                wrapExternalPerformer(it)
            }
    }

    private fun wrapExternalPerformer(wrapped: JsExternalCommandPerformer<*>): JsCommandPerformerWrapper<*> {
        // Every lookup builds a new wrapper bound to this dispatcher's params.
        return JsCommandPerformerWrapper<Any?>(params, wrapped)
    }

    private fun notFoundPerformer(method: BridgeMethod): JsCommandPerformer<*> {
        // Reports the unmapped method through KAssert; the performer returned below still lets the
        // command complete.
        KAssert.assert {
            "no performer for method: $method"
        }

        // Answers any data with Left(NoResult), whose serialize returns null, so the reply carries
        // no data.
        return object : JsCommandPerformer<Any?> {
            override suspend fun perform(commandData: Any?): Either<JsCommandResult, JsCommandError> {
                return Either.Left(NoResult)
            }
        }
    }

    private fun findExternalPerformer(method: BridgeMethod): JsExternalCommandPerformer<*>? {
        // Lookup is left entirely to the configuration, which may return null.
        return slothPerformConfiguration.findPerformer(method)
    }

    /**
     * Reached only after the configuration lookup. For example, if the configuration returns a
     * performer for SetPopupSize, that one is used and stubSetPopupSize is skipped; only a null
     * from the configuration lets the stub handle it.
     */
    private fun findSetPopupSizePerformer(method: BridgeMethod): StubSetPopupSizePerformer? {
        return when (method) {
            BridgeMethod.SetPopupSize -> stubSetPopupSize
            else -> null
        }
    }

    /**
     * Adapts an external performer to JsCommandPerformer by supplying the stored params on every
     * call.
     */
    private class JsCommandPerformerWrapper<D>(
        private val params: SlothParams,
        private val wrapped: JsExternalCommandPerformer<*>
    ) : JsCommandPerformer<Any?> {
        override suspend fun perform(commandData: Any?): Either<JsCommandResult, JsCommandError> {
            // The same erased cast as in perform: the data is trusted to match the wrapped
            // performer's type.
            @Suppress("UNCHECKED_CAST")
            return (wrapped as JsExternalCommandPerformer<Any?>).perform(params, commandData)
        }
    }
}
