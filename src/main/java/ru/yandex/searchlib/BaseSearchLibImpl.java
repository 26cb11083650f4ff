/*
 * Builds and holds the shared services of the search library for one Application. The constructor
 * turns a configuration plus optional dependencies into concrete objects, using a default whenever
 * an argument or setting is null. Subclasses supply the abstract pieces, such as the informers
 * updater, ids provider, bar settings and show-bar checks. init hooks the uncaught-exception
 * handler and starts background preference and clid work. start wires deep links, informer
 * consumers, widgets and notification restarts. The clid manager, notification preferences, local
 * preferences helper and executor built here are shared by the install manager, clid connectors
 * and day-use reporter.
 */
package ru.yandex.searchlib;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.yandex.searchlib.network2.RequestExecutorFactory;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ru.yandex.common.clid.ChooseHolderStrategy;
import ru.yandex.common.clid.ClidBroadcastReceiver;
import ru.yandex.common.clid.ClidManager;
import ru.yandex.common.clid.ClidManagerBehavior;
import ru.yandex.common.clid.ClidRetriever;
import ru.yandex.common.clid.ClidServiceConnector;
import ru.yandex.common.clid.DefaultClidManagerBehavior;
import ru.yandex.common.clid.DefaultSyncPreferencesStrategy;
import ru.yandex.common.clid.MaxVersionApplicationChangedListener;
import ru.yandex.common.clid.SearchappPriorityHolderStrategy;
import ru.yandex.common.clid.SyncPreferencesStrategy;
import ru.yandex.searchlib.auth.IdsProviderWithUserInfo;
import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.deeplinking.CommonSearchlibDeepLinkHandler;
import ru.yandex.searchlib.deeplinking.DeepLinkHandlerManager;
import ru.yandex.searchlib.deeplinking.DefaultMainInformersLaunchStrategyBuilder;
import ru.yandex.searchlib.deeplinking.MainInformersLaunchStrategyBuilder;
import ru.yandex.searchlib.informers.BarInformersConsumerSettings;
import ru.yandex.searchlib.informers.InformersConfig;
import ru.yandex.searchlib.informers.InformersConsumers;
import ru.yandex.searchlib.informers.InformersProvider;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.informers.InformersUpdater;
import ru.yandex.searchlib.informers.TimeMachine;
import ru.yandex.searchlib.notification.BarComponent;
import ru.yandex.searchlib.notification.BarDayUseReporter;
import ru.yandex.searchlib.notification.BarDayUseStat;
import ru.yandex.searchlib.notification.BarSettings;
import ru.yandex.searchlib.notification.DefaultBarComponent;
import ru.yandex.searchlib.notification.DefaultNotificationStarterProvider;
import ru.yandex.searchlib.notification.DeviceBan;
import ru.yandex.searchlib.notification.NotificationConfig;
import ru.yandex.searchlib.notification.NotificationDeepLinkHandlerProvider;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationStarter;
import ru.yandex.searchlib.notification.NotificationStarterHelper;
import ru.yandex.searchlib.notification.NotificationStarterProvider;
import ru.yandex.searchlib.notification.NotificationUtils;
import ru.yandex.searchlib.notification.ShowBarChecker;
import ru.yandex.searchlib.preferences.InformersDataSetterFactory;
import ru.yandex.searchlib.preferences.InformersDataSetterFactoryImpl;
import ru.yandex.searchlib.preferences.LocalPreferences;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.region.EmptyRegionProvider;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.search.SearchUi;
import ru.yandex.searchlib.stat.CommonStatCounterSender;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.stat.ParamsBuilder;
import ru.yandex.searchlib.stat.StatCounterSender;
import ru.yandex.searchlib.stat.StatCounterSenderFactory;
import ru.yandex.searchlib.stat.StatHelper;
import ru.yandex.searchlib.util.ApplicationUtils;
import ru.yandex.searchlib.util.DeviceUtils;
import ru.yandex.searchlib.util.LocationProvider;
import ru.yandex.searchlib.util.LocationProviderImpl;
import ru.yandex.searchlib.util.PrefsHacksExceptionHandler;
import ru.yandex.searchlib.util.SlExecutors;
import ru.yandex.searchlib.voice.VoiceEngine;
import ru.yandex.searchlib.widget.DefaultWidgetFeaturesConfig;
import ru.yandex.searchlib.widget.WidgetComponent;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;
import ru.yandex.searchlib.widget.WidgetUpdateHelper;

abstract class BaseSearchLibImpl {

