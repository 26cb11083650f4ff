/*
 * Builds the bar notification from informer data keyed by string, together with voice, settings,
 * renderer, deep-link and UI inputs.
 */
package ru.yandex.searchlib.notification;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.voice.VoiceEngine;

public interface NotificationCreator {
    /**
     * A rendering failure is signalled by NotificationRenderingException instead of a return
     * value. The small icon image and the bar application package may be null.
     */
    @NonNull
    Notification createNotification(@NonNull Context context,
                                    @NonNull Map<String, InformerData> data,
                                    @NonNull VoiceEngine voiceEngine,
                                    @NonNull NotificationConfig notificationConfig,
                                    @NonNull BarSettings barSettings,
                                    @NonNull InformersSettings informersSettings,
                                    @NonNull TrendSettings trendSettings,
                                    @NonNull NotificationRenderer notificationRenderer,
                                    @NonNull NotificationDeepLinkBuilder deepLinkBuilder,
                                    @NonNull UiConfig uiConfig,
                                    @Nullable Object smallIconImage,
                                    @Nullable String barApplicationPackageName) throws NotificationRenderingException;
}
