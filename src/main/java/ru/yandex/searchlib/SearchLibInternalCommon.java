/*
 * Static facade over the library singleton returned by the inherited getInstance(): almost every
 * method just forwards to that instance, so callers reach its components without holding a
 * reference. Diagnostic calls go to two static loggers instead, backgroundLogger for jobs,
 * intents, URIs and strings and exceptionLogger for non-fatal errors. The blocking waits use the
 * inherited initLatch and readyLatch and must run off the main thread. stopIfNoInformers is the
 * one method with logic of its own: it reads the informer settings and stops the instance only
 * when nothing would still need it.
 */
package ru.yandex.searchlib;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.searchlib.network2.RequestExecutorFactory;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.common.clid.ClidRetriever;
import ru.yandex.common.clid.ClidServiceConnector;
import ru.yandex.common.clid.SyncPreferencesStrategy;
import ru.yandex.searchlib.auth.IdsProviderWithUserInfo;
import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.deeplinking.DeepLinkHandlerManager;
import ru.yandex.searchlib.deeplinking.MainInformersLaunchStrategyBuilder;
import ru.yandex.searchlib.informers.InformersConfig;
import ru.yandex.searchlib.informers.InformersProvider;
import ru.yandex.searchlib.informers.InformersSettings;
import ru.yandex.searchlib.informers.InformersUpdater;
import ru.yandex.searchlib.informers.TimeMachine;
import ru.yandex.searchlib.informers.main.MainInformers;
import ru.yandex.searchlib.notification.BarComponent;
import ru.yandex.searchlib.notification.BarSettings;
import ru.yandex.searchlib.notification.NotificationConfig;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationStarter;
import ru.yandex.searchlib.notification.ShowBarChecker;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.search.SearchUi;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.stat.StatCounterSender;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.speechengine.SpeechEngineProvider;
import ru.yandex.searchlib.voice.StandaloneVoiceEngine;
import ru.yandex.searchlib.voice.VoiceEngine;
import ru.yandex.searchlib.widget.WidgetComponent;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;

/**
 * Adds no state beyond the two loggers, so the methods are only as usable as the instance
 * getInstance() returns at call time.
 */
public class SearchLibInternalCommon extends SearchLibCommon {

    private static final String TAG = "[SL:SearchLibInternalCommon]";

    /**
     * Package-visible and shared, so every log* method below and other classes in this package
     * write through the same wrapper.
     */
    static final BackgroundLoggerWrapper backgroundLogger = new BackgroundLoggerWrapper();

    public static void onInstallReferrerReceived(@NonNull final Intent intent) {
        // A new handler is built on each call and given the instance's preferences helper, so the
        // referrer is handled against current preferences.
        new InstallReferrerHandler(getLocalPreferencesHelper()).handleInstallReferrer(intent);
    }

    @NonNull
    public static LocalPreferencesHelper getLocalPreferencesHelper() {
        return getInstance().getLocalPreferencesHelper();
    }

    @NonNull
    public static MainInformersLaunchStrategyBuilder getMainInformersLaunchStrategyBuilder() {
        return getInstance().getLaunchStrategyBuilder();
    }

    @NonNull
    public static MetricaLogger getMetricaLogger() {
        return getInstance().getMetricaLogger();
    }

    @NonNull
    public static SyncPreferencesStrategy getSyncPreferencesStrategy() {
        return getInstance().getSyncPreferencesStrategy();
    }

    @NonNull
    public static NotificationConfig getNotificationConfig() {
        return getInstance().getNotificationConfig();
    }

    @NonNull
    public static NotificationPreferences getNotificationPreferences() {
        return getInstance().getNotificationPreferences();
    }

    @NonNull
    public static NotificationStarter getNotificationStarter() {
        return getInstance().getNotificationStarter();
    }

    @NonNull
    public static PreferencesManager getPreferencesManager() {
        return getInstance().getPreferencesManager();
    }

    @NonNull
    public static RegionProvider getRegionProvider() {
        return getInstance().getRegionProvider();
    }

    @NonNull
    public static RequestExecutorFactory getRequestExecutorFactory() {
        return getInstance().getRequestExecutorFactory();
    }

    @NonNull
    public static SearchUi getSearchUi() {
        return getInstance().getSearchUi();
    }

    /**
     * Gives the numeric library version code, while getSearchLibName gives the version string.
     */
    public static int getSearchLibCode() {
        return getInstance().getLibVersionCode();
    }

