/*
 * Answers the web page's request for the client id of the x-token credentials that match an
 * account's environment. The login in the command data selects a passport environment.
 * MasterCredentialsProvider, built from Properties, yields credentials for that environment, and
 * their client id goes into a JSON result under x_token_client_id. Without Properties, the command
 * answers with NoResult.
 */
package com.yandex.passport.internal.sloth.performers

import androidx.compose.runtime.internal.StabilityInferred
import com.evraro.cookies.concept.Either
import com.evraro.cookies.json.putString
import com.yandex.passport.api.impl.PassportEnvironmentImpl
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.command.NoResult
import com.yandex.passport.sloth.command.jsonResult
import com.yandex.passport.sloth.command.data.GetXTokenClientIdData
import com.yandex.passport.sloth.data.SlothParams

@StabilityInferred(parameters = 0)
internal class GetXTokenClientIdCommandPerformer(private val properties: Properties?) :
    JsExternalCommandPerformer<GetXTokenClientIdData> {
    override suspend fun perform(
        params: SlothParams,
        commandData: GetXTokenClientIdData
    ): Either<JsCommandResult, JsCommandError> {
        // Missing properties is not treated as an error: the command still succeeds on the Left
        // side, but with NoResult instead of a Right error.
        val properties = properties ?: return Either.Left(NoResult)
        // The environment is derived only from the login string, so the returned client id depends
        // on which account name the page sends.
        val environment = PassportEnvironmentImpl.fromAccountName(commandData.login)
        // A fresh provider is built on every call, so nothing is cached between commands.
        val clientId = MasterCredentialsProvider(properties)
            .credentialsForPassportEnvironment(environment)
            .clientId

        return Either.Left(
            jsonResult {
                putString("x_token_client_id", clientId)
            }
        )
    }
}
