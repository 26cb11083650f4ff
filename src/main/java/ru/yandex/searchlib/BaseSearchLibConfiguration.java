/*
 * Holds the search library's settings in one object. A concrete subclass of the nested builder
 * collects values through chained setters. Its build() fills in a default request executor
 * factory, and the subclass's createConfiguration then passes everything to the protected
 * constructor. The constructor stores each argument as given, with no checks or copies, and the
 * getters return those same references. The getters are package-private, so only code in this
 * package reads the configuration.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.network2.RequestExecutorFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;

import ru.yandex.common.clid.ChooseHolderStrategy;
import ru.yandex.common.clid.SyncPreferencesStrategy;
import ru.yandex.searchlib.deeplinking.MainInformersLaunchStrategyBuilder;
import ru.yandex.searchlib.informers.InformersProvider;
import ru.yandex.searchlib.informers.TimeMachine;
import ru.yandex.searchlib.network.SLHttpRequestExecutorFactory;
import ru.yandex.searchlib.notification.BarComponent;
import ru.yandex.searchlib.notification.NotificationConfig;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.search.SearchUi;
import ru.yandex.searchlib.search.engine.SearchEngineFactory;
import ru.yandex.searchlib.splash.SplashLauncher;
import ru.yandex.searchlib.util.LocationProvider;
import ru.yandex.searchlib.voice.VoiceEngine;
import ru.yandex.searchlib.widget.WidgetComponent;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;

/**
 * Configurations of Search Library.
 */

public abstract class BaseSearchLibConfiguration {
    
    /**
     * Read through isEnabled; when values come from BaseBuilder, this starts as true unless
     * setEnabled(false) was called.
     */
    private final boolean enabled;
    @NonNull
    private final RequestExecutorFactory requestExecutorFactory;
    @NonNull
    private final SearchUi searchUi;
    @Nullable
    private final SplashConfig splashConfig;
    @NonNull
    private final UiConfig uiConfig;
    @Nullable
    private final List<WidgetComponent> widgetComponents;
    @NonNull
    private final SplashLauncher splashLauncher;
    /**
     * In BaseBuilder the matching flag is written only by setFastMode and is false when that
     * setter is never called.
     */
    private final boolean cacheEnabled;
    @Nullable
    private final TrendConfig trendConfig;
    /**
     * Kept apart from trendConfig, and either one may be null on its own.
     */
    @Nullable
    private final TrendConfig secondTrendConfig;
    @Nullable
    private final DeviceScreenChecker deviceScreenChecker;
    @NonNull
    private final SearchLibCommunicationConfig communicationConfig;
    @NonNull
    private final NotificationConfig notificationConfig;
    @NonNull
    private final VoiceEngine voiceEngine;
    @NonNull
    private final IdsProvider idsProvider;
    /**
     * Null means no providers were passed, which is the builder's default, and is not the same as
     * an empty collection.
     */
    @Nullable
    private final Collection<InformersProvider> informersProviders;
    @Nullable
    private final SyncPreferencesStrategy syncPreferencesStrategy;
    @Nullable
    private final Executor executor;
    @NonNull
    private final TimeMachine timeMachine;
    @Nullable
    private final ChooseHolderStrategy chooseHolderStrategy;
    @Nullable
    private final MainInformersLaunchStrategyBuilder mainInformersLaunchStrategyBuilder;
    @Nullable
    private final RegionProvider regionProvider;
    @Nullable
    private final LocationProvider locationProvider;
    @Nullable
    private final WidgetFeaturesConfig widgetFeaturesConfig;
    @Nullable
    private BarComponent barComponent;
    @Nullable
    private UpdateHandlerListener updateHandlerListener;
    private final boolean legacyMode;

    /**
     * Protected and not final, so a subclass can read or replace it after construction; this class
     * has no getter for it.
     */
    @Nullable
    protected Executor callbackExecutor;
    
