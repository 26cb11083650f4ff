/*
 * Requests a device code from the device authorization helper, passing the converted environment,
 * device name and client-bound flag, and returns the helper's result with any failure remapped to
 * a passport error.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.account.implToEnvironment
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.helper.DeviceAuthorizationHelper
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper

internal class GetDeviceCodePerformer(
    private val deviceAuthorizationHelper: DeviceAuthorizationHelper,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer<DeviceCode, Method.GetDeviceCode> {

    override fun perform(method: Method.GetDeviceCode): Result<DeviceCode> = runBlockingCatchingFlat {
        // The failure's localized message, or an empty string when it has none, becomes the text
        // of the failed-response exception that the mapper gets with the original exception.
        deviceAuthorizationHelper.getDeviceCode(
            environment = method.environment.implToEnvironment(),
            deviceName = method.deviceName,
            clientBound = method.isClientBound,
        ).onFailureMap { exception ->
            performerErrorMapper.mapException(
                exception,
                failedResponseException = PassportFailedResponseException(exception.localizedMessage ?: "")
            )
        }
    }
}
