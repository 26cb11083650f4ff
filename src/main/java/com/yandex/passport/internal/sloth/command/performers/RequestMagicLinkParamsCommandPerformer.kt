/*
 * Supplies the page with parameters for a magic link. These are the client id and secret stored in
 * properties for the current sloth environment, plus the device id from analytics.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.dorvivex.darkside.cookies.concept.Either
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.value.DeviceId
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.sloth.command.JsCommandError
import com.yandex.passport.internal.sloth.command.JsCommandPerformer
import com.yandex.passport.internal.sloth.command.JsCommandResult
import com.yandex.passport.internal.sloth.command.createMapResult

internal class RequestMagicLinkParamsCommandPerformer(
    private val params: SlothParams,
    private val properties: Properties,
    private val analyticsHelper: AnalyticsHelper
) : JsCommandPerformer<Unit> {
    override suspend fun perform(data: Unit): Either<JsCommandResult, JsCommandError> {
        // If no credentials exist for the environment, the command ends with
        // JsCommandError.NoClientSecrets instead of returning a partial map.
        val secrets = properties.getClientCredentials(params.environment)
            ?: return Either.of<JsCommandResult, JsCommandError>(JsCommandError.NoClientSecrets)
        val deviceId = analyticsHelper.deviceId

        return Either.of<JsCommandResult, JsCommandError>(
            createMapResult(
                "clientId" to secrets.decryptedId,
                "clientSecret" to secrets.decryptedSecret,
                "deviceId" to deviceId?.let { deviceId -> DeviceId(deviceId) },
            )
        )
    }
}
