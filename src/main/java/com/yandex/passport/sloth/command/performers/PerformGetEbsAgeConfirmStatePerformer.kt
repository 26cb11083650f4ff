package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.mapResult
import kotlinx.coroutines.CompletableDeferred

/**
 * Asks the host for the age confirmation state and answers with it under "type", the key the page
 * sets it by.
 */
internal class PerformGetEbsAgeConfirmStatePerformer(
    private val eventSender: SlothEventSender,
) : JsCommandPerformer<Unit> {
    override suspend fun perform(commandData: Unit): Either<JsCommandResult, JsCommandError> {
        val state = CompletableDeferred<Any?>()
        eventSender.emitExternalRequest(SlothExternalRequest.GetEbsState { state.complete(it) })
        return Either.Left(mapResult("type" to state.await()))
    }
}
