/*
 * Handles the JS command that sets the EBS age-confirm state. It copies the command's state,
 * application, consumer and scope into a SetEbsState external request and emits it through the
 * event sender. It then answers with whatever the get-state performer returns.
 */
package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.data.SetEbsAgeConfirmStateData

internal class PerformSetEbsAgeConfirmStatePerformer(
    private val eventSender: SlothEventSender,
    private val getStatePerformer: PerformGetEbsAgeConfirmStatePerformer,
) : JsCommandPerformer<SetEbsAgeConfirmStateData> {
    override suspend fun perform(commandData: SetEbsAgeConfirmStateData): Either<JsCommandResult, JsCommandError> {
        val ebsModel = SlothExternalRequest.SetEbsState(
            newState = commandData.state,
            application = commandData.application,
            consumer = commandData.consumer,
            scope = commandData.scope
        )
        eventSender.emitExternalRequest(ebsModel)

        // The reply comes entirely from the get-state performer called with Unit, so whether this
        // command succeeds or fails is decided there, not by the emit above.
        return getStatePerformer.perform(Unit)
    }
}
