/*
 * Renders a static preview of the squared notification bar inside a splash screen. It builds a
 * SearchBarViewModel from the global bar settings and voice engine plus the caller's informer data
 * and config. A preview subclass of SquaredNotificationRenderer turns that model into RemoteViews,
 * which are inflated and added to the container. The subclass swaps the layout and drops behaviour
 * that only a live notification uses.
 */
package ru.yandex.searchlib.splash.renderer;

import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.component.splash.R;
import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.notification.DefaultNotificationConfig;
import ru.yandex.searchlib.notification.NotificationRenderer;
import ru.yandex.searchlib.notification.NotificationRenderingException;
import ru.yandex.searchlib.notification.SearchBarViewModel;
import ru.yandex.searchlib.notification.SquaredNotificationRenderer;
import ru.yandex.searchlib.splash.SplashPreviewRenderer;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.voice.VoiceEngine;

public class SquaredNotificationPreviewRenderer implements SplashPreviewRenderer {

    @Override
    public void render(@NonNull final Context context,
                       @NonNull final ViewGroup container,
                       @NonNull final InformersSettings informersSettings,
                       @NonNull final TrendSettings trendSettings,
                       @NonNull final Map<String, InformerData> informersData,
                       @NonNull final UiConfig config) {
        // A new renderer is made on each call, always with the "dark" theme.
        final NotificationRenderer<SearchBarViewModel> notificationRenderer =
                new SampleSquaredNotificationRenderer("dark");
        // Only NotificationRenderingException is caught; the container then stays without a
        // preview and the error is only logged, while other exceptions from apply or addView
        // propagate.
        try {
            // A fresh DefaultNotificationConfig is passed here instead of the global notification
            // config used to pick the renderer.
            final SearchBarViewModel viewModel = SearchBarViewModel.create(context,
                    SearchLibInternalCommon.getBarSettings(),
                    SearchLibInternalCommon.getVoiceEngine(),
                    new DefaultNotificationConfig(),
                    informersSettings,
                    trendSettings,
                    informersData,
                    config,
                    new NotificationDeepLinkBuilder());
            // RemoteViews.apply inflates against the application context, using container as
            // parent for layout params; it does not attach the result, hence the explicit addView.
            final View view = notificationRenderer.render(context, viewModel)
                    .apply(context.getApplicationContext(), container);
            container.addView(view);
        } catch (final NotificationRenderingException e) {
            Log.error("[SL:SquaredNotificationPreviewRenderer]", "Could not render splash preview", e);
        }
    }

    /**
     * Preview variant of the squared renderer that points at the settings preview layout and wires
     * no voice click.
     */
    static class SampleSquaredNotificationRenderer extends SquaredNotificationRenderer {

        SampleSquaredNotificationRenderer(@NonNull final String theme) {
            super(theme);
        }

        @LayoutRes
        @Override
        protected int getLayoutRes() {
            return R.layout.searchlib_yandex_bar_preview_settings;
        }

        @Override
        protected boolean isVoiceAvailable(@NonNull final Context context,
                                           @NonNull final VoiceEngine voiceEngine,
                                           @Nullable final PendingIntent voicePendingIntent) {
            // Availability depends only on the engine and ignores the pending intent, so voice can
            // count as available even when voicePendingIntent is null.
            return voiceEngine.isAvailable(context);
        }

        @NonNull
        @Override
        protected String getHideBarText(@NonNull final Context context) {
            // An empty string, so the preview carries no hide-bar label text.
            return "";
        }

        @Override
        protected void setVoiceClick(@NonNull final RemoteViews remoteViews,
                                     @Nullable final PendingIntent voicePendingIntent) {
            // no click action in preview
        }
    }
}
