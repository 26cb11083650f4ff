/*
 * The two states the connectivity code reports to listeners.
 */
package flex.network.connection

enum class NetworkConnectionStatus {
    CONNECTED, DISCONNECTED
}
