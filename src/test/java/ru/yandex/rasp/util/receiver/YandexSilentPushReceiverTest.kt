/*
 * Checks that a silent push delivered through YandexMetricaPush.deliverMessage posts no
 * notification but is still reported. The message carries only a yamp data payload. After the main
 * looper is idled, the notification manager must be empty. Exactly one
 * internal_silent_push.received event must have been reported, with a value containing
 * from=appmetrica.
 */
package ru.yandex.rasp.util.receiver

import android.app.NotificationManager
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.yandex.metrica.push.YandexMetricaPush
import io.appmetrica.analytics.ReportedEvent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YandexSilentPushReceiverTest {

    @Test
    fun aSilentPushReachesTheAppWithoutANotification() {
        val context = RuntimeEnvironment.getApplication()
        val message = RemoteMessage.Builder("rasp@push")
            .setMessageId("message-2")
            .addData("yamp", """{"a":"silent-1"}""")
            .build()

        YandexMetricaPush.deliverMessage(context, message)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
        // single() fails when the event was reported zero times or more than once.
        assertTrue(ReportedEvent.getByName("internal_silent_push.received").single().value!!.contains("from=appmetrica"))
    }
}
