/*
 * Callbacks through which NetworkReloadManager reports network loss and delayed restoration.
 */
package flex.network.retry

internal interface NetworkChangeEventListener {
    fun onNetworkRestored()
    fun onNetworkLost()
}
