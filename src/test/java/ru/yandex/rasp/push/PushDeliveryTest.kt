/*
 * Checks that a data push handed to the push SDK turns into a system notification with the app's
 * title, text and icon, and that its receipt is reported as an event carrying the push id.
 */
package ru.yandex.rasp.push

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.yandex.metrica.push.YandexMetricaPush
import io.appmetrica.analytics.ReportedEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.R

@RunWith(RobolectricTestRunner::class)
class PushDeliveryTest {

    @Test
    fun deliveredPushIsShownWithTheAppNotificationIcon() {
        val context = RuntimeEnvironment.getApplication()
        // The title and text are the notification's content; the yamp payload's "a" value is the
        // id that the event report must name.
        val message = RemoteMessage.Builder("rasp@push")
            .setMessageId("message-1")
            .addData("yamp", """{"a":"push-1"}""")
            .addData("title", "Changes in the timetable")
            .addData("text", "The 10:15 train is cancelled")
            .build()

        // Delivers the message directly, without the Firebase messaging service that would call
        // this on a phone.
        YandexMetricaPush.deliverMessage(context, message)

        // single() fails if no notification has this title or if more than one does.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() == "Changes in the timetable" }
        assertEquals("The 10:15 train is cancelled", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(R.drawable.ic_notification, notification.smallIcon.resId)
        // Exactly one "push.received" event must exist, and its value must name the id from the
        // yamp payload.
        assertTrue(ReportedEvent.getByName("push.received").single().value!!.contains("pushId=push-1"))
    }
}
