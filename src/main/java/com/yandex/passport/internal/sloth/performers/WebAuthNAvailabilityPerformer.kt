/*
 * Tells the page whether WebAuthn can be used by answering {"webAuthNAvailable": Boolean}. When
 * the feature flag is off, the answer is false and the client is never called. Otherwise the
 * Boolean from client.cancel() is the answer, and a failure from that call also answers false.
 * Each path reports to analytics, and none returns a command error.
 */
package com.yandex.passport.internal.sloth.performers

import com.evraro.cookies.concept.Either
import com.evraro.cookies.json.putBoolean
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.reporters.WebAuthNReporter
import com.yandex.passport.internal.sloth.webauthn.WebAuthNClient
import com.yandex.passport.sloth.command.JSONObjectResult
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.command.jsonResult
import com.yandex.passport.sloth.data.SlothParams

internal class WebAuthNAvailabilityPerformer(
    private val client: WebAuthNClient,
    private val properties: Properties,
    private val reporter: WebAuthNReporter
) : JsExternalCommandPerformer<Unit> {

    override suspend fun perform(params: SlothParams, commandData: Unit): Either<JsCommandResult, JsCommandError> {
        // The flag is reported before it is checked, so the start event is also logged when the
        // feature is off.
        reporter.reportCheckAvailabilityStart(properties.isWebAuthNEnabled)
        if (!properties.isWebAuthNEnabled) {
            return Either.Left(availabilityResult(false))
        }
        // The call is wrapped in a Result, so a failure is folded into false instead of
        // propagating.
        return client.cancel().fold(
            onSuccess = {
                reporter.reportCheckAvailabilitySuccess(it)
                Either.Left(availabilityResult(it))
            },
            onFailure = {
                reporter.reportCheckAvailabilityFailed(it)
                Either.Left(availabilityResult(false))
            }
        )
    }

    private fun availabilityResult(available: Boolean): JSONObjectResult {
        return jsonResult {
            putBoolean("webAuthNAvailable", available)
        }
    }
}
