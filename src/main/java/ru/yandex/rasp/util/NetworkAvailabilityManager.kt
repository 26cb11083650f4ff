/*
 * Publishes whether the device has a usable network as a stream of CONNECTED and DISCONNECTED
 * values. A process lifecycle observer, added at construction, registers a connectivity broadcast
 * receiver while the app is started and unregisters it on stop. Each broadcast and each resume
 * re-checks availability. updateConnectionState pushes only changes into a BehaviorSubject, which
 * replays the latest state to new subscribers and holds nothing until the first check.
 */
package ru.yandex.rasp.util

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

@SuppressLint("MissingPermission")
class NetworkAvailabilityManager(
  private val connectivityManager: ConnectivityManager?,
  private val context: Context
) {

  private val connectionStateSubject = BehaviorSubject.create<ConnectionState>()

  private val connectivityReceiver = ConnectivityStateReceiver()

  enum class ConnectionState {
    CONNECTED,
    DISCONNECTED
  }

  init {
    val lifecycle = ProcessLifecycleOwner.get().lifecycle
    lifecycle.addObserver(ProcessLifecycleObserver())
  }

  fun observeConnectionState(): Observable<ConnectionState> {
    return connectionStateSubject
  }

  private fun updateConnectionState() {
    val newConnectionState =
      if (isNetworkAvailable()) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
    val oldConnectionState = connectionStateSubject.value
    // Repeated results are dropped: CONNECTED after CONNECTED emits and reports nothing. The first
    // check always emits.
    if (oldConnectionState == null || oldConnectionState != newConnectionState) {
      Timber.d("newConnectionState = $newConnectionState")
      AnalyticsUtil.NetworkAvailabilityEvent.reportConnected(newConnectionState == ConnectionState.CONNECTED)
      connectionStateSubject.onNext(newConnectionState)
    }
  }

  private fun registerConnectivityReceiver() {
    Timber.d("registerConnectivityStateReceiver")
    val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
    // The overload with an export flag exists from API 33, and there the receiver is kept not
    // exported.
    if (Build.VERSION.SDK_INT >= 33) {
      context.registerReceiver(connectivityReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
      context.registerReceiver(connectivityReceiver, filter)
    }
  }

  private fun unregisterConnectivityReceiver() {
    Timber.d("unregisterConnectivityStateReceiver")
    context.unregisterReceiver(connectivityReceiver)
  }

  fun isNetworkAvailable(): Boolean {
    val manager = connectivityManager
    // Without a ConnectivityManager, the network is assumed to be available.
    if (manager == null) return true

    if (!PlatformUtils.isMarshmallowOrHigher()) {
      val activeNetInfo = manager.activeNetworkInfo
      // Before API 23, a null active network info counts as disconnected.
      return activeNetInfo?.isConnected ?: false
    } else {
      val activeNetwork = manager.activeNetwork

      // No active network yields null capabilities and therefore false.
      val networkCapabilities =
        manager.getNetworkCapabilities(activeNetwork)
          ?: return false

      return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
          networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
          networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
          networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
          (PlatformUtils.isOreoOrHigher() && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) ||
          (PlatformUtils.isOreoMr1OrHigher() && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN))
    }
  }

  private inner class ConnectivityStateReceiver : BroadcastReceiver() {

    override fun onReceive(
      context: Context,
      intent: Intent
    ) {
      updateConnectionState()
    }
  }

  inner class ProcessLifecycleObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppStart() {
      registerConnectivityReceiver()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResume() {
      updateConnectionState()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppStop() {
      unregisterConnectivityReceiver()
    }
  }
}
