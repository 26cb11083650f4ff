/*
 * Forwards a request to add a Plus device to TryAddPlusDeviceUseCase and returns its Boolean
 * outcome. The uid is converted to the internal Uid, and the service and brand are passed through
 * unchanged.
 */
package com.yandex.passport.internal.methods.performer

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.TryAddPlusDeviceUseCase

@StabilityInferred(parameters = 0)
internal class TryAddPlusDevicePerformer(
    private val tryAddPlusDeviceUseCase: TryAddPlusDeviceUseCase,
    private val performerErrorMapper: PerformerErrorMapper,
) : MethodPerformer<Boolean, Method.TryAddPLusDevice> {
    override fun perform(method: Method.TryAddPLusDevice) = runBlockingCatchingFlat {
        // The fourth argument is the same literal on every call, so callers can't set it through
        // the method.
        tryAddPlusDeviceUseCase.run(
            TryAddPlusDeviceUseCase.Params(
                method.uid.passportUidToUid(),
                method.service,
                method.brand,
                "try_add_plus_device",
            )
        )
    }.catchIn(performerErrorMapper)
}
