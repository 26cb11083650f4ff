/*
 * Relays each of four ConnectivityManager callbacks to the adapter's matching resolve method and
 * passes the resulting NetworkInfo straight to the listener, so all status logic lives in the
 * adapter.
 */
package flex.network.connection.internal

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import flex.network.connection.NetworkConnectionManagerListener

internal class DefaultNetworkCallback(
    private val adapter: NetworkConnectionAdapter,
    private val listener: NetworkConnectionManagerListener,
) : ConnectivityManager.NetworkCallback() {

    /**
     * The listener hears every callback, including repeats with an unchanged status; nothing is
     * deduplicated here.
     */
    override fun onAvailable(network: Network) {
        listener.onNetworkInfoChanged(adapter.resolveOnAvailable(network))
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities,
    ) {
        listener.onNetworkInfoChanged(adapter.resolveOnCapabilitiesChanged(network, networkCapabilities))
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        listener.onNetworkInfoChanged(adapter.resolveOnLinkPropertiesChanged(network, linkProperties))
    }

    override fun onLost(network: Network) {
        listener.onNetworkInfoChanged(adapter.resolveOnLost(network))
    }
}