    @NonNull
    private final InformersConsumers informersConsumers = new InformersConsumers();
    /**
     * Runs the background preference check and is handed to the clid manager, install manager and
     * clid retriever. It falls back to AsyncTask.SERIAL_EXECUTOR, so tasks queued there run one at
     * a time, in line with other tasks on that executor.
     */
    @NonNull
    private final Executor executor;
    @NonNull
    protected final Context context;
    @NonNull
    private final NotificationConfig notificationConfig;
    @NonNull
    private final DeepLinkHandlerManager deepLinkHandlerManager;
    @NonNull
    private final StatCounterSender statCounterSender;

    @NonNull
    final MetricaLogger metricaLogger;
    @NonNull
    private final SyncPreferencesStrategy syncPreferencesStrategy;
    /**
     * Created lazily by getPreferencesManager. The field is volatile so that, under double-checked
     * locking, a thread that sees it non-null also sees a fully built object.
     */
    @Nullable
    private volatile PreferencesManager preferencesManager;

    @NonNull
    final NotificationPreferences notificationPreferences;
    @NonNull
    final LocalPreferencesHelper localPreferencesHelper;
    @NonNull
    private final ClidManager clidManager;
    @NonNull
    private final UiConfig uiConfig;
    @Nullable
    private final List<WidgetComponent> widgetComponents;
    @Nullable
    private final SplashConfig splashConfig;
    /**
     * Holds settings.isCacheEnabled(), which runInstall passes as the last argument of
     * installBarAndWidgetDelayed.
     */
    private final boolean installFlag;
    @NonNull
    private final InstallManager installManager;

    @NonNull
    private final TrendConfig trendConfig;
    @NonNull
    private final TrendConfig alternateTrendConfig;
    @NonNull
    private final TrendSettings trendSettings;
    @NonNull
    private final ClidServiceConnector clidServiceConnector;
    @NonNull
    private final ClidRetriever clidRetriever;
    @NonNull
    private final JsonCache jsonCache;
    @NonNull
    private final RequestExecutorFactory requestExecutorFactory;
    @NonNull
    private final SearchLibCommunicationConfig communicationConfig;
    @NonNull
    private final VoiceEngine voiceEngine;
    @NonNull
    private final Collection<InformersProvider> informersProviders;
    @NonNull
    private final SearchUi searchUi;
    @NonNull
    private final Executor updateExecutor;
    @NonNull
    private final TimeMachine timeMachine;
    @NonNull
    private final BarDayUseReporter barDayUseReporter;
    @NonNull
    private final MainInformersLaunchStrategyBuilder launchStrategyBuilder;
    @NonNull
    private final RegionProvider regionProvider;
    @NonNull
    private final LocationProvider locationProvider;
    @NonNull
    private final NotificationStarterProvider notificationStarterProvider;
    @NonNull
    private final WidgetFeaturesConfig widgetFeaturesConfig;
    @NonNull
    private final BarComponent barComponent;
    @Nullable
    private final UpdateHandlerListener updateHandlerListener;
    /**
     * Holds settings.isLegacyMode(), which isBarEnabled returns unchanged.
     */
    private final boolean barEnabled;

