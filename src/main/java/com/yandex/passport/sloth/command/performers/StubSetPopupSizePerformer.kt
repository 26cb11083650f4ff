package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.data.SlothParams

/**
 * Answers setPopupSize where the host gave no performer of its own: a full screen has no popup to
 * resize, so the call is only acknowledged.
 */
internal class StubSetPopupSizePerformer(
    private val params: SlothParams,
) : JsCommandPerformer<Any?> {
    override suspend fun perform(commandData: Any?): Either<JsCommandResult, JsCommandError> {
        return Either.Left(OkResult)
    }
}
