/*
 * Forwards the phone number from a JavaScript command to the event sender as an external request
 * to store it, then answers with plain success.
 */
package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.data.StorePhoneNumberData

internal class StorePhoneNumberCommandPerformer(
    private val eventSender: SlothEventSender,
) : JsCommandPerformer<StorePhoneNumberData> {

    override suspend fun perform(commandData: StorePhoneNumberData): Either<JsCommandResult, JsCommandError> {
        // The number is not checked here, so an empty or malformed value still produces a store
        // request and a success result.
        eventSender.emitExternalRequest(SlothExternalRequest.StorePhoneNumber(commandData.phoneNumber))
        return Either.Left(OkResult)
    }
}
