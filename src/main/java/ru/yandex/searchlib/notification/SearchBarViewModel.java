/*
 * Bundles the inputs that one search bar notification render needs, including a pending intent for
 * each bar action. create reads the trend informer when trends are enabled and feeds its query,
 * title and type into every deep link. It marks each link to ask about turning the bar off when
 * the search bar is visible, and builds all intents with FLAG_UPDATE_CURRENT. The voice intent is
 * built only when the voice engine is available. The constructor is private, so create is the only
 * way to make an instance.
 */
package ru.yandex.searchlib.notification;

import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.informers.trend.TrendData;
import ru.yandex.searchlib.voice.VoiceEngine;

/**
 * Values sit in package-private fields for code in this package to read; all but searchIntent are
 * final.
 */
public class SearchBarViewModel {
    @NonNull
    final VoiceEngine voiceEngine;
    @NonNull
    final NotificationConfig notificationConfig;
    @NonNull
    final InformersSettings informersSettings;
    @NonNull
    final TrendSettings trendSettings;
    @NonNull
    final Map<String, InformerData> informerData;
    @NonNull
    final UiConfig uiConfig;
    @NonNull
    PendingIntent searchIntent;
    @Nullable
    final PendingIntent browserIntent;
    @Nullable
    final PendingIntent tabIntent;
    @Nullable
    final PendingIntent voiceIntent;
    @Nullable
    final PendingIntent settingsIntent;
    @NonNull
    final NotificationDeepLinkBuilder deepLinkBuilder;

    private SearchBarViewModel(
            @NonNull final VoiceEngine voiceEngine,
            @NonNull final NotificationConfig notificationConfig,
            @NonNull final InformersSettings informersSettings,
            @NonNull final TrendSettings trendSettings,
            @NonNull final Map<String, InformerData> informerData,
            @NonNull final UiConfig uiConfig,
            @NonNull final PendingIntent searchIntent,
            @Nullable final PendingIntent browserIntent,
            @Nullable final PendingIntent tabIntent,
            @Nullable final PendingIntent voiceIntent,
            @Nullable final PendingIntent settingsIntent,
            @NonNull final NotificationDeepLinkBuilder deepLinkBuilder) {
        this.voiceEngine = voiceEngine;
        this.notificationConfig = notificationConfig;
        this.informersSettings = informersSettings;
        this.trendSettings = trendSettings;
        this.informerData = informerData;
        this.uiConfig = uiConfig;
        this.searchIntent = searchIntent;
        this.browserIntent = browserIntent;
        this.tabIntent = tabIntent;
        this.voiceIntent = voiceIntent;
        this.settingsIntent = settingsIntent;
        this.deepLinkBuilder = deepLinkBuilder;
    }

    @NonNull
    public static SearchBarViewModel create(@NonNull final Context context,
                                            @NonNull final BarSettings barSettings,
                                            @NonNull final VoiceEngine voiceEngine,
                                            @NonNull final NotificationConfig notificationConfig,
                                            @NonNull final InformersSettings informersSettings,
                                            @NonNull final TrendSettings trendSettings,
                                            @NonNull final Map<String, InformerData> informerData,
                                            @NonNull final UiConfig uiConfig,
                                            @NonNull final NotificationDeepLinkBuilder deepLinkBuilder) {
        // When the search bar is visible, every link built below is asked to offer turning the bar
        // off.
        final boolean showPrivacyCard = barSettings.isSearchBarVisible();

        final String query;
        final String title;
        final String type;

        // Trend data is used only when trends are enabled and a "trend" entry exists; the entry is
        // cast to TrendData, so it must hold that type.
        final TrendData trendData = trendSettings.isTrendEnabled()
                ? (TrendData) informerData.get("trend")
                : null;
        if (trendData != null) {
            query = trendData.getQuery();
            title = trendData.getTitle();
            type = trendData.getType();
        } else {
            // Without trend data, all three trend values are null and are passed as such to
            // withTrend.
            query = null;
            title = null;
            type = null;
        }

        // FLAG_UPDATE_CURRENT makes a new render replace the extras of an existing matching
        // PendingIntent instead of keeping the old ones.
        final PendingIntent searchIntent = deepLinkBuilder
                .contentLink()
                .askForTurnOff(showPrivacyCard)
                .withTrend(query, title, type)
                .createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);

        final PendingIntent browserIntent = deepLinkBuilder
                .queryLink()
                .withTrend(query, title, type)
                .askForTurnOff(showPrivacyCard)
                .createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);

        final PendingIntent tabIntent = deepLinkBuilder.searchButtonLink()
                .askForTurnOff(showPrivacyCard)
                .withTrend(query, title, type)
                .createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);

        // Null when voice input is unavailable; voiceIntent is declared nullable for this case.
        final PendingIntent voiceIntent = voiceEngine.isAvailable(context)
                ? deepLinkBuilder.voiceLink()
                .withTrend(query, title, type)
                .askForTurnOff(showPrivacyCard)
                .createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT)
                : null;

        // The settings link carries the same trend values and turn-off flag as the other links.
        final PendingIntent settingsIntent = deepLinkBuilder.settingsLink()
                .withTrend(query, title, type)
                .askForTurnOff(showPrivacyCard)
                .createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);


        // Argument order must match the private constructor: the five intents follow uiConfig in
        // search, browser, tab, voice, settings order, then the deep link builder.
        return new SearchBarViewModel(voiceEngine,
                notificationConfig, informersSettings, trendSettings, informerData, uiConfig,
                searchIntent, browserIntent, tabIntent, voiceIntent, settingsIntent,
                deepLinkBuilder
        );
    }

}
