/*
 * Waits for an SMS code for the page. execute registers a local broadcast receiver and starts the
 * SMS retriever, and when the broadcast arrives the receiver replies with the extracted code or
 * with NoCodeInSms. The receiver unregisters itself on the first broadcast, so one command gives
 * at most one reply, and destroy also unregisters it for the case where no broadcast came.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.smsretriever.SmsRetrieverHelper
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import org.json.JSONObject

internal class GetSmsCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val localBroadcastManager: LocalBroadcastManager,
    private val smsRetrieverHelper: SmsRetrieverHelper,
    private val statefulReporter: DomikStatefulReporter,
    private val getSmsEvent: () -> Unit
) : WebAmJsCommand(args, resultHandler) {

    override val method = Method.GetSms

    /**
     * Reporting and the getSmsEvent callback run before the code is read, so they happen even when
     * the SMS holds no code.
     */
    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "Internal broadcast about SMS received")
            }

            // Unregistering first keeps a later broadcast from answering this command a second
            // time.
            localBroadcastManager.unregisterReceiver(this)

            statefulReporter.reportSmsReceived()
            getSmsEvent.invoke()

            val smsCode = smsRetrieverHelper.getSmsCode()
            if (smsCode != null) {
                resultHandler.onSuccess(smsCode)
            } else {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.ERROR, null, "We received SMS meant for us, but there was no code in it")
                }
                resultHandler.onError(Error.NoCodeInSms)
            }
        }
    }

    override fun execute() {
        // The receiver is registered before the retriever starts, so a broadcast sent soon after
        // starting is not missed.
        localBroadcastManager.registerReceiver(
            smsReceiver,
            IntentFilter("com.yandex.passport.internal.SMS_CODE_RECEIVED")
        )
        smsRetrieverHelper.startSmsRetriever()
    }

    override fun destroy() {
        super.destroy()
        localBroadcastManager.unregisterReceiver(smsReceiver)
    }
}
