/*
 * Handles a command that takes no data. It emits SlothClosedResult through the event sender and
 * answers with OkResult.
 */
package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.SlothClosedResult
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.OkResult

internal class CloseCommandPerformer(
    private val eventSender: SlothEventSender,
) : JsCommandPerformer<Unit> {
    override suspend fun perform(commandData: Unit): Either<JsCommandResult, JsCommandError> {
        // This goes through emitResult rather than emitExternalRequest, so the close is delivered
        // as a result value, not as a request.
        eventSender.emitResult(SlothClosedResult)
        return Either.Left(OkResult)
    }
}
