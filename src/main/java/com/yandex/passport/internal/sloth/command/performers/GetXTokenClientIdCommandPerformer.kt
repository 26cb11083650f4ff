/*
 * Answers a web-page command that asks for the client id used with x-tokens. It picks an
 * environment from the login in the command data. It then looks up client credentials for that
 * environment through NetworkModule and returns their decryptedId as a single-key object result.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.dorvivex.darkside.cookies.concept.Either
import com.dorvivex.darkside.dsl.json.to
import com.yandex.auth.LegacyAccountType
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.di.module.NetworkModule
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult
import com.yandex.passport.internal.sloth.command.NoResult
import com.yandex.passport.internal.sloth.command.createObjectResult
import com.yandex.passport.internal.sloth.command.data.GetXTokenClientIdData

internal class GetXTokenClientIdCommandPerformer(
    private val properties: Properties?
) : JsCommandPerformer<GetXTokenClientIdData> {
    override suspend fun perform(data: GetXTokenClientIdData): Either<JsCommandResult, JsCommandError> {
        // Without properties there is nothing to look credentials up in, so the command still
        // succeeds, with NoResult rather than an error.
        val properties = properties ?: return Either.of<JsCommandResult, JsCommandError>(NoResult)
        // Only the login from the command data drives the environment choice here; the account
        // type input and the second argument are both passed as null.
        val environment = Environment.from(LegacyAccountType.from(null), null, data.login)
        val decryptedId = NetworkModule.getClientCredentials(
            properties = properties,
            environment = environment
        ).decryptedId
        return Either.of<JsCommandResult, JsCommandError>(
            createObjectResult {
                "x_token_client_id" to decryptedId
            }
        )
    }
}
