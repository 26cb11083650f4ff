/*
 * Builds the bar notification in three steps. initBuilder sets the icon, the time, the visibility
 * flags and an optional sort key. applyViews renders the content views and the tap intent, and
 * build produces the Notification. A missing view model is created from the passed settings and
 * informer data, and subclasses can change the builder or the views by overriding the protected
 * steps.
 */
package ru.yandex.searchlib.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.informers.NoInformersSettings;
import ru.yandex.searchlib.voice.VoiceEngine;

public class BarNotificationCreator implements NotificationCreator {

    /**
     * The renderer is taken raw and the view model as Object, so subclasses can supply other model
     * types; rendering errors propagate to the caller.
     */
    @Override
    @NonNull
    public Notification createNotification(@NonNull final Context context,
                                           @NonNull final Map<String, InformerData> informerData,
                                           @NonNull final VoiceEngine voiceEngine,
                                           @NonNull final NotificationConfig notificationConfig,
                                           @NonNull final BarSettings settings,
                                           @NonNull final InformersSettings informersSettings,
                                           @NonNull final TrendSettings trendSettings,
                                           @NonNull final NotificationRenderer renderer,
                                           @NonNull final NotificationDeepLinkBuilder deepLinkBuilder,
                                           @NonNull final UiConfig uiConfig,
                                           @Nullable final Object viewModel,
                                           @Nullable final String sortKey) throws NotificationRenderingException {
        // The builder must exist before views are applied, since applyViews only adds content and
        // the intent to it.
        final SearchLibNotification.Builder builder = initBuilder(context, informerData, voiceEngine, notificationConfig, settings, informersSettings, trendSettings, renderer, deepLinkBuilder, uiConfig, viewModel, sortKey);

        applyViews(context, builder, informerData, voiceEngine, notificationConfig, settings, informersSettings, trendSettings, renderer, deepLinkBuilder, uiConfig, viewModel);

        return builder.build();

    }

    /**
     * viewModel is reassigned locally, so a model created here does not reach the caller.
     */
    protected void applyViews(@NonNull final Context context,
                              @NonNull final SearchLibNotification.Builder builder,
                              @NonNull final Map<String, InformerData> informerData,
                              @NonNull final VoiceEngine voiceEngine,
                              @NonNull final NotificationConfig notificationConfig,
                              @NonNull final BarSettings settings,
                              @NonNull final InformersSettings informersSettings,
                              @NonNull final TrendSettings trendSettings,
                              @NonNull final NotificationRenderer renderer,
                              @NonNull final NotificationDeepLinkBuilder deepLinkBuilder,
                              @NonNull final UiConfig uiConfig,
                              @Nullable Object viewModel) throws NotificationRenderingException {
        // Builds a SearchBarViewModel from the settings when the caller passes none, as
        // BarNotificationController does.
        if (viewModel == null) {
            viewModel = SearchBarViewModel.create(context, settings, voiceEngine, notificationConfig, informersSettings, trendSettings, informerData, uiConfig, deepLinkBuilder);
        }
        // On Android 12 and later, a second, compact view is rendered from a model built with
        // NoInformersSettings and NoPrefsUiConfig, while the expanded view shows the full model; a
        // model that is not a SearchBarViewModel always takes the single-view branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && viewModel instanceof SearchBarViewModel) {
            RemoteViews compactView = renderer.render(context, SearchBarViewModel.create(
                    context, settings, voiceEngine, notificationConfig, new NoInformersSettings(), trendSettings, informerData, new NoPrefsUiConfig(), deepLinkBuilder
            ));
            // The expanded view uses the caller's model, or the newly created one, unchanged.
            RemoteViews expandedView = renderer.render(context, viewModel);
            // setContent holds the collapsed view, and the big content view holds the full one.
            builder.setContent(compactView).setCustomBigContentView(expandedView);
        } else {
            // Below Android 12, or for other model types, one rendered view is the whole content.
            builder.setContent(renderer.render(context, viewModel));
        }
        // The tap intent is the view model's searchIntent; any other model type leaves the content
        // intent null.
        builder.setContentIntent(
                viewModel instanceof SearchBarViewModel ? ((SearchBarViewModel)viewModel).searchIntent : null
        );
    }

    /**
     * Subclasses can override this to start from another builder; here it only copies the
     * importance flag from the notification config.
     */
    @NonNull
    protected SearchLibNotification.Builder createBuilder(@NonNull final Context context, @Nullable final Object viewModel, @NonNull final NotificationConfig notificationConfig) {
        return SearchLibNotification.createDefaultBuilder(context)
                .setImportant(notificationConfig.isImportant());
    }

    @NonNull
    protected SearchLibNotification.Builder initBuilder(@NonNull final Context context,
                                                        @NonNull final Map<String, InformerData> informerData,
                                                        @NonNull final VoiceEngine voiceEngine,
                                                        @NonNull final NotificationConfig notificationConfig,
                                                        @NonNull final BarSettings settings,
                                                        @NonNull final InformersSettings informersSettings,
                                                        @NonNull final TrendSettings trendSettings,
                                                        @NonNull final NotificationRenderer renderer,
                                                        @NonNull final NotificationDeepLinkBuilder deepLinkBuilder,
                                                        @NonNull final UiConfig uiConfig,
                                                        @Nullable Object viewModel,
                                                        @Nullable final String sortKey) throws NotificationRenderingException {
        // createBuilder is called first, so a builder returned by an override still receives the
        // common fields below.
        SearchLibNotification.Builder builder =
                createBuilder(context, viewModel, notificationConfig);
        // setPublic follows isOngoing from the settings, while setOngoing is always true. These
        // are separate flags.
        builder.setSmallIcon(R.drawable.searchlib_notification_icon)
                .setWhen(System.currentTimeMillis())
                .setPublic(settings.isOngoing())
                .setOngoing(true);
        // The sort key is applied only when given; BarNotificationController passes null.
        if (sortKey != null) {
            builder.setSortKey(sortKey);
        }
        return builder;
    }

    /**
     * A UiConfig that offers no preferences or settings intents and reports prefs as disabled and
     * the UI as not customized; it is used for the compact Android 12 view.
     */
    static class NoPrefsUiConfig implements UiConfig {
        @Nullable
        @Override
        public Intent getPrefsIntent(@NonNull Context context) {
            return null;
        }

        @Override
        public boolean isPrefsEnabled() {
            return false;
        }

        @Override
        public boolean isCustomized() {
            return false;
        }

        @Nullable
        @Override
        public Intent getSettingsIntent(@NonNull Context context) {
            return null;
        }
    }
}