    protected BaseSearchLibImpl(@NonNull final Application application,
                                @NonNull final BaseSearchLibConfiguration settings,
                                @NonNull final NotificationConfig notificationConfig,
                                @Nullable final NotificationPreferences notificationPreferences,
                                @Nullable final Executor executor,
                                @NonNull final MetricaLogger metricaLogger,
                                @Nullable final ClidManagerBehavior clidManagerBehavior,
                                @Nullable final StatCounterSenderFactory statCounterSenderFactory,
                                @NonNull final DeepLinkHandlerManager deepLinkHandlerManager,
                                @Nullable final InformersDataSetterFactory informersDataSetterFactory,
                                @Nullable final NotificationStarterProvider notificationStarterProvider) {
        // Assignment order matters. notificationPreferences and localPreferencesHelper are built
        // before clidManager and installManager take them. widgetComponents is set before
        // getAutoInstallWidget reads it for the install manager. clidManager exists before the
        // day-use reporter fetches it through getClidManager.
        this.executor = executor != null ? executor : AsyncTask.SERIAL_EXECUTOR;
        context = application;
        this.notificationConfig = notificationConfig;
        this.deepLinkHandlerManager = deepLinkHandlerManager;
        statCounterSender = statCounterSenderFactory != null
                ? statCounterSenderFactory.create(application)
                : new CommonStatCounterSender(application);
        this.metricaLogger = metricaLogger;
        SyncPreferencesStrategy syncPreferencesStrategy = settings.getSyncPreferencesStrategy();
        if (syncPreferencesStrategy == null) {
            syncPreferencesStrategy = new DefaultSyncPreferencesStrategy(application, metricaLogger);
        }
        this.syncPreferencesStrategy = syncPreferencesStrategy;
        // An injected NotificationPreferences is used as given. Otherwise one is built on the sync
        // strategy chosen just above, so that strategy must be resolved first.
        this.notificationPreferences = notificationPreferences != null ? notificationPreferences :
                new NotificationPreferences(application, notificationConfig, metricaLogger, syncPreferencesStrategy);
        final LocalPreferences localPreferences = new LocalPreferences(context,
                informersDataSetterFactory != null ? informersDataSetterFactory : new InformersDataSetterFactoryImpl());
        this.localPreferencesHelper = new LocalPreferencesHelper(context, localPreferences);

        ChooseHolderStrategy chooseHolderStrategy = settings.getChooseHolderStrategy();
        if (chooseHolderStrategy == null) {
            chooseHolderStrategy = new SearchappPriorityHolderStrategy();
        }
        // The clid manager shares this instance's executor and both preference objects. The holder
        // strategy defaults to SearchappPriorityHolderStrategy when settings give none.
        clidManager = new ClidManager(application, "ru.yandex.searchplugin",
                this.executor, this.notificationPreferences, this.localPreferencesHelper,
                clidManagerBehavior != null ? clidManagerBehavior : new DefaultClidManagerBehavior(),
                chooseHolderStrategy);
        uiConfig = settings.getUiConfig();
        splashConfig = settings.getSplashConfig();
        widgetComponents = settings.getWidgetComponents();
        installFlag = settings.isCacheEnabled();
        // getAutoInstallWidget() is evaluated once here, so the install manager keeps whichever
        // widget was the first auto-install one at construction time.
        installManager = new InstallManager(application, this.notificationPreferences,
                clidManager, this.executor, this.localPreferencesHelper,
                metricaLogger,
                splashConfig,
                getAutoInstallWidget(),
                settings.getSplashLauncher(),
                settings.getDeviceScreenChecker());

        // The primary and second trend configs are each defaulted independently through
        // SimpleTrendConfig.createDefault(). Only the primary one feeds trendSettings; the second
        // is only exposed through getAlternateTrendConfig.
        trendConfig = settings.getTrendConfig() != null ? settings.getTrendConfig() :
                SimpleTrendConfig.createDefault();
        alternateTrendConfig = settings.getSecondTrendConfig() != null ? settings.getSecondTrendConfig() :
                SimpleTrendConfig.createDefault();
        trendSettings = new FilteredBarTrendSettings(this.notificationPreferences, trendConfig);
        clidServiceConnector = new ClidServiceConnector(application, clidManager, metricaLogger);
        clidRetriever = new ClidRetriever(application, clidManager, this.executor, metricaLogger);
        jsonCache = new JsonCache(application);
        // requestExecutorFactory, communicationConfig, voiceEngine, searchUi and timeMachine are
        // copied from settings with no fallback. Their @NonNull getters therefore rely on settings
        // returning non-null values.
        requestExecutorFactory = settings.getRequestExecutorFactory();
        communicationConfig = settings.getCommunicationConfig();
        voiceEngine = settings.getVoiceEngine();
        Collection<InformersProvider> informersProviders = settings.getInformersProviders();
        // A null providers collection becomes an immutable empty list. getInformersProviders never
        // returns null, but the default list cannot be added to.
        this.informersProviders = informersProviders != null ? informersProviders : Collections.<InformersProvider>emptyList();
        searchUi = settings.getSearchUi();
        Executor updateExecutor = settings.getExecutor();
        // Without an executor in settings, each instance creates its own single-thread executor
        // for updates.
        this.updateExecutor = updateExecutor != null ? updateExecutor : Executors.newSingleThreadExecutor();
        timeMachine = settings.getTimeMachine();
        // The reporter is built through the getters, so clidManager, notificationPreferences,
        // localPreferencesHelper and metricaLogger must all be assigned before this point.
        barDayUseReporter = new BarDayUseReporter(context, getClidManager(),
                getNotificationPreferences(),
                getLocalPreferencesHelper(),
                new BarDayUseStat(getMetricaLogger()));
        MainInformersLaunchStrategyBuilder launchStrategyBuilder = settings.getMainInformersLaunchStrategyBuilder();
        this.launchStrategyBuilder = launchStrategyBuilder != null ?
                launchStrategyBuilder :
                new DefaultMainInformersLaunchStrategyBuilder();
        RegionProvider regionProvider = settings.getRegionProvider();
        // Missing region and location providers fall back to EmptyRegionProvider and
        // LocationProviderImpl on the application.
        this.regionProvider = regionProvider != null ? regionProvider : new EmptyRegionProvider();
        LocationProvider locationProvider = settings.getLocationProvider();
        this.locationProvider = locationProvider != null ? locationProvider : new LocationProviderImpl(application);
        this.notificationStarterProvider = notificationStarterProvider != null ? notificationStarterProvider :
                new DefaultNotificationStarterProvider();
        // The widget features setting is consulted only when at least one widget exists. With null
        // or empty widgets, WidgetFeaturesConfig.DEFAULT is used even if settings supply a config.
        if (widgetComponents != null && !widgetComponents.isEmpty()) {
            WidgetFeaturesConfig widgetFeaturesConfig = settings.getWidgetFeaturesConfig();
            this.widgetFeaturesConfig = widgetFeaturesConfig != null ? widgetFeaturesConfig :
                    new DefaultWidgetFeaturesConfig();
        } else {
            this.widgetFeaturesConfig = WidgetFeaturesConfig.DEFAULT;
        }
        BarComponent barComponent = settings.getBarComponent();
        this.barComponent = barComponent != null ? barComponent : new DefaultBarComponent();
        updateHandlerListener = settings.getUpdateHandlerListener();
        barEnabled = settings.isLegacyMode();
    }

