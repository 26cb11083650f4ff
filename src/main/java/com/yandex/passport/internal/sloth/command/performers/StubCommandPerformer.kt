/*
 * Answers any no-argument command with NoResult in the success branch, with no side effects and no
 * error path.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult
import com.yandex.passport.internal.sloth.command.NoResult

class StubCommandPerformer : JsCommandPerformer<Unit> {
    override suspend fun performCommand(data: Unit): Either<JsCommandResult, JsCommandError> {
        return Either.Left(NoResult.instance)
    }

}
