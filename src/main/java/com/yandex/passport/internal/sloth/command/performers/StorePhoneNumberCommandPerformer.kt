/*
 * Passes the phone number from the command data to the event sender as a StorePhoneNumber event
 * and acknowledges with OkResult. The number is forwarded exactly as the page sent it, with no
 * checks in this performer.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.internal.sloth.SlothEvent
import com.yandex.passport.internal.sloth.SlothEventSender
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult
import com.yandex.passport.internal.sloth.command.OkResult
import com.yandex.passport.internal.sloth.command.data.StorePhoneNumberData

class StorePhoneNumberCommandPerformer(private val eventSender: SlothEventSender) :
    JsCommandPerformer<StorePhoneNumberData> {
    override suspend fun performCommand(data: StorePhoneNumberData): Either<JsCommandResult, JsCommandError> {
        eventSender.emitEvent(SlothEvent.StorePhoneNumber(data.phoneNumber))
        return Either.Left(OkResult.instance)
    }

}
