/*
 * Handles a command that takes no data. It emits the ChooseAccount external request through the
 * event sender, then reports success.
 */
package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.OkResult

internal class ChooseAccountCommandPerformer(
    private val eventSender: SlothEventSender,
) : JsCommandPerformer<Unit> {
    override suspend fun perform(commandData: Unit): Either<JsCommandResult, JsCommandError> {
        eventSender.emitExternalRequest(SlothExternalRequest.ChooseAccount)
        // Success is returned on the Left side of Either, and this performer has no path that
        // produces a JsCommandError.
        return Either.Left(OkResult)
    }
}
