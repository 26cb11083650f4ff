/*
 * Turns a no-argument command into a ShowDebugUi event on the event sender, then reports OkResult
 * as success. The event is emitted before the result is returned.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.internal.sloth.SlothEvent
import com.yandex.passport.internal.sloth.SlothEventSender
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult
import com.yandex.passport.internal.sloth.command.OkResult

class ShowDebugInfoCommandPerformer(
    private val eventSender: SlothEventSender,
) : JsCommandPerformer<Unit> {
    override suspend fun performCommand(data: Unit): Either<JsCommandResult, JsCommandError> {
        eventSender.emitEvent(SlothEvent.ShowDebugUi)
        return Either.Left(OkResult.instance)
    }
}