    /**
     * Parameters marked NonNull are not checked here, and the matching getters return them as is,
     * so createConfiguration must pass real values. The list and collection are stored by
     * reference, so later changes made through the caller's reference show through
     * getWidgetComponents and getInformersProviders.
     */
    protected BaseSearchLibConfiguration(final boolean enabled,
                                         @NonNull final SearchUi searchUi,
                                         @NonNull final RequestExecutorFactory requestExecutorFactory,
                                         @NonNull final UiConfig uiConfig,
                                         @Nullable final SplashConfig splashConfig,
                                         @Nullable final List<WidgetComponent> widgetComponents,
                                         @NonNull final SplashLauncher splashLauncher,
                                         final boolean cacheEnabled,
                                         @Nullable final TrendConfig trendConfig,
                                         @Nullable final TrendConfig secondTrendConfig,
                                         @Nullable final DeviceScreenChecker deviceScreenChecker,
                                         @NonNull final SearchLibCommunicationConfig communicationConfig,
                                         @NonNull final NotificationConfig notificationConfig,
                                         @NonNull final VoiceEngine voiceEngine,
                                         @NonNull final IdsProvider idsProvider,
                                         @Nullable final Collection<InformersProvider> informersProviders,
                                         @Nullable final SyncPreferencesStrategy syncPreferencesStrategy,
                                         @Nullable final Executor executor,
                                         @NonNull final TimeMachine timeMachine,
                                         @Nullable final ChooseHolderStrategy chooseHolderStrategy,
                                         @Nullable final MainInformersLaunchStrategyBuilder mainInformersLaunchStrategyBuilder,
                                         @Nullable final RegionProvider regionProvider,
                                         @Nullable final LocationProvider locationProvider,
                                         @Nullable final WidgetFeaturesConfig widgetFeaturesConfig,
                                         @Nullable final BarComponent barComponent,
                                         @Nullable final UpdateHandlerListener updateHandlerListener,
                                         final boolean legacyMode,
                                         @Nullable final Executor callbackExecutor) {
        this.enabled = enabled;
        this.searchUi = searchUi;
        this.requestExecutorFactory = requestExecutorFactory;
        this.uiConfig = uiConfig;
        this.splashConfig = splashConfig;
        this.widgetComponents = widgetComponents;
        this.splashLauncher = splashLauncher;
        this.cacheEnabled = cacheEnabled;
        this.trendConfig = trendConfig;
        this.secondTrendConfig = secondTrendConfig;
        this.deviceScreenChecker = deviceScreenChecker;
        this.communicationConfig = communicationConfig;
        this.notificationConfig = notificationConfig;
        this.voiceEngine = voiceEngine;
        this.idsProvider = idsProvider;
        this.informersProviders = informersProviders;
        this.syncPreferencesStrategy = syncPreferencesStrategy;
        this.executor = executor;
        this.timeMachine = timeMachine;
        this.chooseHolderStrategy = chooseHolderStrategy;
        this.mainInformersLaunchStrategyBuilder = mainInformersLaunchStrategyBuilder;
        this.regionProvider = regionProvider;
        this.locationProvider = locationProvider;
        this.widgetFeaturesConfig = widgetFeaturesConfig;
        this.barComponent = barComponent;
        this.updateHandlerListener = updateHandlerListener;
        this.legacyMode = legacyMode;
        this.callbackExecutor = callbackExecutor;

    }

    /**
     * Returns the flag exactly as the constructor received it; nothing in this class combines it
     * with other settings.
     */
    boolean isEnabled() {
        return enabled;
    }

    @Nullable
    BarComponent getBarComponent() {
        return barComponent;
    }

    @Nullable
    SplashConfig getSplashConfig() {
        return splashConfig;
    }

    @Nullable
    TrendConfig getTrendConfig() {
        return trendConfig;
    }

    @Nullable
    ChooseHolderStrategy getChooseHolderStrategy() {
        return chooseHolderStrategy;
    }

    @NonNull
    SearchLibCommunicationConfig getCommunicationConfig() {
        return communicationConfig;
    }

    @Nullable
    DeviceScreenChecker getDeviceScreenChecker() {
        return deviceScreenChecker;
    }

    @NonNull
    IdsProvider getIdsProvider() {
        return idsProvider;
    }

    @Nullable
    Executor getExecutor() {
        return executor;
    }

    @Nullable
    LocationProvider getLocationProvider() {
        return locationProvider;
    }

    @Nullable
    MainInformersLaunchStrategyBuilder getMainInformersLaunchStrategyBuilder() {
        return mainInformersLaunchStrategyBuilder;
    }

    @NonNull
    NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    @Nullable
    RegionProvider getRegionProvider() {
        return regionProvider;
    }

