/*
 * Turns raw connectivity changes from the shared NetworkConnectionManager into debounced restore
 * and loss events. When the network comes back, a restore is queued on a single background thread.
 * That thread waits up to CONNECTION_RESTORE_DELAY_MS and then posts onNetworkRestored to the main
 * thread. lossIgnored and pendingRestores are shared between listener callbacks and that thread. A
 * loss that arrives during the wait clears lossIgnored, which ends the wait without reporting
 * either event. start must run before any events arrive; stop only detaches the listener and
 * leaves the shared manager started.
 */
package flex.network.retry

import android.content.Context
import android.os.Handler
import android.os.Looper
import flex.network.connection.NetworkConnectionManagerListener
import flex.network.connection.NetworkInfo
import flex.network.connection.manager.NetworkConnectionManager
import flex.network.connection.manager.NetworkConnectionManagerFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class NetworkReloadManager(
    private val connectionManagerFactory: NetworkConnectionManagerFactory,
    private val networkChangeEventListener: NetworkChangeEventListener,
) {
    /**
     * A single thread, so queued restores run one after another; each one's wait starts only when
     * the previous one has finished.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The factory is not consulted until start or stop first reads value.
     */
    private val connectionManager: Lazy<NetworkConnectionManager> = lazy { connectionManagerFactory.getConnectionManager() }
    private val connectionListener = object : NetworkConnectionManagerListener {
        override fun onNetworkInfoChanged(networkInfo: NetworkInfo) {
            when (networkInfo.isConnected) {
                true -> {
                    // Counted before the task is queued, so the task's final decrement always
                    // matches this increment.
                    pendingRestores.incrementAndGet()
                    lossIgnored.set(true)
                    executor.execute {
                        notifyNetworkRestored()
                    }
                }
                false -> onConnectionLost()
            }
        }
    }
    /**
     * True while a restore is waiting; a loss seen then is swallowed once and resets the flag,
     * which cancels the wait.
     */
    private val lossIgnored = AtomicBoolean(false)
    /**
     * Number of queued or running restore tasks; lossIgnored is cleared only after the last one
     * finishes.
     */
    private val pendingRestores = AtomicInteger(0)

    fun start(context: Context) {
        connectionManager.value.apply {
            start(context)
            // addListener may immediately replay the last known state, so a restore or loss can be
            // triggered during start itself.
            addListener(connectionListener)
        }
    }

    fun stop() {
        connectionManager.value.apply {
            removeListener(connectionListener)
        }
    }

    private fun onConnectionLost() {
        if (lossIgnored.get()) {
            lossIgnored.set(false)
        } else {
            networkChangeEventListener.onNetworkLost()
        }
    }

    private fun notifyNetworkRestored() {
        val currentTime = System.currentTimeMillis()
        // a connection loss within the delay cancels the restore and is not reported
        var time = currentTime
        // Busy-waits until either the delay passes or a loss clears lossIgnored; for example,
        // connect at 0 ms and lose at 200 ms ends the loop near 200 ms.
        while (lossIgnored.get() && time - currentTime < CONNECTION_RESTORE_DELAY_MS) {
            time = System.currentTimeMillis()
        }
        // Restore is reported only if the full delay elapsed; in the 200 ms example, 200 < 500, so
        // neither restore nor loss is reported.
        if (time - currentTime >= CONNECTION_RESTORE_DELAY_MS) {
            handler.post {
                networkChangeEventListener.onNetworkRestored()
            }
        }
        // Only the last pending restore clears the flag, so an earlier task finishing does not
        // expose a later one's wait to unsuppressed losses.
        if (pendingRestores.decrementAndGet() == 0) {
            lossIgnored.set(false)
        }
    }

    private companion object {
        private const val CONNECTION_RESTORE_DELAY_MS = 500L
    }
}