    @NonNull
    NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    @NonNull
    NotificationPreferences getNotificationPreferences() {
        return notificationPreferences;
    }

    @NonNull
    NotificationStarter getNotificationStarter() {
        // Asks the provider for a starter on every call; nothing is cached here.
        return notificationStarterProvider.getStarter(context);
    }

    @NonNull
    PreferencesManager getPreferencesManager() {
        // The first check avoids locking once the manager exists. The second check, inside the
        // lock, keeps two racing threads from building two managers.
        if (preferencesManager == null) {
            synchronized (this) {
                if (preferencesManager == null) {
                    preferencesManager = new PreferencesManager(context, syncPreferencesStrategy);
                }
            }
        }
        return preferencesManager;
    }

    @NonNull
    RegionProvider getRegionProvider() {
        return regionProvider;
    }

    @NonNull
    RequestExecutorFactory getRequestExecutorFactory() {
        return requestExecutorFactory;
    }

    @NonNull
    SearchUi getSearchUi() {
        return searchUi;
    }

    @NonNull
    Collection<InformersProvider> getInformersProviders() {
        return informersProviders;
    }

    @NonNull
    StatCounterSender getStatCounterSender() {
        return statCounterSender;
    }

    @NonNull
    TimeMachine getTimeMachine() {
        return timeMachine;
    }

    @NonNull
    UiConfig getUiConfig() {
        return uiConfig;
    }

    @Nullable
    UpdateHandlerListener getUpdateHandlerListener() {
        return updateHandlerListener;
    }

    @NonNull
    VoiceEngine getVoiceEngine() {
        return voiceEngine;
    }

    /**
     * @return First widget component with auto install enabled, or null.
     */
    @Nullable
    public WidgetComponent getAutoInstallWidget() {
        // Scans in list order and returns the first match. A null list and a list without any
        // auto-install widget both give null.
        if (widgetComponents != null) {
            for (final WidgetComponent widgetComponent : widgetComponents) {
                if (widgetComponent.isAutoInstallEnabled()) {
                    return widgetComponent;
                }
            }
        }
        return null;
    }

    @Nullable
    public List<WidgetComponent> getWidgetComponents() {
        return widgetComponents;
    }

    boolean isWidgetAvailable() {
        return widgetComponents != null && !widgetComponents.isEmpty();
    }

    boolean isSearchLibReady() {
        // True only once readyLatch has counted down to zero. This check never blocks.
        return SearchLibCommon.readyLatch.getCount() == 0;
    }

    boolean isBarDisabled() {
        // The inverse of isBarAvailable, so it reflects only the notification-enabled preference.
        return !isBarAvailable();
    }

    boolean isBarVisible() {
        // Requires both the notification preference and the subclass's canShowBar. canShowBar is
        // checked against the stored application context.
        return isBarAvailable() && canShowBar(context);
    }

    boolean isAvailableInContext(@NonNull final Context context) {
        // Availability here is decided entirely by the voice engine for the given context.
        return getVoiceEngine().isAvailable(context);
    }