    @NonNull
    public static String getSearchLibName() {
        return getInstance().getLibVersion();
    }

    @NonNull
    public static ShowBarChecker getShowBarChecker() {
        // Goes through the instance's create method on each call instead of returning a stored
        // checker.
        return getInstance().createShowBarChecker();
    }

    @NonNull
    public static Collection<InformersProvider> getInformersProviders() {
        return getInstance().getInformersProviders();
    }

    @NonNull
    public static StatCounterSender getStatCounterSender() {
        return getInstance().getStatCounterSender();
    }

    @NonNull
    public static TimeMachine getTimeMachine() {
        return getInstance().getTimeMachine();
    }

    @NonNull
    public static UiConfig getUiConfig() {
        return getInstance().getUiConfig();
    }

    @Nullable
    public static UpdateHandlerListener getUpdateHandlerListener() {
        return getInstance().getUpdateHandlerListener();
    }

    @NonNull
    public static VoiceEngine getVoiceEngine() {
        return getInstance().getVoiceEngine();
    }

    @Nullable
    public static SpeechEngineProvider getSpeechEngineProvider(@NonNull final Context context) {
        // A speech engine provider exists only for the standalone voice engine; any other
        // VoiceEngine yields null.
        final VoiceEngine voiceEngine = getVoiceEngine();
        return voiceEngine instanceof StandaloneVoiceEngine
                ? ((StandaloneVoiceEngine) voiceEngine).getSpeechEngineProvider(context)
                : null;
    }

    @Nullable
    public static WidgetComponent getWidgetComponent() {
        return getInstance().getAutoInstallWidget();
    }

    @Nullable
    public static List<WidgetComponent> getWidgetComponents() {
        return getInstance().getWidgetComponents();
    }

    @NonNull
    public static WidgetFeaturesConfig getWidgetFeaturesConfig() {
        return getInstance().getWidgetFeaturesConfig();
    }

    @NonNull
    public static TrendConfig getTrendConfig() {
        return getInstance().getTrendConfig();
    }

    public static boolean isWidgetAvailable() {
        return getInstance().isWidgetAvailable();
    }

    public static boolean isSearchLibReady() {
        return getInstance().isSearchLibReady();
    }

    public static boolean isBarVisible() {
        return getInstance().isBarVisible();
    }

    @Deprecated
    public static boolean isBarHidden() {
        // Alias kept for callers of the older name; it returns exactly what isBarDisabled returns.
        return isBarDisabled();
    }

    @Deprecated
    public static boolean isBarDisabled() {
        return getInstance().isBarDisabled();
    }

    public static boolean isAvailableInContext(@NonNull final Context context) {
        return getInstance().isAvailableInContext(context);
    }

    public static boolean isInitialized() {
        // Qualified explicitly so the call reaches the superclass's static method rather than this
        // same-named one.
        return SearchLibCommon.isInitialized();
    }

    public static boolean hasInitializer() {
        return SearchLibCommon.hasInitializer();
    }

    @NonNull
    private static ExceptionLogger exceptionLogger = new ExceptionLogger() {
        @Override
        public void logException(@NonNull final Throwable e) {
            Log.error(TAG, "Non-Fatal", e);
        }
    };

    public static void logException(@NonNull final Throwable e) {
        exceptionLogger.logException(e);
    }

