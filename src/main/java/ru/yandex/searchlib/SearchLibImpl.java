/*
 * Core of the standalone library. The constructor passes the configuration and fixed collaborators
 * to the base class, then uses the base getters to build the ids provider, search engine,
 * informers settings and updater, launch strategy builder, bar checker and bar settings. The
 * overrides return these prebuilt objects, and the inner provider class assembles notification
 * deep-link handlers from the same objects.
 */
package ru.yandex.searchlib;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

import ru.yandex.searchlib.auth.IdsProviderWithUserInfo;
import ru.yandex.searchlib.deeplinking.BaseNotificationDeepLinkHandler;
import ru.yandex.searchlib.deeplinking.DeepLinkHandlerManagerImpl;
import ru.yandex.searchlib.deeplinking.DefaultMainInformersLaunchStrategyBuilder;
import ru.yandex.searchlib.deeplinking.MainInformersLaunchStrategyBuilder;
import ru.yandex.searchlib.deeplinking.StandaloneNotificationDeepLinkHandler;
import ru.yandex.searchlib.informers.FilteredInformersSettings;
import ru.yandex.searchlib.informers.InformersConfig;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.informers.InformersUpdater;
import ru.yandex.searchlib.notification.ActiveBarAppChecker;
import ru.yandex.searchlib.notification.BarSettings;
import ru.yandex.searchlib.notification.NotificationDeepLinkHandlerProvider;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.ShowBarChecker;
import ru.yandex.searchlib.notification.SynchronizableBarSettings;
import ru.yandex.searchlib.search.SearchUi;
import ru.yandex.searchlib.search.engine.SearchEngine;
import ru.yandex.searchlib.speechengine.SpeechEngineProvider;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.LocationProviderImpl;
import ru.yandex.searchlib.util.PermissionUtils;
import ru.yandex.searchlib.voice.StandaloneVoiceEngine;

class SearchLibImpl extends BaseSearchLibImpl {

    @NonNull
    private final ShowBarChecker showBarChecker;
    @NonNull
    private final IdsProviderWithUserInfo idsProvider;
    @NonNull
    final InformersUpdater informersUpdater;
    @NonNull
    private final InformersSettings informersSettings;
    @NonNull
    private final BarSettings barSettings;
    /**
     * Created during field initialization, before the constructor body runs, so getInformersConfig
     * already returns it when the settings and the updater are built.
     */
    @NonNull
    private final InformersConfig informersConfig = new YandexInformersConfig();
    @NonNull
    private final SearchEngine searchEngine;
    @NonNull
    private final MainInformersLaunchStrategyBuilder mainInformersLaunchStrategyBuilder;

    SearchLibImpl(@NonNull final Application application,
                  @NonNull final BaseStandaloneSearchLibConfiguration configuration,
                  @Nullable final NotificationPreferences preferences,
                  @Nullable final Executor executor) {
        // The base receives a new stats logger and deep-link manager, with null for three optional
        // collaborators. Every getter used below reads state that this call set up.
        super(
                application,
                configuration,
                configuration.getNotificationConfig(),
                preferences,
                executor,
                new MetricaLogger(),
                null,
                configuration.statCounterSenderFactory, new DeepLinkHandlerManagerImpl(),
                null,
                null
        );

        // One location provider is shared by the search engine and the informers updater.
        final LocationProviderImpl locationProvider = new LocationProviderImpl(context);
        // Must be assigned before the search engine and the updater are built, because both read
        // it back through the overridden getIdsProvider.
        this.idsProvider = new StandaloneIdsProviderWrapper(
                configuration.getIdsProvider(),
                getLocalPreferencesHelper()
        );

        this.searchEngine = configuration.getSearchEngineFactory().create(
                getContext(),
                getIdsProvider(),
                locationProvider,
                getClidManager(),
                getNotificationPreferences()
        );

        // Filters the informers config by the notification preferences. The same object is
        // returned by loadInformersSettings and handed to every deep-link handler.
        this.informersSettings = new FilteredInformersSettings(getInformersConfig(), getNotificationPreferences());

        // The main and alternate trend configs are combined into one for bar and widget.
        this.informersUpdater = configuration.informersUpdaterFactory.createUpdater(
                getContext(),
                getIdsProvider(),
                locationProvider,
                getRegionProvider(),
                getClidManager(),
                getLocalPreferencesHelper(),
                getInformersConfig(),
                getInformersConsumers(),
                getInformersProviders(),
                new BarAndWidgetTrendConfig(getTrendConfig(), getAlternateTrendConfig()),
                getJsonCache(),
                getRequestExecutorFactory(),
                getTimeMachine(),
                getMetricaLogger()
        );

        this.mainInformersLaunchStrategyBuilder = new DefaultMainInformersLaunchStrategyBuilder();

        this.showBarChecker = new ActiveBarAppChecker(getClidManager(), getNotificationPreferences());

        // The bar component may adjust or replace the settings built over the notification
        // preferences, and its return value is what gets kept.
        this.barSettings = getBarComponent().applySettings(new SynchronizableBarSettings(getNotificationPreferences()));
    }

