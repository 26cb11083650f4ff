/*
 * Wraps a connection status; isConnected is derived once, at construction.
 */
package flex.network.connection

data class NetworkInfo(val status: NetworkConnectionStatus) {
    val isConnected = when (status) {
        NetworkConnectionStatus.CONNECTED -> true
        NetworkConnectionStatus.DISCONNECTED -> false
    }
}
