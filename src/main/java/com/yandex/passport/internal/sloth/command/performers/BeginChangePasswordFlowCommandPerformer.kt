/*
 * Declares the JS command performer for the begin-change-password flow; the command takes no data
 * (Unit), and its result type is an Either of JsCommandResult or JsCommandError.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult

internal class BeginChangePasswordFlowCommandPerformer : JsCommandPerformer<Unit> {
    override suspend fun performCommand(data: Unit): Either<JsCommandResult, JsCommandError> {
        TODO("not implemented in sloth")
    }
}
