/*
 * Registers a new WebAuthn credential from the page's creation request string. It reports the
 * start, calls the client, then reports either finished with the response id or the failure. Both
 * outcomes go back as Either.Left status JSON, never as a command error.
 */
package com.yandex.passport.internal.sloth.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.internal.report.reporters.WebAuthNReporter
import com.yandex.passport.internal.sloth.webauthn.WebAuthNClient
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.data.SlothParams

internal class WebAuthNRegisterPerformer(
    private val client: WebAuthNClient,
    private val reporter: WebAuthNReporter
) : JsExternalCommandPerformer<String> {

    override suspend fun perform(params: SlothParams, commandData: String): Either<JsCommandResult, JsCommandError> {
        reporter.reportRegister()
        return client.createCredential(commandData)
            .fold(
                onSuccess = {
                    val id = extractId(it)
                    reporter.reportRegisterFinished(id)
                    Either.Left(successResult(it))
                },
                onFailure = {
                    reporter.reportRegisterFailed(it)
                    Either.Left(errorResult(it.message))
                }
            )
    }
}
