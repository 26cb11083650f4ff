// Stand-in for the AppMetrica push SDK, which can't be had here: a person or a test delivers a
// push with YandexMetricaPush.deliverMessage(context, message).
package com.yandex.metrica.push.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.Map;

/**
 * A push as the SDK reads it: the push id is "a" of the JSON in the "yamp" entry; the
 * notification comes from the "title", "text" and "icon" (a drawable id) entries.
 */
public class PushMessage {
    @Nullable
    private final String pushId;
    @Nullable
    private final PushNotification notification;
    @NonNull
    private final Map<String, String> data;

    public PushMessage(@NonNull Map<String, String> data) {
        this.data = data;
        String id = null;
        try {
            String yamp = data.get("yamp");
            if (yamp != null) {
                id = new JSONObject(yamp).optString("a", null);
            }
        } catch (Exception ignore) {
        }
        pushId = id;
        String title = data.get("title");
        String text = data.get("text");
        Integer icon = null;
        try {
            icon = data.get("icon") == null ? null : Integer.valueOf(data.get("icon"));
        } catch (NumberFormatException ignore) {
        }
        notification = title == null && text == null ? null : new PushNotification(title, text, icon);
    }

    @Nullable
    public String getPushId() {
        return pushId;
    }

    @Nullable
    public PushNotification getNotification() {
        return notification;
    }

    @NonNull
    public Map<String, String> getData() {
        return data;
    }

    public boolean isSilent() {
        return notification == null;
    }
}
