/*
 * Contract for handling one bridge command's data and producing either a result or an error.
 */
package com.yandex.passport.sloth.command

import com.evraro.cookies.concept.Either

internal interface JsCommandPerformer<D> {
    suspend fun perform(commandData: D): Either<JsCommandResult, JsCommandError>
}
