/*
 * Converts a FinishWithUrlData command into a SlothOpenUrlResult built from its url and purpose.
 * It emits this as a result through the event sender and returns OkResult.
 */
package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.SlothOpenUrlResult
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.data.FinishWithUrlData

internal class FinishWithUrlCommandPerformer(
    private val eventSender: SlothEventSender,
) : JsCommandPerformer<FinishWithUrlData> {
    override suspend fun perform(commandData: FinishWithUrlData): Either<JsCommandResult, JsCommandError> {
        // Both fields are forwarded as they are, in url then purpose order, to match the
        // SlothOpenUrlResult constructor.
        eventSender.emitResult(SlothOpenUrlResult(commandData.url, commandData.purpose))
        return Either.Left(OkResult)
    }
}
