/*
 * Tracks whether the device has a connected network and exposes the result as a StateFlow that
 * starts at null and then holds CONNECTED or DISCONNECTED. A coroutine in the activity scope
 * watches how many collectors the flow has. When the count rises above zero, it registers a
 * ConnectivityManager callback once and emits a fresh status. When the count drops to zero, it
 * unregisters the callback. Each callback event re-reads the active network instead of using the
 * network it is given, and any failure during that read is reported as DISCONNECTED.
 */
package com.yandex.passport.internal.sloth

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.sloth.ui.NetworkStatus
import com.yandex.passport.sloth.ui.SlothNetworkStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SlothNetworkStatusImpl(
    private val activity: Activity,
    private val coroutineScopes: CoroutineScopes
) : SlothNetworkStatus {

    /**
     * Stays null until the first subscriber triggers a fetch, and as a StateFlow it passes on a
     * status only when it differs from the current one.
     */
    private val mutableStatusFlow = MutableStateFlow<NetworkStatus?>(null)

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // The Network argument is ignored, so if one of two networks is lost while the other stays
        // active, the re-read still reports CONNECTED.
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            emitIsConnected()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            emitIsConnected()
        }

        override fun onUnavailable() {
            super.onUnavailable()
            emitIsConnected()
        }
    }

    private val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkRequest = NetworkRequest.Builder().build()

    override val statusFlow = mutableStatusFlow.asStateFlow()

    init {
        // Only this single collecting coroutine reads or writes the flag, so for counts 0→1→2→0
        // the callback is registered once at 1 and unregistered once at 0.
        var isRegistered = false
        val subscriptionCount = mutableStatusFlow.subscriptionCount
        // Register the network callback only while someone is subscribed to the status flow
        coroutineScopes.activityScope.launch {
            subscriptionCount.collect { count ->
                if (count > 0) {
                    // NOTE: не будем запрашивать это заранее, до первого использования
                    if (KLog.isEnabled()) {
                        KLog.log(LogLevel.DEBUG, null, " networkStatus.onSubscription")
                    }
                    if (!isRegistered) {
                        isRegistered = true
                        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
                    }
                    // New subscribers get the current state at once instead of waiting for a
                    // callback event, and tryEmit on a StateFlow never fails.
                    mutableStatusFlow.tryEmit(fetchNetworkStatus())
                } else {
                    if (KLog.isEnabled()) {
                        KLog.log(LogLevel.DEBUG, null, "networkStatus.onCompletion $isRegistered")
                    }
                    if (isRegistered) {
                        isRegistered = false
                        connectivityManager.unregisterNetworkCallback(networkCallback)
                    }
                }
            }
        }
    }

    private fun emitIsConnected() {
        // Callbacks arrive off the activity scope, so each one launches its own emission there.
        coroutineScopes.activityScope.launch { mutableStatusFlow.emit(fetchNetworkStatus()) }
    }

    @Suppress("DEPRECATION")
    private fun fetchNetworkStatus(): NetworkStatus =
        connectivityManager
            .runCatching { activeNetworkInfo }
            .mapCatching { toNetworkStatus(it?.isConnected == true) }
            .getOrElse { toNetworkStatus(false) }

    private fun toNetworkStatus(isConnected: Boolean): NetworkStatus =
        if (isConnected) NetworkStatus.CONNECTED
        else NetworkStatus.DISCONNECTED
}
