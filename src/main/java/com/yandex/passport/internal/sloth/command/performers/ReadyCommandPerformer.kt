/*
 * Handles the page's ready signal by forwarding whether the page reported status "ok" as a Ready
 * event. Only on success does it also report an Activated metrica event that describes the current
 * flow. That flow is classified twice from the same SlothVariant, once into a WebAmMode and once
 * into a WebAmRegistrationType. The command replies with OkResult even when the page was not ok.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.SlothEvent
import com.yandex.passport.internal.sloth.SlothEventSender
import com.yandex.passport.internal.sloth.SlothMetricaEvent
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.sloth.SlothReporter
import com.yandex.passport.internal.sloth.SlothVariant
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult
import com.yandex.passport.internal.sloth.command.OkResult
import com.yandex.passport.internal.sloth.command.data.ReadyData
import com.yandex.passport.internal.ui.domik.webam.WebAmMode
import com.yandex.passport.internal.ui.domik.webam.WebAmRegistrationType

internal class ReadyCommandPerformer(
    private val params: SlothParams,
    private val eventSender: SlothEventSender,
    private val reporter: SlothReporter,
    private val flagRepository: FlagRepository
) : JsCommandPerformer<ReadyData> {

    override suspend fun perform(data: ReadyData): Either<JsCommandResult, JsCommandError> {
        // Any status other than the exact string "ok" counts as not ready, including the same word
        // in a different case.
        val ok = data.status == "ok"
        // The Ready event is sent for both outcomes and before any reporting, so listeners learn
        // of failures too.
        eventSender.emitEvent(SlothEvent.Ready(ok))
        if (ok) {
            reporter.report(
                SlothMetricaEvent.Activated(
                    resolveVariantMode(params.variant),
                    resolveVariantRegistrationType(params.variant)
                )
            )
        }
        return Either.of<JsCommandResult, JsCommandError>(OkResult)
    }

    private fun resolveVariantMode(variant: SlothVariant): WebAmMode {
        return when (variant) {
            is SlothVariant.Login -> resolveLoginMode(variant.loginProperties)
            is SlothVariant.AccountUpgrade -> WebAmMode.Upgrade
            is SlothVariant.ChildrenChallenge -> WebAmMode.ChildrenChallenge
            is SlothVariant.Pedobear -> WebAmMode.Pedobear
        }
    }

    private fun resolveLoginMode(loginProperties: LoginProperties): WebAmMode {
        // Branches are checked top to bottom and the first match wins. For example, properties
        // with both phone confirmation data and isRegistration set give PhoneConfirm, not
        // Registration. Auth is the fallback when no branch applies.
        return when {
            loginProperties.phoneConfirmationData != null -> WebAmMode.PhoneConfirm
            loginProperties.turboAuthParams != null -> WebAmMode.Turbo
            loginProperties.isRegistration -> WebAmMode.Registration
            loginProperties.phonishParams.isEnabled -> WebAmMode.Phonish
            loginProperties.reloginTarget != null -> WebAmMode.Relogin
            else -> WebAmMode.Auth
        }
    }

    /**
     * Only the Login variant can produce anything other than Nothing; every other variant maps
     * straight to Nothing.
     */
    private fun resolveVariantRegistrationType(variant: SlothVariant): WebAmRegistrationType {
        return when (variant) {
            is SlothVariant.Login -> resolveLoginRegistrationType(variant.loginProperties)
            is SlothVariant.AccountUpgrade -> WebAmRegistrationType.Nothing
            is SlothVariant.ChildrenChallenge -> WebAmRegistrationType.Nothing
            is SlothVariant.Pedobear -> WebAmRegistrationType.Nothing
        }
    }

    private fun resolveLoginRegistrationType(loginProperties: LoginProperties): WebAmRegistrationType {
        // Neophonish needs both the login filter to allow it and the neophonishRegistration flag
        // to be on; if either is false, the type is Portal.
        return if (loginProperties.filter.isNeophonishAllowed && flagRepository.get(PassportFlags.neophonishRegistration)) {
            WebAmRegistrationType.Neophonish
        } else {
            WebAmRegistrationType.Portal
        }
    }
}
