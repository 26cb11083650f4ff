/*
 * Handles the save-login-credentials command by acknowledging it with OkResult in the success
 * branch. It has no constructor dependencies and no path that returns a JsCommandError.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult
import com.yandex.passport.internal.sloth.command.OkResult
import com.yandex.passport.internal.sloth.command.data.SaveLoginCredentialsData

class SaveLoginCredentialsCommandPerformer :
    JsCommandPerformer<SaveLoginCredentialsData> {
    override suspend fun performCommand(data: SaveLoginCredentialsData): Either<JsCommandResult, JsCommandError> {
        return Either.Left(OkResult.instance)
    }
}
