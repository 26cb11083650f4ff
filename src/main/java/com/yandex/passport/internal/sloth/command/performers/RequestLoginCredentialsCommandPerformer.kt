/*
 * Replies to the page's request for login credentials with an empty result and touches no other
 * state.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult
import com.yandex.passport.internal.sloth.command.emptyResult

/**
 * This command has no external actions: return an empty result right away
 */
internal class RequestLoginCredentialsCommandPerformer : JsCommandPerformer<Unit> {
    /**
     * The Unit payload is ignored and there is no error branch, so every call returns the same
     * kind of result.
     */
    override suspend fun perform(data: Unit): Either<JsCommandResult, JsCommandError> {
        return Either.of<JsCommandResult, JsCommandError>(emptyResult())
    }
}
