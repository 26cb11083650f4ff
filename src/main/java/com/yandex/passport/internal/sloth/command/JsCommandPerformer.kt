/*
 * Contract each command handler implements: decoded data in, result or error out.
 */
package com.yandex.passport.internal.sloth.command

import com.dorvivex.darkside.cookies.concept.Either

internal interface JsCommandPerformer<D> {

    suspend fun perform(data: D): Either<JsCommandResult, JsCommandError>
}
