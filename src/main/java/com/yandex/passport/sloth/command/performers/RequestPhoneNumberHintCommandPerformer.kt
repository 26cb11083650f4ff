package com.yandex.passport.sloth.command.performers

import android.content.Context
import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.emptyResult
import com.yandex.passport.sloth.command.mapResult
import kotlinx.coroutines.CompletableDeferred

/**
 * Asks the screen to offer the device's phone numbers and answers with the one the user picked,
 * or with an empty object when none was.
 */
internal class RequestPhoneNumberHintCommandPerformer(
    private val context: Context,
    private val eventSender: SlothEventSender,
) : JsCommandPerformer<Unit> {
    override suspend fun perform(commandData: Unit): Either<JsCommandResult, JsCommandError> {
        val phoneNumber = CompletableDeferred<Any?>()
        eventSender.emitEvent(SlothEvent.ShowPhoneNumber { phoneNumber.complete(it) })
        val picked = phoneNumber.await() as? String
        return Either.Left(if (picked.isNullOrEmpty()) emptyResult() else mapResult("phoneNumber" to picked))
    }
}
