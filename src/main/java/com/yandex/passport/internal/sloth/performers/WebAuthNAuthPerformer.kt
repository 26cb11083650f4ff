/*
 * Signs the user in with WebAuthn by passing the page's request string to the client and wrapping
 * the outcome as status JSON. Failures also come back as Either.Left with an error payload, so the
 * page always gets a result rather than a command error.
 */
package com.yandex.passport.internal.sloth.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.internal.report.reporters.WebAuthNReporter
import com.yandex.passport.internal.sloth.webauthn.WebAuthNClient
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.data.SlothParams

internal class WebAuthNAuthPerformer(
    private val client: WebAuthNClient,
    private val reporter: WebAuthNReporter
) : JsExternalCommandPerformer<String> {

    override suspend fun perform(params: SlothParams, commandData: String): Either<JsCommandResult, JsCommandError> {
        // Start is reported before the client call, so each attempt logs a start event followed by
        // either finished or failed.
        reporter.reportSignIn()
        return client.getAssertion(commandData)
            .fold(
                onSuccess = {
                    val id = extractId(it)
                    reporter.reportSignInFinished(id)
                    Either.Left(successResult(it))
                },
                onFailure = {
                    reporter.reportSignInFailed(it)
                    Either.Left(errorResult(it.message))
                }
            )
    }
}
