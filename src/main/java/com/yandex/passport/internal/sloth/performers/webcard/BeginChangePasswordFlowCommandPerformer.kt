/*
 * Handles the begin-change-password JS command. For web-url-push sloth sessions it runs the
 * change-password use case with that session's uid and publishes the outcome as a
 * WebCardEvent.BeginChangePassword. For every other variant it sends nothing and only answers
 * OkResult.
 */
package com.yandex.passport.internal.sloth.performers.webcard

import com.evraro.cookies.concept.Either
import com.yandex.passport.internal.usecase.ui.ChangePasswordUseCase
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant

internal class BeginChangePasswordFlowCommandPerformer(
    private val webCardEventSender: WebCardEventSender,
    private val changePasswordUseCase: ChangePasswordUseCase
) : JsExternalCommandPerformer<Unit> {

    override suspend fun perform(params: SlothParams, commandData: Unit): Either<JsCommandResult, JsCommandError> {
        val slothVariant = params.variant
        // Only the web-url-push variant carries the uid needed to change the password
        if (slothVariant is SlothVariant.WebUrlPush) {
            val uid = slothVariant.uid

            val changePasswordParams = ChangePasswordUseCase.Params(uid = uid)
            // The use case's result is typed as a Result, so success or failure reaches web-card
            // collectors inside the event, while the JS command itself still answers OkResult.
            val newGlobalEvent = changePasswordUseCase.execute(changePasswordParams)

            webCardEventSender.send(WebCardEvent.BeginChangePassword(newGlobalEvent))
        }
        return Either.Left(OkResult)
    }

}
