/*
 * Forwards an OpenExternalUrlData command to the event sender as SlothEvent.OpenExternalUrl and
 * reports OkResult. Unlike the performers above that emit results, it uses emitEvent.
 */
package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.data.OpenExternalUrlData

internal class OpenExternalUrlPerformer(
    private val eventSender: SlothEventSender,
) : JsCommandPerformer<OpenExternalUrlData> {
    override suspend fun perform(commandData: OpenExternalUrlData): Either<JsCommandResult, JsCommandError> {
        // The url and the two flags, isAuthUrlRequired and isWebViewClosed, are copied by position
        // into the event. This method does not act on the flags itself.
        eventSender.emitEvent(SlothEvent.OpenExternalUrl(commandData.url, commandData.isAuthUrlRequired, commandData.isWebViewClosed))
        return Either.Left(OkResult)
    }
}
