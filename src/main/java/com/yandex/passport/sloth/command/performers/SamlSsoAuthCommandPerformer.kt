/*
 * Handles the JS SAML SSO auth command by wrapping the given auth URL in an external request and
 * emitting it through the event sender.
 */
package com.yandex.passport.sloth.command.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandPerformer
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.data.SamlSsoAuthData

internal class SamlSsoAuthCommandPerformer(
    private val eventSender: SlothEventSender
) : JsCommandPerformer<SamlSsoAuthData> {

    override suspend fun perform(commandData: SamlSsoAuthData): Either<JsCommandResult, JsCommandError> {
        // A null auth URL ends the command with a MissingArgument error named samlSsoUrl, and
        // nothing is emitted.
        val authUrl = commandData.authUrl ?: return Either.Right(JsCommandError.MissingArgument("samlSsoUrl"))

        val request = SlothExternalRequest.SamlSsoAuth(authUrl)

        eventSender.emitExternalRequest(request)

        // OkResult is returned once the request has been emitted.
        return Either.Left(OkResult)
    }
}
