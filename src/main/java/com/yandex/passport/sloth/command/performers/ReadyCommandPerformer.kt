/*
 * Handles the JS ready command. It turns the page's status string into a boolean and emits a Ready
 * event carrying it. Only on success does it also report an Activated metrica event, built from
 * the params' variant mode and the registration type resolved for that variant.
 */
package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.SlothMetricaEvent
import com.yandex.passport.sloth.SlothRegistrationTypeProvider
import com.yandex.passport.sloth.SlothReporter
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.data.ReadyData
import com.yandex.passport.sloth.data.SlothParams

internal class ReadyCommandPerformer(
    private val params: SlothParams,
    private val eventSender: SlothEventSender,
    private val reporter: SlothReporter,
    private val registrationTypeProvider: SlothRegistrationTypeProvider
) : JsCommandPerformer<ReadyData> {
    override suspend fun perform(commandData: ReadyData): Either<JsCommandResult, JsCommandError> {
        // Only the exact string "ok" counts as success; any other value, such as "OK" or "error",
        // gives false.
        val status = commandData.status == "ok"

        // This event is emitted once for every status.
        eventSender.emitEvent(SlothEvent.Ready(status))
        if (status) {
            reporter.report(
                SlothMetricaEvent.Activated(
                    params.variant.mode,
                    registrationTypeProvider.resolveType(params.variant)
                )
            )
        }

        // The command always answers OkResult, even when status is false.
        return Either.Left(OkResult)
    }
}
