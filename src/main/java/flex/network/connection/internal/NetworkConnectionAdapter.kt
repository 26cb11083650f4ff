/*
 * Turns ConnectivityManager callbacks into a CONNECTED or DISCONNECTED NetworkInfo using one of
 * three strategies chosen by SDK level: PreM asks the manager for the active legacy network info
 * on every event, MPreO caches the active network and the capabilities last reported for each
 * network, and GeVersionO keeps only the last computed result. The resolve methods delegate
 * unchanged to the strategy, which is built on first use. Two helpers map capabilities or legacy
 * detailed state onto the status.
 */
package flex.network.connection.internal

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import flex.health.ErrorReporter
import flex.network.connection.NetworkConnectionStatus
import flex.network.connection.NetworkInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * Bridges API-specific ConnectivityManager behavior to a unified [NetworkInfo] result.
 */
internal class NetworkConnectionAdapter(
    manager: ConnectivityManager,
    private val errorReporter: ErrorReporter,
) {

    /**
     * Lazily select the appropriate connectivity strategy once.
     */
    private val platformState: PlatformState by lazy {
        // Kotlin's default lazy is synchronized, so concurrent first callbacks still build a
        // single strategy, and its init-time queries run once.
        createPlatformState(manager)
    }

    private fun createPlatformState(manager: ConnectivityManager): PlatformState {
        // The MPreO and GeVersionO constructors query the manager in their init blocks, which is
        // where a SecurityException can surface; wrapping construction catches it.
        return try {
            // Levels M through N use MPreO; lower levels use PreM.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PlatformState.GeVersionO(manager)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlatformState.MPreO(manager)
            } else {
                PlatformState.PreM(manager)
            }
        } catch (e: SecurityException) {
            // On API level 31 the exception is not reported, but the fallback below still applies.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.S) {
                errorReporter.softError(
                    key = "SecurityException",
                    message = "Security exception occured while obtaining state in ${NetworkConnectionAdapter::class.simpleName}",
                    location = "NetworkConnectionAdapter.platformState",
                    throwable = e,
                )
            }
            // PreM does not touch the manager when it is built; it queries the manager on each
            // later event instead.
            PlatformState.PreM(manager)
        }
    }

    fun resolveOnAvailable(
        network: Network,
    ): NetworkInfo {
        return platformState.onAvailable(network)
    }

    fun resolveOnCapabilitiesChanged(
        network: Network,
        capabilities: NetworkCapabilities,
    ): NetworkInfo {
        return platformState.onCapabilitiesChanged(network, capabilities)
    }

    fun resolveOnLost(network: Network): NetworkInfo {
        return platformState.onLost(network)
    }

    /**
     * Link-property callbacks do not change the status; capability callbacks drive status transitions.
     */
    fun resolveOnLinkPropertiesChanged(
        network: Network,
        properties: LinkProperties,
    ): NetworkInfo {
        return platformState.onLinkPropertiesChanged(network, properties)
    }

    /**
     * Suppresses lint's permission check for the ConnectivityManager calls in every strategy
     * below.
     */
    @SuppressLint("MissingPermission")
    private sealed interface PlatformState {
        fun onAvailable(network: Network): NetworkInfo
        fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities,
        ): NetworkInfo
        fun onLost(network: Network): NetworkInfo
        fun onLinkPropertiesChanged(
            network: Network,
            properties: LinkProperties,
        ): NetworkInfo

        /**
         * Holds no state: every event ignores its arguments and reports the manager's current
         * active network info.
         */
        class PreM(private val connectivityManager: ConnectivityManager) : PlatformState {
            private val helper = NetworkConnectivityHelperPreM()

            override fun onAvailable(network: Network): NetworkInfo = currentInfo()

            override fun onCapabilitiesChanged(
                network: Network,
                capabilities: NetworkCapabilities,
            ): NetworkInfo = currentInfo()

            override fun onLost(network: Network): NetworkInfo = currentInfo()

            override fun onLinkPropertiesChanged(
                network: Network,
                properties: LinkProperties,
            ): NetworkInfo = currentInfo()

            private fun currentInfo(): NetworkInfo {
                return helper.fromLegacyInfo(connectivityManager.activeNetworkInfo)
            }
        }

        /**
         * activeNetwork and capabilitiesByNetwork are shared across callbacks; the atomic
         * reference and concurrent map let them be written and read from different threads without
         * extra locking.
         */
        class MPreO(private val connectivityManager: ConnectivityManager) : PlatformState {
            private val helper = NetworkConnectivityHelperM()
            private val activeNetwork = AtomicReference<Network?>(null)
            private val capabilitiesByNetwork = ConcurrentHashMap<Network, NetworkCapabilities>()

            /**
             * Seeds both from the manager so that the first event can report a status before any
             * capability callback has arrived.
             */
            init {
                val current = connectivityManager.activeNetwork
                if (current != null) {
                    activeNetwork.set(current)
                    connectivityManager.getNetworkCapabilities(current)?.let {
                        capabilitiesByNetwork[current] = it
                    }
                }
            }

            /**
             * The default network is re-read from the manager rather than taken from the callback
             * argument.
             */
            override fun onAvailable(network: Network): NetworkInfo {
                activeNetwork.set(connectivityManager.activeNetwork)
                return currentInfo()
            }

            override fun onCapabilitiesChanged(
                network: Network,
                capabilities: NetworkCapabilities,
            ): NetworkInfo {
                // Capabilities are stored for every reported network, not only the active one, so
                // a later switch of the active network finds them.
                capabilitiesByNetwork[network] = capabilities
                return currentInfo()
            }

            /**
             * Example: wifi is lost and the manager then reports cellular, with cached
             * capabilities, as active; the result is CONNECTED. If no network remains,
             * activeNetwork is null and the result is DISCONNECTED.
             */
            override fun onLost(network: Network): NetworkInfo {
                activeNetwork.set(connectivityManager.activeNetwork)
                capabilitiesByNetwork.remove(network)
                return currentInfo()
            }

            override fun onLinkPropertiesChanged(
                network: Network,
                properties: LinkProperties,
            ): NetworkInfo = currentInfo()

            /**
             * Example: onAvailable for a network whose capabilities have not arrived yet finds no
             * cache entry and reports DISCONNECTED until onCapabilitiesChanged stores them.
             */
            private fun currentInfo(): NetworkInfo {
                val currentNetwork = activeNetwork.get()
                val capabilities = currentNetwork?.let(capabilitiesByNetwork::get)
                return helper.fromCapabilities(capabilities)
            }
        }

        /**
         * Keeps only the last computed NetworkInfo; events that carry no capabilities return it
         * unchanged.
         */
        class GeVersionO(private val connectivityManager: ConnectivityManager) : PlatformState {
            private val helper = NetworkConnectivityHelperM()
            /**
             * Starts DISCONNECTED and stays so if no network is active at construction.
             */
            private val currentState =
                AtomicReference<NetworkInfo>(
                    NetworkInfo(
                        NetworkConnectionStatus.DISCONNECTED,
                    )
                )

            init {
                val currentNetwork = connectivityManager.activeNetwork
                currentNetwork?.let {
                    val capabilities = connectivityManager.getNetworkCapabilities(it)
                    currentState.set(helper.fromCapabilities(capabilities))
                }
            }

            override fun onAvailable(network: Network): NetworkInfo = currentState.get()

            override fun onCapabilitiesChanged(
                network: Network,
                capabilities: NetworkCapabilities,
            ): NetworkInfo {
                // The status follows whichever network the callback reports and replaces the
                // stored value.
                val info = helper.fromCapabilities(capabilities)
                currentState.set(info)
                return info
            }

            /**
             * Any lost network sets DISCONNECTED regardless of other networks; a later
             * capabilities event can restore CONNECTED.
             */
            override fun onLost(network: Network): NetworkInfo {
                val disconnected = NetworkInfo(NetworkConnectionStatus.DISCONNECTED)
                currentState.set(disconnected)
                return disconnected
            }

            override fun onLinkPropertiesChanged(
                    network: Network,
                    properties: LinkProperties,
            ): NetworkInfo = currentState.get()
        }
    }

    /**
     * Example: INTERNET over WIFI gives CONNECTED; INTERNET over ethernet alone, or cellular
     * without INTERNET, gives DISCONNECTED.
     */
    private class NetworkConnectivityHelperM {
        fun fromCapabilities(capabilities: NetworkCapabilities?): NetworkInfo {
            if (capabilities == null) {
                return NetworkInfo(NetworkConnectionStatus.DISCONNECTED)
            }
            return NetworkInfo(
                status = if (
                    hasInternetCapability(capabilities) &&
                    (
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        )
                ) {
                    NetworkConnectionStatus.CONNECTED
                } else {
                    NetworkConnectionStatus.DISCONNECTED
                }
            )
        }

        private fun hasInternetCapability(capabilities: NetworkCapabilities): Boolean {
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }

    private class NetworkConnectivityHelperPreM {
        /**
         * CONNECTING also counts as connected, so a network that is still being set up reports
         * CONNECTED on these levels.
         */
        private val connectedStates: List<android.net.NetworkInfo.DetailedState?> = listOf(
            android.net.NetworkInfo.DetailedState.CONNECTED,
            android.net.NetworkInfo.DetailedState.CONNECTING
        )
        /**
         * Null active network info means there is no default network, so the result is
         * DISCONNECTED.
         */
        fun fromLegacyInfo(info: android.net.NetworkInfo?): NetworkInfo {
            if (info == null) {
                return NetworkInfo(NetworkConnectionStatus.DISCONNECTED)
            }
            // The suppression covers the deprecated detailedState read in the returned expression.
            @Suppress("DEPRECATION")
            return NetworkInfo(
                status = if (connectedStates.contains(info.detailedState)) {
                    NetworkConnectionStatus.CONNECTED
                } else {
                    NetworkConnectionStatus.DISCONNECTED
                },
            )
        }
    }
}
