/*
 * Exposes whether the device is online as a LiveData Boolean that tracks changes only while it has
 * active observers. create always returns the inner subclass. That subclass registers a
 * ConnectivityManager callback in onActive and removes it in onInactive. Every callback event
 * re-reads the active network's connected flag instead of using the event's network. All updates
 * go through postValue, so they may come from callback threads.
 */
package com.yandex.passport.internal.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData

@Deprecated("")
abstract class NetworkStatusLiveData private constructor(
    private val context: Context
) : MutableLiveData<Boolean>() {
    /**
     * Null if the service is missing or of another type; then isConnected reports false and
     * callback registration is skipped.
     */
    private val connectivityManager: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        as? ConnectivityManager

    protected fun getConnectivityManager(): ConnectivityManager? =
        connectivityManager

    /**
     * A null manager, no active network, or any exception thrown while reading the network info
     * all yield false.
     */
    protected fun isConnected(): Boolean =
        runCatching { connectivityManager?.activeNetworkInfo }.getOrNull()?.isConnected ?: false

    private class LollipopNetworkStatusLiveData(context: Context) : NetworkStatusLiveData(context) {
        private val networkRequest = NetworkRequest.Builder().build()
        private val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                postValue(isConnected())
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                postValue(isConnected())
            }

            override fun onUnavailable() {
                super.onUnavailable()
                postValue(isConnected())
            }
        }

        override fun onActive() {
            getConnectivityManager()?.registerNetworkCallback(networkRequest, networkCallback)
            // Posts the current state at once, so a new observer gets a value without waiting for
            // a callback event.
            postValue(isConnected())
        }

        override fun onInactive() {
            // Must pass the same callback instance that onActive registered.
            getConnectivityManager()?.unregisterNetworkCallback(networkCallback)
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): NetworkStatusLiveData {
            return LollipopNetworkStatusLiveData(context)
        }
    }
}
