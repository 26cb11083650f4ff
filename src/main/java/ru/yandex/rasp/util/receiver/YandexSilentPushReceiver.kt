/*
 * Initializes analytics from the App instance and then records a silent push. The intent's
 * contents are ignored, and a null context does nothing.
 */
package ru.yandex.rasp.util.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ru.yandex.rasp.App
import ru.yandex.rasp.util.AnalyticsUtil
import timber.log.Timber

class YandexSilentPushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            AnalyticsUtil.initialize(App.from(context))
            AnalyticsUtil.PushEvents.reportSilentPushReceived()
            Timber.d("SilentPush was received")
        }
    }
}
