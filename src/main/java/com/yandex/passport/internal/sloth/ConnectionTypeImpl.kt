/*
 * Reads the active network's capabilities from ConnectivityManager. A missing service, no active
 * network, or no capabilities each give null.
 */
package com.yandex.passport.internal.sloth

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.yandex.passport.sloth.dependencies.SlothConnectionTypeProvider

/**
 * Tells the web page how the device is connected: "wifi", "cellular", "ethernet", "other", or
 * null without a connection.
 */
internal class ConnectionTypeImpl(
    private val context: Context,
) : SlothConnectionTypeProvider {

    override suspend fun getConnectionType(): String? {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val capabilities = connectivityManager.activeNetwork
            ?.let { connectivityManager.getNetworkCapabilities(it) }
            ?: return null
        // The order decides when several transports are present: a network with both Wi-Fi and
        // cellular reports "wifi". A network with none of the three transports reports "other".
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }
}
