/*
 * Answers a page command with the client id and secret for the current environment plus the device
 * id, packed as one key-value result; commandData is ignored because the command has no payload.
 */
package com.yandex.passport.internal.sloth.performers

import com.evraro.cookies.concept.Either
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.sloth.command.JsCommandError
import com.yandex.passport.sloth.command.JsCommandResult
import com.yandex.passport.sloth.command.JsExternalCommandPerformer
import com.yandex.passport.sloth.command.mapResult
import com.yandex.passport.sloth.data.SlothParams

internal class RequestMagicLinkParamsCommandPerformer(
    private val properties: Properties,
    private val analyticsHelper: AnalyticsHelper
) : JsExternalCommandPerformer<Unit> {

    override suspend fun perform(params: SlothParams, commandData: Unit): Either<JsCommandResult, JsCommandError> {
        // With no credentials for params.environment the command fails with NoClientSecrets, and
        // the device id is never read.
        val clientSecrets = properties.getClientCredentials(params.environment) ?: return Either.Right(JsCommandError.NoClientSecrets)
        return Either.Left(
            mapResult(
                "clientId" to clientSecrets.clientId,
                "clientSecret" to clientSecrets.clientSecret,
                "deviceId" to analyticsHelper.readDeviceId()
            )
        )
    }
}
