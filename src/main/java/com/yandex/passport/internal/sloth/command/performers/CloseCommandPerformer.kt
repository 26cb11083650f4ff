/*
 * Lets page JS end the auth flow: the command takes no data, emits SlothClosedResult through the
 * shared SlothEventSender, and answers with OkResult on the left side of the Either.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.internal.sloth.SlothClosedResult
import com.yandex.passport.internal.sloth.SlothEventSender
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult
import com.yandex.passport.internal.sloth.command.OkResult

/**
 * Performs command which allows JS-code to finish auth flow.
 */
internal class CloseCommandPerformer(private val eventSender: SlothEventSender) :
    JsCommandPerformer<Unit> {
    override suspend fun performCommand(data: Unit): Either<JsCommandResult, JsCommandError> {
        // The emit happens before the return, so OkResult only confirms that the closed result was
        // handed to eventSender, not how the host then handled it.
        eventSender.emitResult(SlothClosedResult)
        return OkResult.left()
    }
}
