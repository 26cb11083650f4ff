/*
 * Answers an ExecuteCheckVpnStatus call by running the VPN status check and returning the
 * VpnStatus value, wrapped in a Result.
 */
package com.yandex.passport.internal.methods.performer

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.util.runBlockingCatching
import com.yandex.passport.internal.entities.VpnStatus
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.usecase.vpn.CheckVpnStatusUseCase

@StabilityInferred(parameters = 0)
internal class ExecuteCheckVpnStatusPerformer(
    private val checkVpnStatusUseCase: CheckVpnStatusUseCase
) : MethodPerformer<VpnStatus, Method.ExecuteCheckVpnStatus> {

    override fun perform(method: Method.ExecuteCheckVpnStatus) = runBlockingCatching {
        checkVpnStatusUseCase.execute()
        // Order matters here: vpnStatus is read only after execute has returned.
        checkVpnStatusUseCase.vpnStatus.value
    }
}
