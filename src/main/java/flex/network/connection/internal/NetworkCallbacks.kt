package flex.network.connection.internal

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

/**
 * Registers [callback] for the default network where the platform has it, else for any network
 * with internet capability.
 */
internal fun ConnectivityManager.registerNetworkCallback(callback: ConnectivityManager.NetworkCallback) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        registerDefaultNetworkCallback(callback)
    } else {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        registerNetworkCallback(request, callback)
    }
}
