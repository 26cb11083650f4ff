package flex.network.connection

/**
 * Listener for network connectivity updates emitted by platform connectivity signals.
 */
interface NetworkConnectionManagerListener {
    /**
     * Called for every connectivity callback, even when the status is unchanged.
     */
    fun onNetworkInfoChanged(networkInfo: NetworkInfo)
}
