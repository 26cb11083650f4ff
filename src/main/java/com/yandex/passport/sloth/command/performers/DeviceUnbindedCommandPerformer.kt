/*
 * Turns a DeviceUnbindedData command into a DeviceUnbinded result that carries the same device id.
 * It emits that result through the event sender and answers with OkResult.
 */
package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.DeviceUnbinded
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.data.DeviceUnbindedData

internal class DeviceUnbindedCommandPerformer(
    private val eventSender: SlothEventSender
) : JsCommandPerformer<DeviceUnbindedData> {
    override suspend fun perform(commandData: DeviceUnbindedData): Either<JsCommandResult, JsCommandError> {
        // The device id is passed through unchanged. Nothing here checks its value, and this
        // method has no error path.
        eventSender.emitResult(DeviceUnbinded(commandData.deviceId))
        return Either.Left(OkResult)
    }
}
