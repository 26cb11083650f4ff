/*
 * Watches connectivity through a ConnectivityManager callback and republishes each change to
 * registered listeners on the main thread. start wires the pieces once: system
 * ConnectivityManager, then NetworkConnectionAdapter, then DefaultNetworkCallback, which reports
 * through internalListener. Each report is posted to the main looper and passed to
 * handleNetworkInfo. That method drops reports whose status has not changed, records the latest
 * one, and notifies a snapshot of the listener set. lastNetworkInfo is the shared state: it is
 * written on the main thread and replayed to each new listener as soon as it is added.
 */
package flex.network.connection.manager

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import flex.health.ErrorReporter
import flex.network.connection.NetworkConnectionManagerListener
import flex.network.connection.NetworkInfo
import flex.network.connection.internal.DefaultNetworkCallback
import flex.network.connection.internal.NetworkConnectionAdapter
import flex.network.connection.internal.registerNetworkCallback
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * This object monitors network connection.
 * Listeners are notified on the main thread whenever the status
 * of the Network Info changes.
 */
class NetworkConnectionManager(
    private val errorReporter: ErrorReporter,
) {
    private var connectivityManager: ConnectivityManager? = null
    private var connectionAdapter: NetworkConnectionAdapter? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    private var lastNetworkInfo: NetworkInfo? = null
    private val lock = ReentrantLock()
    /**
     * Bound to the main looper, so handleNetworkInfo and every listener notification from a status
     * change run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A set, so adding the same listener twice keeps one entry and notifies it once per change.
     */
    private val listeners: HashSet<NetworkConnectionManagerListener> = HashSet()

    private val started = AtomicBoolean(false)
    /**
     * Bridges the callback thread to the main thread: every report goes through postNetworkInfo
     * rather than straight to listeners.
     */
    private val internalListener = object : NetworkConnectionManagerListener {
        override fun onNetworkInfoChanged(networkInfo: NetworkInfo) {
            postNetworkInfo(networkInfo)
        }
    }
    /**
     * Get all required values and start for monitoring connection state.
     *
     * @param context The Context to obtain the [ConnectivityManager].
     */
    fun start(context: Context) {
        // getAndSet returns the old value, so only the first call continues; later calls return at
        // once, even with a different Context, and nothing shown resets the flag.
        if (started.getAndSet(true)) return
        // Each of the three pieces is built only if its field is still null and is then cached, in
        // dependency order: the adapter needs the manager and the callback needs the adapter.
        val connectivityManager = connectivityManager ?: resolveConnectivityManager(context).also {
            connectivityManager = it
        }
        val adapter = connectionAdapter ?: NetworkConnectionAdapter(connectivityManager, errorReporter).also {
            connectionAdapter = it
        }
        val callback = networkCallback ?: DefaultNetworkCallback(adapter, internalListener).also {
            networkCallback = it
        }
        connectivityManager.registerNetworkCallback(callback)
    }

    fun addListener(connectionListener: NetworkConnectionManagerListener) {
        // The cached state is delivered synchronously on the caller's thread, before the listener
        // joins the set, so a late subscriber starts with the current status instead of waiting
        // for the next change.
        lastNetworkInfo?.let {
            connectionListener.onNetworkInfoChanged(it)
        }
        lock.withLock {
            listeners.add(connectionListener)
        }
    }

    fun removeListener(connectionListener: NetworkConnectionManagerListener) {
        lock.withLock {
            listeners.remove(connectionListener)
        }
    }

    private fun postNetworkInfo(networkInfo: NetworkInfo) {
        handler.post {
            handleNetworkInfo(networkInfo)
        }
    }

    private fun handleNetworkInfo(networkInfo: NetworkInfo) {
        // Only a status change is forwarded; a report with the same status as the previous one is
        // dropped even if its other fields differ.
        if (lastNetworkInfo?.status == networkInfo.status) {
            // no news
            return
        }
        lastNetworkInfo = networkInfo
        // Listeners are copied under the lock and then called outside it, so a listener may add or
        // remove listeners from inside its callback without touching the set being iterated.
        val listenersCopy = lock.withLock {
            listeners.toList()
        }
        listenersCopy.forEach {
            it.onNetworkInfoChanged(networkInfo)
        }
    }

    private fun resolveConnectivityManager(context: Context): ConnectivityManager {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
}
