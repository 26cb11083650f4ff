/*
 * Receives push messages through the AppMetrica Firebase messaging service, reports every arrival
 * to analytics, and hands a message on to the superclass only when a stored preference allows it.
 * onCreate first initializes analytics from the application object. For each message,
 * onMessageReceived then reads the preference, reports the event with that flag, and only then
 * decides whether to pass the message on.
 */
package ru.yandex.rasp.push;

import com.google.firebase.messaging.RemoteMessage;
import com.yandex.metrica.push.firebase.MetricaMessagingService;

import org.json.JSONObject;

import ru.yandex.rasp.App;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.preferences.Prefs;

import timber.log.Timber;

public class MyMetricaPushListenerService extends MetricaMessagingService {

    private void reportPushEvent(RemoteMessage remoteMessage, boolean isPushShown) {
        String messageId = remoteMessage.getMessageId();
        long sentTime = remoteMessage.getSentTime();
        String pushId;
        try {
            // The push id is the "a" field of the JSON text stored under the "yamp" data key; a
            // missing key, non-JSON text or a missing field each throw and fall into the catch
            // below.
            JSONObject metricData = new JSONObject((String) remoteMessage.getData().get("yamp"));
            pushId = metricData.getString("a");
        } catch (Exception e) {
            Timber.e(e);
            // A fixed placeholder keeps the report going when the id can't be read.
            pushId = "NoPushId";
        }
        AnalyticsUtil.PushEvents.reportPushReceived(messageId, sentTime, pushId, isPushShown);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsUtil.initialize(App.from(getApplicationContext()));
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        boolean isPushShown = Prefs.getHasShowPushSettings();
        reportPushEvent(message, isPushShown);
        // The report above is sent either way; only passing the message to the superclass depends
        // on the preference.
        if (isPushShown) {
            super.onMessageReceived(message);
        }
    }

}
