// Stand-in for the AppMetrica push SDK, which can't be had here: a person or a test delivers a
// push with YandexMetricaPush.deliverMessage(context, message).
package com.yandex.metrica.push.core.model;

import androidx.annotation.Nullable;

public class PushNotification {
    @Nullable
    private final String title;
    @Nullable
    private final String contentText;
    @Nullable
    private final Integer iconResId;

    public PushNotification(@Nullable String title, @Nullable String contentText, @Nullable Integer iconResId) {
        this.title = title;
        this.contentText = contentText;
        this.iconResId = iconResId;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getContentText() {
        return contentText;
    }

    @Nullable
    public Integer getIconResId() {
        return iconResId;
    }
}
