/*
 * Runs a bound service in the host process that takes commands sent from another process through a
 * Messenger, passes each one to the process-wide component and sends the result back. start binds
 * with BIND_AUTO_CREATE and, once connected, sends the caller's messenger a CONNECTED message
 * whose replyTo wraps this service's binder, so the caller can send commands back here. onCreate
 * makes the Messenger, onBind hands out its binder and onDestroy drops it. Each message is
 * answered in a coroutine on lifecycleScope, which is cancelled when the service is destroyed.
 */
package com.yandex.passport.internal.provider.communication

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import kotlinx.coroutines.launch

/**
 * Bound service that receives messages through a [Messenger] on the main looper.
 */
internal class HostCommunicationService : LifecycleService() {

    /**
     * Set in onCreate and cleared in onDestroy; while it is null, onBind returns a null binder.
     */
    private var messenger: Messenger? = null

    companion object {

        /**
         * Creates an explicit intent for binding to this service
         */
        private fun createIntent(context: Context): Intent =
            Intent(context, HostCommunicationService::class.java)

        /**
         * Returns the result of Context.bindService, so false means the system did not make the
         * binding.
         */
        fun bindService(context: Context, serviceConnection: ServiceConnection): Boolean =
            context.bindService(createIntent(context), serviceConnection, Context.BIND_AUTO_CREATE)

        /**
         * Binds to the service and makes it known to [messenger]: a CONNECTED message whose
         * replyTo is the service's messenger.
         */
        fun start(context: Context, messenger: Messenger): Boolean =
            bindService(context, object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder) {
                    // Commands sent to this replyTo reach the handleMessage built in onCreate.
                    messenger.send(Message.obtain(null, CommonRequestsProcessor.CONNECTED).apply { replyTo = Messenger(service) })
                }

                override fun onServiceDisconnected(name: ComponentName?) = Unit
            })
    }

    /**
     * super.onBind is called for LifecycleService's bind event, but its return value is ignored.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return messenger?.binder
    }

    override fun onCreate() {
        super.onCreate()
        val handler: Handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(messageFromOtherProcess: Message) {
                // A null command results when obj is not a Bundle or has nothing under
                // COMMAND_KEY. The class loader is set so the IPCCommand can be unparcelled.
                val command = (messageFromOtherProcess.obj as? Bundle)
                    ?.apply { classLoader = IPCCommand::class.java.classLoader }
                    ?.getParcelable<IPCCommand>(IPCCommand.COMMAND_KEY)
                // Read before launching, because the Message may be recycled once handleMessage
                // returns.
                val replyTo = messageFromOtherProcess.replyTo
                lifecycleScope.launch {
                    try {
                        // If the SDK is not initialized here or the command is null, nothing is
                        // sent back.
                        val component = HostProcessGlobalComponentHolder.getComponent() ?: return@launch
                        command ?: return@launch
                        // Replies with what 100 and puts the result under "HostResponse", the key
                        // that HostResponse.fromBundle reads.
                        replyTo?.send(Message.obtain(null, 100, bundleOf("HostResponse" to component.process(command))))
                    } catch (e: RemoteException) {
                        if (KLog.isEnabled()) {
                            KLog.log(
                                LogLevel.ERROR,
                                null,
                                "",
                                e
                            )
                        }
                    }
                }
            }
        }
        messenger = Messenger(handler)
    }

    override fun onDestroy() {
        messenger = null
        super.onDestroy()
    }
}