    /**
     * JobParameters exists only from API 21, so this method must be called only on Lollipop or
     * later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void logJob(@NonNull final String tag, @NonNull final String event,
                              @NonNull final JobParameters jobParameters) {
        backgroundLogger.logJob(tag, event, jobParameters);
    }

    public static void logIntent(@NonNull final String tag, @NonNull final String event,
                                 @Nullable final Intent intent) {
        backgroundLogger.logIntent(tag, event, intent);
    }

    public static void logUri(@NonNull final String tag, @NonNull final String event,
                              @NonNull final Uri uri) {
        backgroundLogger.logUri(tag, event, uri);
    }

    public static void logString(@NonNull final String tag, @NonNull final String event,
                                 @NonNull final String action) {
        backgroundLogger.logString(tag, event, action);
    }

    @NonNull
    public static BarComponent getBarComponent() {
        return getInstance().getBarComponent();
    }

    @NonNull
    public static BarSettings getBarSettings() {
        return getInstance().getBarSettings();
    }

    public static void updateInformers() {
        // Refreshes with the current settings, null as the second argument and false, so the
        // instance may skip informers it judges fresh.
        getInstance().refreshInformers(getInformersSettings(), null, false);
    }

    public static void forceUpdateInformers() {
        // Differs from updateInformers only in passing true, which forces the refresh.
        getInstance().refreshInformers(getInformersSettings(), null, true);
    }

    @NonNull
    public static TrendConfig getCurrentTrendConfig() {
        // Same result as getTrendConfig; both read the instance's trend config.
        return getInstance().getTrendConfig();
    }

    @WorkerThread
    public static void awaitInitialization() {
        getInstance().awaitInitialization();
    }

    @NonNull
    public static TrendSettings getTrendSettings() {
        return getInstance().getTrendSettings();
    }

    public static void resetPreferences() {
        // Releases the preferences manager first and then resets notification preferences,
        // clearing both stores in one call.
        getPreferencesManager().release();
        getNotificationPreferences().resetNotificationPreferences();
    }

    @NonNull
    public static Executor getExecutor() {
        return getInstance().getExecutor();
    }

    static void awaitBarReady() throws InterruptedException {
        // Package-private wait on the inherited initLatch; it throws InterruptedException if the
        // waiting thread is interrupted.
        initLatch.await();
    }

    @NonNull
    public static ClidManager getClidManager() {
        return getInstance().getClidManager();
    }

    @WorkerThread
    public static void awaitLaunchReady() throws InterruptedException {
        // Waits on readyLatch rather than initLatch, so it may return at a different point from
        // awaitBarReady.
        readyLatch.await();
    }

    @NonNull
    public static ClidRetriever getClidRetriever() {
        return getInstance().getClidRetriever();
    }

    @NonNull
    public static Executor getBackgroundExecutor() {
        // Public name for the instance's SL executor.
        return getInstance().getSlExecutor();
    }

    @NonNull
    public static ClidServiceConnector getClidServiceConnector() {
        return getInstance().getClidServiceConnector();
    }

    @NonNull
    public static SearchLibCommunicationConfig getCommunicationConfig() {
        return getInstance().getCommunicationConfig();
    }

    @NonNull
    public static DeepLinkHandlerManager getDeepLinkHandlerManager() {
        return getInstance().getDeepLinkHandlerManager();
    }

    @NonNull
    public static IdsProviderWithUserInfo getIdsProvider() {
        return getInstance().getIdsProvider();
    }

    @NonNull
    public static InformersConfig getInformersConfig() {
        return getInstance().getInformersConfig();
    }

    @NonNull
    public static InformersSettings getInformersSettings() {
        return getInstance().getInformersSettings();
    }

    @NonNull
    public static InformersSettings getDefaultInformersSettings() {
        // Unlike getInformersSettings, this asks the instance to load the settings through
        // loadInformersSettings.
        return getInstance().loadInformersSettings();
    }

    @NonNull
    public static InformersUpdater getInformersUpdater() {
        return getInstance().getInformersUpdater();
    }

    @NonNull
    public static Executor getIoExecutor() {
        // Public name for the instance's update executor.
        return getInstance().getUpdateExecutor();
    }

    @NonNull
    public static JsonCache getJsonCache() {
        return getInstance().getJsonCache();
    }

    // Stops the library when no main, provided or trend informer is enabled.
    public static void stopIfNoInformers() {
        final InformersSettings settings = getInformersSettings();
        boolean shouldStop = true;
        // Main informers are checked first; one enabled id keeps the library running.
        for (final String id : MainInformers.informerIds) {
            if (settings.isInformerEnabled(id)) {
                shouldStop = false;
                break;
            }
        }
        if (shouldStop) {
            // The inner break leaves only the current provider's loop; later providers are still
            // visited, but shouldStop is already false and cannot flip back.
            for (final InformersProvider provider : getInformersProviders()) {
                for (final String id : provider.getInformerIdsProvider().getEnabledIds()) {
                    if (settings.isInformerEnabled(id)) {
                        shouldStop = false;
                        break;
                    }
                }
            }
        }
        if (shouldStop) {
            // Trend is checked last by its fixed "trend" id; for example, with every main and
            // provider informer disabled but trend enabled, shouldStop becomes false and nothing
            // stops.
            shouldStop = !settings.isInformerEnabled("trend");
        }
        if (shouldStop) {
            // Reached only after all three checks found nothing enabled.
            getInstance().stop();
        }
    }

}
