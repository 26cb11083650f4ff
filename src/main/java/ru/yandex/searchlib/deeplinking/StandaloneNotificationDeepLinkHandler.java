/*
 * Notification deep-link handler for the standalone setup. It fills in the base class's hooks with
 * homepage, settings and search launches. Homepage and search each build a `LaunchStrategy` from
 * steps and launch it right away, and settings starts the intent from `UiConfig`.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.PreferencesManager;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.UiConfig;
import ru.yandex.searchlib.informers.InformerUrlUtil;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.notification.NotificationConfig;
import ru.yandex.searchlib.preferences.search.SearchAvailability;
import ru.yandex.searchlib.search.SearchSettings;
import ru.yandex.searchlib.search.engine.SearchEngine;
import ru.yandex.searchlib.stat.MetricaLogger;

public class StandaloneNotificationDeepLinkHandler extends BaseNotificationDeepLinkHandler {
    @NonNull
    private final SearchEngine searchEngine;
    @NonNull
    private final ClidManager clidManager;
    @NonNull
    private final UiConfig uiConfig;

    public StandaloneNotificationDeepLinkHandler(@NonNull final SearchEngine searchEngine,
                                                 @NonNull final InformersSettings informersSettings,
                                                 @NonNull final ClidManager clidManager,
                                                 @NonNull final MetricaLogger metricaLogger,
                                                 @NonNull final UiConfig uiConfig, @NonNull final MainInformersLaunchStrategyBuilder launchStrategyBuilder,
                                                 @NonNull final NotificationConfig notificationConfig,
                                                 @NonNull final HandlerListener listener) {
        super(clidManager, metricaLogger, informersSettings, launchStrategyBuilder, notificationConfig, listener);
        this.searchEngine = searchEngine;
        this.clidManager = clidManager;
        this.uiConfig = uiConfig;
    }

    @Override
    protected void handleHomepage(@NonNull final Context context,
                                  @NonNull final Uri uri,
                                  @Nullable final Bundle extras) {
        // The homepage always uses the `BAR` entry point, whatever the extras hold. It is set on
        // the clid manager before `getClid` is called with it.
        final AppEntryPoint entryPoint = AppEntryPoint.BAR;
        clidManager.setEntryPoint(entryPoint);
        final String clid = getClid(entryPoint);
        final LaunchStrategy launchStrategy = createLaunchStrategy("logo");
        final Uri mordaUri = InformerUrlUtil.getMordaUri();
        // Steps are added in this order: the morda URI with the clid, then the homepage URI
        // through `YaBroStrategyStep`, then through a generic URI handler.
        final LaunchStrategy searchappStrategy = launchStrategy
                .addStep(
                        new LaunchStrategies.OpenSearchappUriStrategyStep(
                                mordaUri, entryPoint, clid, false));
        final Uri homepageUri = searchEngine.getHomepageUri(context);
        searchappStrategy
                .addStep(
                        new LaunchStrategies.YaBroStrategyStep(homepageUri))
                .addStep(
                        new LaunchStrategies.UriHandlerStrategyStep(homepageUri));
        searchappStrategy.launch(context);
    }

    @Override
    protected void handleSettings(@NonNull final Context context) {
        // Does nothing when no settings intent is configured.
        final Intent settingsIntent = uiConfig.getSettingsIntent(context);
        if (settingsIntent != null) {
            // `FLAG_ACTIVITY_NEW_TASK` allows starting the activity from a context that is not an
            // Activity.
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settingsIntent);
        }
    }

    @Override
    protected void onBeforeLaunch() {
    }

    @Override
    protected void launchSearch(@NonNull final Context context,
                                @NonNull final Uri uri,
                                @NonNull final AppEntryPoint entryPoint,
                                @Nullable final String clid,
                                @Nullable final Bundle extras) {
        final PreferencesManager preferencesManager = SearchLibInternalCommon.getPreferencesManager();
        final Bundle realExtras;
        // Copies the extras so that `saveToBundle` does not change the caller's Bundle. Null
        // extras get an empty Bundle.
        if (extras != null) {
            realExtras = new Bundle(extras);
        } else {
            realExtras = new Bundle();
        }
        // App search is turned on only when search is available and the user preference allows it.
        final boolean searchForApps = SearchAvailability.isAvailable() && preferencesManager.isSearchForApps();
        new SearchSettings(
                preferencesManager.isSaveSearchHistory(),
                searchForApps
        ).saveToBundle(realExtras);
        // A fresh strategy with a single step and no launch listener. The entry point and clid are
        // passed on unchanged.
        new DefaultLaunchStrategy().addStep(
                new LaunchStrategies.LaunchQuerySearchUiStep(uri, SearchLibInternalCommon.getSearchUi(), entryPoint,
                        clid, false, "bar", "android-searchlib-bar", "trend-suggest", realExtras)
        ).launch(context);
    }
}
