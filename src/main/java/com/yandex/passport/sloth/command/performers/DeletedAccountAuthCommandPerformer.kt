/*
 * Handles a command that takes no data, and its effect depends on the variant in SlothParams. Only
 * a Relogin variant triggers a DeleteAccountAuth external request, which carries that variant's
 * uid.
 */
package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant

internal class DeletedAccountAuthCommandPerformer(
    private val eventSender: SlothEventSender,
    private val params: SlothParams,
) : JsCommandPerformer<Unit> {
    override suspend fun perform(commandData: Unit): Either<JsCommandResult, JsCommandError> {
        val variant = params.variant

        // The smart cast to Relogin is what makes uid readable here. For any other variant nothing
        // is emitted, but the method still returns OkResult.
        if (variant is SlothVariant.Relogin) {
            eventSender.emitExternalRequest(SlothExternalRequest.DeleteAccountAuth(variant.uid))
        }
        return Either.Left(OkResult)
    }
}
