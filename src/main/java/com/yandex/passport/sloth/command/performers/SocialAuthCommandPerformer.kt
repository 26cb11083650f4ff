/*
 * Starts social sign-in for a JavaScript command. It takes the social configuration from the
 * command data, reports a start metric, then passes the configuration on as an external request.
 * The command answers with plain success, or with an unsupported-provider error when no
 * configuration is present.
 */
package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothMetricaEvent
import com.yandex.passport.sloth.SlothReporter
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.data.SocialAuthData

internal class SocialAuthCommandPerformer(
    private val reporter: SlothReporter,
    private val eventSender: SlothEventSender,
) : JsCommandPerformer<SocialAuthData> {

    override suspend fun perform(commandData: SocialAuthData): Either<JsCommandResult, JsCommandError> {
        // A null configuration ends the command with an error before any metric is reported or
        // request emitted, so nothing is logged for unsupported providers.
        val configuration = commandData.socialConfiguration ?:
            return Either.Right(JsCommandError.UnsupportedSocialProvider)
        reporter.report(SlothMetricaEvent.SocialAuthStarted(configuration))
        eventSender.emitExternalRequest(SlothExternalRequest.SocialAuth(configuration))
        return Either.Left(OkResult)
    }
}
