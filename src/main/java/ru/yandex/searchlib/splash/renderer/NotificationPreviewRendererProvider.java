/*
 * Chooses the preview renderer from the notification style in the global config; every style
 * value, "squared" or not, yields a SquaredNotificationPreviewRenderer.
 */
package ru.yandex.searchlib.splash.renderer;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.splash.SplashPreviewRenderer;

public class NotificationPreviewRendererProvider {

    @NonNull
    public static SplashPreviewRenderer create() {
        final String type = SearchLibInternalCommon.getNotificationConfig().getStyle();
        switch (type) {
            case "squared":
            default:
                return new SquaredNotificationPreviewRenderer();
        }
    }
}
