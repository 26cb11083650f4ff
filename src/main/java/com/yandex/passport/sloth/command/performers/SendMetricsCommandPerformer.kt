/*
 * Forwards a metrica event named by the page to the reporter, passing the identifier and
 * parameters as they were received. It then completes with NoResult rather than a value.
 */
package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.SlothReporter
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.NoResult
import com.yandex.passport.sloth.command.data.SendMetricsData

/**
 * Reports the page's own metrica event with its parameters; nothing is sent back.
 */
internal class SendMetricsCommandPerformer(
    private val eventSender: SlothEventSender,
    private val reporter: SlothReporter,
) : JsCommandPerformer<SendMetricsData> {
    override suspend fun perform(commandData: SendMetricsData): Either<JsCommandResult, JsCommandError> {
        // An event without parameters is still reported, with the empty map that its data defaults
        // to.
        reporter.reportWithParams(commandData.identifier, commandData.params)
        return Either.Left(NoResult)
    }
}
