/*
 * Holds the last checked status in a state flow that starts as Allowed. execute reads the active
 * network's capabilities on the io dispatcher and publishes Blocked when they include the VPN
 * transport. The value changes only when execute runs again.
 */
package com.yandex.passport.internal.usecase.vpn

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.entities.VpnStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * Whether the device's active network goes through a VPN: while it does the status is
 * [VpnStatus.Blocked], and the VPN challenge waits for it to turn [VpnStatus.Allowed].
 */
class CheckVpnStatusUseCase(
    private val context: Context,
    private val coroutineDispatchers: CoroutineDispatchers,
) {

    private val status = MutableStateFlow(VpnStatus.Allowed)

    val vpnStatus: StateFlow<VpnStatus> = status.asStateFlow()

    /**
     * Returns the same state flow as vpnStatus, typed as a plain Flow.
     */
    fun vpnStatusFlow(): Flow<VpnStatus> = vpnStatus

    suspend fun execute() {
        status.value = withContext(coroutineDispatchers.io) {
            if (isVpnActive()) VpnStatus.Blocked else VpnStatus.Allowed
        }
    }

    private fun isVpnActive(): Boolean {
        // A missing connectivity service, no active network or no capabilities all count as no
        // VPN, so the status becomes Allowed.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }
}
