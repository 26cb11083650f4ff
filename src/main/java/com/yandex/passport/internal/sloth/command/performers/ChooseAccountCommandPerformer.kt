package com.yandex.passport.internal.sloth.command.performers

import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.internal.sloth.SlothEventSender
import com.yandex.passport.internal.sloth.SlothExternalRequest
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult
import com.yandex.passport.internal.sloth.command.OkResult

/**
 * Ask host application to ask user to choose one of (logged in) accounts
 */
internal class ChooseAccountCommandPerformer(private val eventSender: SlothEventSender) :
    JsCommandPerformer<Unit> {
    /**
     * This function has no argument
     *
     * @return [OkResult]: result of this method does not guarantee anything.
     */
    override suspend fun performCommand(data: Unit): Either<JsCommandResult, JsCommandError> {
        // Only emits the request to the host. The user's choice is not awaited here, so OkResult
        // comes back before any account is picked.
        eventSender.emitExternalRequest(SlothExternalRequest.ChooseAccount)
        return OkResult.left()
    }
}
