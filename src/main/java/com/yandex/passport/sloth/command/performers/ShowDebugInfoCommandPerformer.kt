/*
 * Handles a JavaScript command that carries no data by emitting a show-debug-UI event through the
 * event sender, then answering the caller with plain success.
 */
package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.OkResult

internal class ShowDebugInfoCommandPerformer(
    private val eventSender: SlothEventSender,
) : JsCommandPerformer<Unit> {

    /**
     * The result does not depend on what happens to the event: Left carries the success value, and
     * this method never builds the Right error side.
     */
    override suspend fun perform(commandData: Unit): Either<JsCommandResult, JsCommandError> {
        eventSender.emitEvent(SlothEvent.ShowDebugUi)
        return Either.Left(OkResult)
    }
}
