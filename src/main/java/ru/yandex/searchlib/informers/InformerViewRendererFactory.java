package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.notification.NotificationConfig;

/**
 * Makes the bar's renderer for one informer kind. The data may be null when nothing is loaded yet.
 */
public interface InformerViewRendererFactory {

    @NonNull
    InformerViewRenderer createRenderer(@NonNull Context context,
                                        @NonNull NotificationConfig config,
                                        @Nullable InformerData data,
                                        @NonNull NotificationDeepLinkBuilder deepLinkBuilder);
}