    /**
     * When the configuration comes from BaseBuilder.build, the builder's factory field already
     * holds a default before createConfiguration runs, unless the subclass passes something else.
     */
    @NonNull
    RequestExecutorFactory getRequestExecutorFactory() {
        return requestExecutorFactory;
    }

    @NonNull
    SearchUi getSearchUi() {
        return searchUi;
    }

    /**
     * Returns the stored collection itself, so a caller holding the returned reference sees and
     * shares the same data.
     */
    @Nullable
    Collection<InformersProvider> getInformersProviders() {
        return informersProviders;
    }

    @NonNull
    SplashLauncher getSplashLauncher() {
        return splashLauncher;
    }

    @Nullable
    SyncPreferencesStrategy getSyncPreferencesStrategy() {
        return syncPreferencesStrategy;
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
     * Null means no components were given. A list made by setWidgetComponents with no arguments is
     * empty but not null. Lists made by that setter are fixed-size, so add or remove throws
     * UnsupportedOperationException.
     */
    @Nullable
    List<WidgetComponent> getWidgetComponents() {
        return widgetComponents;
    }

    @Nullable
    WidgetFeaturesConfig getWidgetFeaturesConfig() {
        return widgetFeaturesConfig;
    }

    /**
     * Independent of getTrendConfig; a caller needing both must read each one, since neither falls
     * back to the other.
     */
    @Nullable
    TrendConfig getSecondTrendConfig() {
        return secondTrendConfig;
    }

    /**
     * Supplied only through the constructor; BaseBuilder has no field or setter for it, so a
     * subclass decides its value.
     */
    boolean isLegacyMode() {
        return legacyMode;
    }

    /**
     * Reflects whatever the constructor got; when built from BaseBuilder, that is normally the
     * value written by setFastMode.
     */
    boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * B is the concrete builder type, so chained setters return the subclass and its own setters
     * stay reachable. Each setter casts this to B without a check, so a subclass must name itself
     * as B. Otherwise the mismatch surfaces as a ClassCastException only where the caller uses the
     * returned value. C is the configuration type that build returns.
     */
    public abstract static class BaseBuilder<B extends BaseBuilder, C extends BaseSearchLibConfiguration> {

        /**
         * The only field build fills in when it is still null; every other field is handed to
         * createConfiguration as the setters left it.
         */
        @Nullable
        protected RequestExecutorFactory requestExecutorFactory;
        @Nullable
        protected UiConfig uiConfig;
        @Nullable
        protected SplashConfig splashConfig;
        @Nullable
        protected List<WidgetComponent> widgetComponents;
        /**
         * Written by setFastMode; Java's default leaves it false until then.
         */
        protected boolean cacheEnabled;
        @Nullable
        protected TrendConfig trendConfig;
        @Nullable
        protected TrendConfig secondTrendConfig;
        @Nullable
        protected DeviceScreenChecker deviceScreenChecker;
        @Nullable
        protected SearchLibCommunicationConfig communicationConfig;
        @Nullable
        protected SplashLauncher splashLauncher;
        @Nullable
        protected SearchUi searchUi;
        @Nullable
        protected TimeMachine timeMachine;
        @Nullable
        protected IdsProvider idsProvider;
        @Nullable
        protected NotificationConfig notificationConfig;
        @Nullable
        protected RegionProvider regionProvider;
        @Nullable
        protected WidgetFeaturesConfig widgetFeaturesConfig;
        /**
         * Has no matching constructor parameter in the configuration, so only a subclass's
         * createConfiguration can make use of it.
         */
        @Nullable
        protected SearchEngineFactory searchEngineFactory;
        @Nullable
        protected BarComponent barComponent;
        @Nullable
        protected UpdateHandlerListener updateHandlerListener;
        @Nullable
        protected Executor executor;
        /**
         * Starts as true, so the library counts as enabled unless setEnabled(false) is called
         * before build.
         */
        protected boolean enabled = true;
        @Nullable
        protected SyncPreferencesStrategy syncPreferencesStrategy = null;
        @Nullable
        protected Collection<InformersProvider> informersProviders = null;
        protected boolean fastMode = false;

        protected BaseBuilder() {
        }

        /**
         * Protected, so only subclasses and code in this package can set a splash config; it stays
         * null otherwise.
         */
        @NonNull
        protected B setSplashConfig(@NonNull final SplashConfig splashConfig) {
            this.splashConfig = splashConfig;
            return (B) this;
        }

        /**
         * Set trend configuration
         *
         * @return builder with the set configuration
         */
        @NonNull
        public B setTrendConfig(@Nullable TrendConfig trendConfig) {
            this.trendConfig = trendConfig;
            return (B) this;
        }

        /**
         * Build configuration. Uses a default request executor factory if none was set.
         *
         * @return configuration
         */
        @NonNull
        public C build() {
            // The default is stored in the builder field itself, so a second build call reuses the
            // same factory instance instead of creating a new one. A factory set earlier is never
            // replaced.
            if (requestExecutorFactory == null) {
                requestExecutorFactory = new SLHttpRequestExecutorFactory(false, false, false);
            }
            // Runs after the default is in place, so createConfiguration can rely on
            // requestExecutorFactory not being null.
            return createConfiguration();
        }

        /**
         * Enables/disables Search Library.
         *
         * @param enabled new enabled state for Search Library
         * @return builder with Search Library enabled or not
         */
        @NonNull
        public B setEnabled(final boolean enabled) {
            this.enabled = enabled;
            return (B) this;
        }

        /**
         * Set provider of different identifiers.
         *
         * @param idsProvider provider of different identifiers
         * @return builder with the set {@link IdsProvider}.
         */
        @NonNull
        public B setIdsProvider(@NonNull final IdsProvider idsProvider) {
            this.idsProvider = idsProvider;
            return (B) this;
        }

        /**
         * Set whether to use faster mode.
         *
         * @param b fast mode
         * @return this instance
         */
        @NonNull
        public B setFastMode(final boolean b) {
            // Each call overwrites the previous value, so the last call before build wins.
            cacheEnabled = b;
            return (B) this;
        }

        /**
         * @param searchEngineFactory search engine factory
         * @return builder with the set {@link SearchEngineFactory}
         */
        @NonNull
        protected B setSearchEngineFactory(@Nullable final SearchEngineFactory searchEngineFactory) {
            // Accepts null, which clears a factory set earlier.
            this.searchEngineFactory = searchEngineFactory;
            return (B) this;
        }

        /**
         * @param searchUi Search Library UI
         * @return builder with the set {@link SearchUi}
         */
        @NonNull
        public B setSearchUi(@Nullable final SearchUi searchUi) {
            // Accepts null and so can clear an earlier value. The configuration's searchUi is
            // NonNull, so createConfiguration must then supply one itself.
            this.searchUi = searchUi;
            return (B) this;
        }

        /**
         * @param splashLauncher splash launcher
         * @return builder with the set {@link SplashLauncher}
         */
        @NonNull
        protected B setSplashLauncher(@NonNull final SplashLauncher splashLauncher) {
            this.splashLauncher = splashLauncher;
            return (B) this;
        }

        /**
         * @param timeMachine time machine
         * @return builder with the set time machine
         */
        @NonNull
        protected B setTimeMachine(@NonNull final TimeMachine timeMachine) {
            // Required as NonNull by the configuration constructor, but this builder gives it no
            // default, so createConfiguration must fill it when unset.
            this.timeMachine = timeMachine;
            return (B) this;
        }

        /**
         * @param uiConfig Search Library UI Configuration
         * @return builder with the set {@link UiConfig}
         */
        @NonNull
        protected B setUiConfig(@NonNull final UiConfig uiConfig) {
            // Like timeMachine, uiConfig has no default here, although the configuration marks it
            // NonNull.
            this.uiConfig = uiConfig;
            return (B) this;
        }

        /**
         * Set components for which Search Library compatible widgets are created.
         *
         * @param components the list of widget components
         **/
        @NonNull
        protected B setWidgetComponents(@NonNull final WidgetComponent... components) {
            // Arrays.asList wraps the varargs array without copying, giving a fixed-size list, or
            // an empty one with no arguments. Each call replaces the earlier list rather than
            // appending to it.
            widgetComponents = Arrays.asList(components);
            return (B) this;
        }

        /**
         * Called once per build, after the default request executor factory is set. A subclass
         * maps the builder fields onto the protected constructor here and may fill or check values
         * that are still null.
         */
        @NonNull
        protected abstract C createConfiguration();
    }
}
