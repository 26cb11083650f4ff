/*
 * Answers a JavaScript command that carries no data with the no-result value, doing nothing else.
 */
package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.NoResult

internal class StubCommandPerformer() : JsCommandPerformer<Unit> {
    
    override suspend fun perform(commandData: Unit): Either<JsCommandResult, JsCommandError> {
        // Unlike the other performers, this returns NoResult rather than OkResult and emits no
        // event.
        return Either.Left(NoResult)
    }
}