    @WorkerThread
    void awaitInitialization() {
        try {
            // Blocks until initLatch reaches zero, so it must run on a worker thread. On interrupt
            // the flag is restored and the method returns early, so initialization may still be
            // pending.
            SearchLibCommon.initLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void stop() {
        // Only the informers updater is released. Handlers, listeners and deep links registered by
        // init or start are not undone here.
        getInformersUpdater().release();
    }

    @NonNull
    WidgetFeaturesConfig getWidgetFeaturesConfig() {
        return widgetFeaturesConfig;
    }

    @NonNull
    TrendConfig getAlternateTrendConfig() {
        return alternateTrendConfig;
    }

    @WorkerThread
    @VisibleForTesting
    void checkPreferences() {
        // A needed migration counts as a fresh install: clid broadcast, startup version saved,
        // install reported. A changed startup version counts as an update: clid sync, version
        // saved, update reported. Saving the version in each branch keeps the same change from
        // being reported again on the next check.
        LocalPreferences localPreferences = localPreferencesHelper.getMigratedPreferences();
        if (localPreferencesHelper.isMigrationNeeded()) {
            triggerClidBroadcast();
            localPreferences.saveStartupVersion();

            metricaLogger.reportInstall();
        }
        if (localPreferences.isStartupVersionChanged()) {
            triggerClidSync();
            localPreferences.saveStartupVersion();

            metricaLogger.reportUpdate();
        }
    }

    private void runPreferencesCheck() {
        // Posts the check to executor, so init returns without waiting on preference reads and
        // writes.
        executor.execute(new Runnable() {
            @WorkerThread
            @Override
            public void run() {
                checkPreferences();
            }
        });
    }

    private void registerDeepLinkHandlers(@NonNull final DeepLinkHandlerManager deepLinkHandlerManager) {
        // The common handler is registered under a null key. Each widget's info provider then adds
        // its own handlers to the same manager.
        deepLinkHandlerManager.register(null, new CommonSearchlibDeepLinkHandler(installManager));
        final List<WidgetComponent> widgetComponents = getWidgetComponents();
        if (widgetComponents != null) {
            for (final WidgetComponent widgetComponent : widgetComponents) {
                widgetComponent.getInfoProvider().registerDeepLinkHandlers(
                        deepLinkHandlerManager
                );
            }
        }
    }

    void init() {
        final NotificationPreferences notificationPreferences = this.notificationPreferences;
        // The previous default handler is captured first and passed into
        // PrefsHacksExceptionHandler, so the new handler wraps it instead of discarding it. Each
        // call to init adds another wrapping layer.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(
                new PrefsHacksExceptionHandler(defaultHandler, notificationPreferences));
        runPreferencesCheck();
        // Manifest clids are registered asynchronously, so they may not be in the clid manager yet
        // when init returns.
        getClidManager().registerManifestClidsAsync();

        // The logged version literal matches getLibVersionCode and getLibVersion; the three must
        // change together.
        Log.i("[SL:BaseSearchLibImpl]", "SL version: 6024001");
    }

    void start(@NonNull StatEventReporter reporter) {
        // The reporter is set first so every event logged later in start goes through it.
        metricaLogger.setStatEventReporter(reporter);
        getClidManager().addMaxVersionListener(new MaxVersionApplicationChangedListener(
                context, metricaLogger, notificationPreferences, clidManager, localPreferencesHelper));
        // new Handler() binds to the calling thread's Looper, so start must run on a thread that
        // has one. The notification is started after a 100 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationStarterHelper.startNotificationImmediately(context);
            }
        }, 100L);
        registerDeepLinkHandlers(deepLinkHandlerManager);
        getBarComponent().registerDeepLinks(deepLinkHandlerManager, getDeepLinkHandlerProvider());
        // Bar consumer settings are added before any widget settings. They are built from the
        // subclass's loaded informer settings, trend settings and bar settings.
        addInformersSettings(BarInformersConsumerSettings.create(getContext(), loadInformersSettings(),
                getTrendSettings(), getBarSettings(), getNotificationConfig(), notificationPreferences,
                getClidManager(), context.getPackageName()));
        final List<WidgetComponent> widgetComponents = getWidgetComponents();
        if (widgetComponents != null) {
            for (final WidgetComponent widgetComponent : widgetComponents) {
                final InformersSettings informersSettings =
                        widgetComponent.getInfoProvider().getInformersSettings(context);
                // A widget whose info provider returns null settings is neither added as a
                // consumer nor initialized.
                if (informersSettings != null) {
                    addInformersSettings(informersSettings);
                    widgetComponent.initialize(context);
                }
            }
            // Fires 2000 ms later for the whole list, including widgets skipped above for lacking
            // settings. It is posted even when the list is empty.
            new Handler().postDelayed(() -> updateWidgets(widgetComponents), 2000L);
        }
        initSearchUi(searchUi);
        // After every informers update the bar notification is restarted through
        // NotificationStarterHelper.
        getInformersUpdater().addUpdateListener(new UpdateListener() {
            @Override
            public void onUpdated() {
                NotificationStarterHelper.restartNotification(context);
            }
        });
    }

    final void updateInformers() {
        getInformersUpdater().scheduleUpdates(context);
    }

    /**
     * Installs bar and widget, if needed.
     */
    void runInstall() {
        // Passes the install manager's own splashConfig and widgetComponent fields back into it,
        // together with the cache-enabled flag from settings.
        installManager.installBarAndWidgetDelayed(installManager.splashConfig,
                installManager.widgetComponent, installFlag);
    }

    /**
     * Applies result of launch screen.
     */
    void applyInstallState(boolean splashShown, int startResultCode) {
        // Hands the splash outcome and result code straight to installBar; nothing is stored here.
        installManager.installBar(splashShown, startResultCode);
    }

    boolean isEnableBarResource() {
        // A device ban takes priority: a banned device returns false without looking at the
        // resource.
        if (DeviceBan.isBarDisabledOnDevice(context)) {
            return false;
        }
        try {
            // getIdentifier returns 0 for a missing resource, and getString(0) then throws
            // Resources.NotFoundException, which is caught below; a missing resource therefore
            // means enabled. Only the exact text "false" disables, so "False" or "0" leave the bar
            // enabled.
            int resourceId = context.getResources().getIdentifier("enable_bar", "string",
                    context.getPackageName());
            String enableBarString = context.getString(resourceId);
            return !"false".equals(enableBarString);

        } catch (Resources.NotFoundException ignored) {
            ru.yandex.searchlib.util.Log.warn("[SL:BaseSearchLibImpl]", "enable_bar string resource not found, assuming true");
        }
        return true;
    }

    @NonNull
    protected final Context getContext() {
        return context;
    }

    boolean isBarAvailable() {
        // Reads the notification-enabled flag through the install manager's preferences object. It
        // does not look at device bans or canShowBar.
        return installManager.notificationPreferences.isNotificationEnabled();
    }

    @NonNull
    BarComponent getBarComponent() {
        return barComponent;
    }

    boolean isBarEnabled() {
        return barEnabled;
    }

    final boolean isDeviceNotBanned() {
        return !DeviceBan.isInstallDisabledOnDevice(context);
    }

    @NonNull
    TrendConfig getTrendConfig() {
        return trendConfig;
    }

    @NonNull
    TrendSettings getTrendSettings() {
        return trendSettings;
    }

    @NonNull
    Executor getSlExecutor() {
        // Returns the static SlExecutors.clbrExecutor, not the executor given to the constructor.
        return SlExecutors.clbrExecutor;
    }

    @NonNull
    ClidManager getClidManager() {
        return clidManager;
    }

    @VisibleForTesting
    void triggerClidBroadcast() {
        ClidBroadcastReceiver.sendClidBroadcast(context);
    }

    @NonNull
    ClidRetriever getClidRetriever() {
        return clidRetriever;
    }

    @VisibleForTesting
    void triggerClidSync() {
        // checkPreferences calls this when the startup version changed, while triggerClidBroadcast
        // is used on migration.
        ClidBroadcastReceiver.sendClidSync(context);
    }

    @NonNull
    Executor getExecutor() {
        return executor;
    }

    @NonNull
    abstract InformersConfig getInformersConfig();

    void addInformersSettings(@NonNull final InformersSettings informersSettings) {
        // Settings accumulate in informersConsumers, and getInformersSettings returns the combined
        // result from there.
        informersConsumers.addSettings(informersSettings);
    }

    @NonNull
    ClidServiceConnector getClidServiceConnector() {
        return clidServiceConnector;
    }

    /**
     * Reports day use with the current uuid.
     */
    @WorkerThread
    void reportDayUse() {
        // Fetches the uuid from the subclass's ids provider on the calling worker thread, then
        // leaves all the work to reportDayUseWithUuid.
        reportDayUseWithUuid(getIdsProvider().getUuid());
    }

    @NonNull
    abstract IdsProviderWithUserInfo getIdsProvider();

    @NonNull
    SearchLibCommunicationConfig getCommunicationConfig() {
        return communicationConfig;
    }

    @WorkerThread
    void reportDayUseWithUuid(@Nullable final String uuid) {
        final BarDayUseReporter reporter = barDayUseReporter;
        // Informer and trend settings are read before the class lock is taken. The lock then
        // covers only the check, the data collection and the send.
        final InformersSettings informersSettings = loadInformersSettings();
        final TrendSettings trendSettings = getTrendSettings();
        // The lock is on the BarDayUseReporter class, not on this instance, so every caller in the
        // process shares it. It keeps the isAfterFirstUse check and the setNextDailyReportTime
        // save (now plus one day) together, so two concurrent calls cannot both pass the check
        // and send the event twice.
        synchronized (BarDayUseReporter.class) {
            final LocalPreferences localPreferences = reporter.preferencesHelper.getMigratedPreferences();
            final long now = System.currentTimeMillis();
            // When isAfterFirstUse is false for now, the whole block is skipped: nothing is
            // collected or sent, and no report time is saved.
            if (BarDayUseReporter.isAfterFirstUse(localPreferences, now)) {
                try {
                    final Set<String> installedApps = reporter.clidManager.getStoredPackages();
                    final Set<String> trustedApps = reporter.clidManager.getClidPackages();
                    final long dayUse = StatHelper.calculateDayUse(
                            reporter.preferences.getInstallTime(), now);
                    final boolean hasIncompatibleApps = NotificationStarterHelper.hasIncompatibleApps(reporter.context);
                    final boolean notificationsEnabled = NotificationUtils.areNotificationsEnabled(reporter.context);
                    final boolean barChannelEnabled = BarDayUseReporter.isChannelEnabled(reporter.context);
                    // The bar counts as hidden if any one of three holds: incompatible apps are
                    // present, app notifications are off, or the bar channel is disabled.
                    final boolean barHidden = hasIncompatibleApps || !notificationsEnabled || !barChannelEnabled;
                    final ParamsBuilder deviceParams = new ParamsBuilder();
                    final boolean secureLockScreen = BarDayUseReporter.isKeyguardSecure(reporter.context);
                    final boolean lockScreenPrivateHidden = BarDayUseReporter.isPrivateNotificationsHidden(reporter.context);
                    final boolean lockScreenNotificationsEnabled =
                            BarDayUseReporter.isShowNotificationsOnLockScreen(reporter.context);
                    deviceParams.put("secure_ls", secureLockScreen)
                            .put("ls_hide_private", lockScreenPrivateHidden)
                            .put("ls_notifications_enabled", lockScreenNotificationsEnabled);
                    BarDayUseReporter.addBarStyleParam(deviceParams);

                    // Packages providing an enabled bar marker service
                    final Intent markerIntent = new Intent("ru.yandex.searchlib.notification.BAR_MARKER_SERVICE");
                    final List<ResolveInfo> resolveInfos =
                            reporter.context.getPackageManager().queryIntentServices(markerIntent, 512);
                    final Set<String> enabledMarkerServices = new HashSet<>(resolveInfos.size());
                    for (final ResolveInfo resolveInfo : resolveInfos) {
                        final ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                        final ApplicationInfo applicationInfo = serviceInfo.applicationInfo;
                        // A package is counted when its application is enabled or has no
                        // ApplicationInfo, and its service component is in an enabled state. The
                        // HashSet drops duplicates, so a package with several marker services
                        // appears once.
                        if ((applicationInfo == null || applicationInfo.enabled)
                                && ApplicationUtils.isComponentEnabledState(reporter.context.getPackageManager(),
                                new ComponentName(serviceInfo.packageName, serviceInfo.name))) {
                            enabledMarkerServices.add(resolveInfo.serviceInfo.packageName);
                        }
                    }
                    // Joined with commas in HashSet iteration order, which is unspecified. An
                    // empty set gives an empty string.
                    deviceParams.put("enabled_marker_svcs", TextUtils.join(",", enabledMarkerServices));
                    final String notificationChannels = NotificationUtils.getChannelsStatusJson(reporter.context);
                    // notification_channels is added only when a status JSON is returned, while
                    // device_settings is always added.
                    if (notificationChannels != null) {
                        deviceParams.put("notification_channels", notificationChannels);
                    }
                    deviceParams.put("device_settings", DeviceUtils.getDeviceInfoJson(reporter.context));

                    final BarDayUseStat barDayUseStat = reporter.stat;
                    // apps_count is one less than the stored package count. For example, three
                    // stored packages report 2, and an empty set reports -1.
                    final int appsCount = installedApps.size() - 1;
                    final Set<String> untrustedApps = BarDayUseReporter.subtractSets(installedApps, trustedApps);
                    final boolean trendEnabled = trendSettings.isTrendEnabled();
                    final String starterName = BarDayUseReporter.getClientId();
                    // The event carries these ten fields, plus every device parameter collected
                    // above, plus three informer flags added next. A null uuid is put as is.
                    final ParamsBuilder params = barDayUseStat.metricaLogger.newParams(19)
                            .put("dayuse", dayUse)
                            .put("bar_hidden", barHidden)
                            .put("has_incompatible_apps", hasIncompatibleApps)
                            .put("notifications_enabled", notificationsEnabled)
                            .put("bar_notifications_channel_enabled", barChannelEnabled)
                            .put("apps_count", appsCount)
                            .put("untrusted_apps", TextUtils.join(",", untrustedApps))
                            .put("searchlib_uuid", uuid)
                            .put("trend", trendEnabled)
                            .put("starter", starterName)
                            .putAll(deviceParams);
                    // The rates flag is read from the informer named currency, while weather and
                    // traffic use their own names.
                    params.put("weather", informersSettings.isInformerEnabled("weather"))
                            .put("traffic", informersSettings.isInformerEnabled("traffic"))
                            .put("rates", informersSettings.isInformerEnabled("currency"));
                    barDayUseStat.metricaLogger.sendEvent("searchlib_dayuse", params);
                    // The next report time is saved only after sendEvent returns, still under the
                    // lock. If an InterruptedException ends the block earlier, nothing is saved
                    // and the next call tries again.
                    localPreferences.setNextDailyReportTime(now);
                } catch (InterruptedException e) {
                    SearchLibInternalCommon.logException(e);
                    // The interrupt flag is restored after logging, so code further up the worker
                    // thread can still see the interruption.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @NonNull
    abstract InformersSettings loadInformersSettings();

    @Deprecated
    abstract boolean isBarLegacy();

    @NonNull
    final DeepLinkHandlerManager getDeepLinkHandlerManager() {
        return deepLinkHandlerManager;
    }

    @NonNull
    protected abstract NotificationDeepLinkHandlerProvider getDeepLinkHandlerProvider();

    abstract boolean canShowBar(@NonNull final Context context);

    @NonNull
    abstract ShowBarChecker createShowBarChecker();

    final void refreshInformers(@Nullable final InformersSettings settings,
                                @Nullable final Collection<String> showCaseInformerNames,
                                final boolean bootUpdate) {
        // Arguments are passed through unchanged, nulls included, to the subclass's informers
        // updater.
        getInformersUpdater().updateInformers(context, settings, showCaseInformerNames, bootUpdate);
    }

    @NonNull
    InformersConsumers getInformersConsumers() {
        return informersConsumers;
    }

    @NonNull
    InformersSettings getInformersSettings() {
        // Combines everything given to addInformersSettings, which start feeds with the bar
        // settings and each widget's non-null settings.
        return informersConsumers.getSettings();
    }

    @NonNull
    abstract BarSettings getBarSettings();

    @NonNull
    Executor getUpdateExecutor() {
        return updateExecutor;
    }

    @NonNull
    final JsonCache getJsonCache() {
        return jsonCache;
    }

    @NonNull
    final LocalPreferencesHelper getLocalPreferencesHelper() {
        return localPreferencesHelper;
    }

    @NonNull
    MetricaLogger getMetricaLogger() {
        return metricaLogger;
    }

    @NonNull
    SyncPreferencesStrategy getSyncPreferencesStrategy() {
        return syncPreferencesStrategy;
    }

    int getLibVersionCode() {
        // Same value as the literal logged by init and returned as text by getLibVersion.
        return 6024001;
    }

    @NonNull
    String getLibVersion() {
        return "6024001";
    }

    @NonNull
    abstract InformersUpdater getInformersUpdater();

    @NonNull
    abstract MainInformersLaunchStrategyBuilder getLaunchStrategyBuilder();

    protected abstract void initSearchUi(@NonNull SearchUi searchUi);

    private void updateWidgets(final List<WidgetComponent> widgetComponents) {
        // Uses the widget features config chosen in the constructor, which is
        // WidgetFeaturesConfig.DEFAULT whenever no widgets were configured.
        WidgetUpdateHelper.updateRoundedCorners(context, getWidgetFeaturesConfig(),
                widgetComponents);
    }
}