    @NonNull
    @Override
    protected NotificationDeepLinkHandlerProvider getDeepLinkHandlerProvider() {
        return new StandaloneNotificationDeepLinkHandlerProvider();
    }

    @NonNull
    @Override
    ShowBarChecker createShowBarChecker() {
        // Returns the single checker built in the constructor, not a new one per call.
        return showBarChecker;
    }

    @Override
    protected void initSearchUi(@NonNull SearchUi searchUi) {
        // Ties the search UI's deep links to the search engine built in the constructor.
        searchUi.setupDeepLinks(getDeepLinkHandlerManager(), searchEngine);
    }

    @NonNull
    @Override
    InformersSettings loadInformersSettings() {
        return informersSettings;
    }

    @NonNull
    @Override
    BarSettings getBarSettings() {
        return barSettings;
    }

    @Override
    boolean canShowBar(@NonNull final Context context) {
        // The bar may show only when the voice engine yields a speech provider for this context
        // and every permission that provider lists is granted. A null provider means no bar.
        final SpeechEngineProvider speechEngineProvider = getVoiceEngine().getSpeechEngineProvider(context);
        return speechEngineProvider != null && PermissionUtils.areAllPermissionsGranted(context, speechEngineProvider.getPermissions());
    }

    @NonNull
    @Override
    IdsProviderWithUserInfo getIdsProvider() {
        return idsProvider;
    }

    @NonNull
    @Override
    InformersConfig getInformersConfig() {
        return informersConfig;
    }

    @NonNull
    SearchEngine getSearchEngine() {
        return searchEngine;
    }

    @NonNull
    @Override
    StandaloneVoiceEngine getVoiceEngine() {
        // Narrows the base voice engine to the standalone type, which canShowBar needs.
        return (StandaloneVoiceEngine) super.getVoiceEngine();
    }

    @NonNull
    @Override
    InformersUpdater getInformersUpdater() {
        return informersUpdater;
    }

    @NonNull
    @Override
    MainInformersLaunchStrategyBuilder getLaunchStrategyBuilder() {
        return mainInformersLaunchStrategyBuilder;
    }

    @Override
    boolean isBarLegacy() {
        return false;
    }

    /**
     * An inner, non-static class, so the handlers it builds use the objects of the enclosing
     * instance.
     */
    class StandaloneNotificationDeepLinkHandlerProvider implements NotificationDeepLinkHandlerProvider {

        @NonNull
        @Override
        public BaseNotificationDeepLinkHandler createHandler(@NonNull BaseNotificationDeepLinkHandler.HandlerListener listener) {
            // Builds a new handler on every call, wired to the listener passed in.
            return new StandaloneNotificationDeepLinkHandler(
                    SearchLibImpl.this.getSearchEngine(),
                    SearchLibImpl.this.loadInformersSettings(),
                    SearchLibImpl.this.getClidManager(),
                    SearchLibImpl.this.getMetricaLogger(),
                    SearchLibImpl.this.getUiConfig(),
                    SearchLibImpl.this.getLaunchStrategyBuilder(),
                    SearchLibImpl.this.getNotificationConfig(),
                    listener
            );
        }

    }

}
