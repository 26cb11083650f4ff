/*
 * Configuration for the standalone library, together with its builder. The builder seeds defaults
 * in its constructor and collects optional parts through setters. In createConfiguration it checks
 * the required parts, fills in the remaining defaults, and builds the voice engine from the speech
 * providers. The constructor then forwards every value to the base configuration in the order the
 * base expects.
 */
package ru.yandex.searchlib;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.network2.RequestExecutorFactory;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executor;

import ru.yandex.common.clid.ChooseHolderStrategy;
import ru.yandex.common.clid.SyncPreferencesStrategy;
import ru.yandex.searchlib.informers.InformersProvider;
import ru.yandex.searchlib.informers.InformersUpdaterFactory;
import ru.yandex.searchlib.informers.TimeMachine;
import ru.yandex.searchlib.informers.YandexInformersUpdaterFactory;
import ru.yandex.searchlib.informers.main.MainInformersRetrieverFactory;
import ru.yandex.searchlib.network.SLHttpRequestExecutorFactory;
import ru.yandex.searchlib.notification.BarComponent;
import ru.yandex.searchlib.notification.DefaultNotificationConfig;
import ru.yandex.searchlib.notification.NotificationConfig;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.search.PopupSearchUi;
import ru.yandex.searchlib.search.SearchUi;
import ru.yandex.searchlib.search.engine.SearchEngineFactory;
import ru.yandex.searchlib.search.engine.YandexSearchEngineFactory;
import ru.yandex.searchlib.search.suggest.DefaultSuggestSdkProvider;
import ru.yandex.searchlib.speechengine.GoogleSpeechApiEngineProvider;
import ru.yandex.searchlib.speechengine.SpeechEngineProvider;
import ru.yandex.searchlib.speechengine.SpeechManager;
import ru.yandex.searchlib.splash.BarAndWidgetSplashLauncher;
import ru.yandex.searchlib.splash.SplashLauncher;
import ru.yandex.searchlib.util.Assert;
import ru.yandex.searchlib.util.CollectionUtils;
import ru.yandex.searchlib.voice.StandaloneVoiceEngine;
import ru.yandex.searchlib.voice.StandaloneVoiceEngineFactory;
import ru.yandex.searchlib.voice.YandexVoiceEngineFactory;
import ru.yandex.searchlib.widget.WidgetComponent;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;

public class SearchLibConfiguration extends BaseStandaloneSearchLibConfiguration {

    /**
     * Package-private, so outside code obtains instances through Builder.
     */
    SearchLibConfiguration(final boolean enabled,
                           @NonNull final SearchUi searchUi,
                           @NonNull final RequestExecutorFactory requestExecutorFactory,
                           @NonNull final SearchEngineFactory searchEngineFactory,
                           @NonNull final SearchLibCommunicationConfig communicationConfig,
                           @NonNull final NotificationConfig notificationConfig,
                           @NonNull final StandaloneVoiceEngine voiceEngine,
                           @NonNull final IdsProvider idsProvider,
                           @Nullable final SyncPreferencesStrategy syncPreferencesStrategy,
                           @NonNull final UiConfig uiConfig,
                           @Nullable final SplashConfig splashConfig,
                           @Nullable final List<WidgetComponent> widgetComponents,
                           @NonNull final SplashLauncher splashLauncher,
                           final boolean updateInformersOnStartup,
                           @NonNull final InformersUpdaterFactory informersUpdaterFactory,
                           @Nullable final Collection<InformersProvider> informersProviders,
                           @Nullable final TrendConfig trendConfig,
                           @Nullable final TrendConfig alternateTrendConfig,
                           @Nullable final DeviceScreenChecker deviceScreenChecker,
                           @Nullable final Executor executor,
                           @NonNull final TimeMachine timeMachine,
                           @Nullable final ChooseHolderStrategy chooseHolderStrategy,
                           @Nullable final RegionProvider regionProvider,
                           @Nullable final WidgetFeaturesConfig widgetFeaturesConfig,
                           @Nullable final BarComponent barComponent,
                           @Nullable final UpdateHandlerListener updateHandlerListener,
                           final boolean fastMode,
                           @Nullable final Executor callbackExecutor) {
        // The sync strategy moves from ninth place in this constructor to after the device screen
        // checker and one fixed null in the base call. Reordering these arguments would pass
        // values into the wrong base slots.
        super(enabled, searchUi, requestExecutorFactory, searchEngineFactory, communicationConfig,
                notificationConfig, voiceEngine, idsProvider, uiConfig, splashConfig,
                widgetComponents, splashLauncher,
                updateInformersOnStartup, informersUpdaterFactory, informersProviders,
                trendConfig, alternateTrendConfig, deviceScreenChecker, null, syncPreferencesStrategy, executor,
                timeMachine, chooseHolderStrategy, regionProvider, widgetFeaturesConfig, barComponent,
                updateHandlerListener, fastMode, callbackExecutor);
    }

    /**
     * The fields for the search engine, splash launcher, ids provider, search UI, time machine and
     * the rest live in the base builder. This subclass adds speech providers, a voice engine
     * factory and a main informers retriever factory.
     */
    public static class Builder extends BaseStandaloneSearchLibConfiguration.BaseBuilder<Builder, SearchLibConfiguration> {

        @Nullable
        private Collection<SpeechEngineProvider> speechEngineProviders = null;
        @Nullable
        private StandaloneVoiceEngineFactory voiceEngineFactory = null;
        @Nullable
        private MainInformersRetrieverFactory mainInformersRetrieverFactory = null;

        /**
         * Defaults are the speech provider singleton, the default search engine factory, the
         * bar-and-widget splash launcher and fast mode off. Later setter calls can override each
         * of them.
         */
        public Builder() {
            setSpeechEngineProviders(GoogleSpeechApiEngineProvider.getInstance());
            setSearchEngineFactory(new YandexSearchEngineFactory());
            setSplashLauncher(new BarAndWidgetSplashLauncher());
            setFastMode(false);
        }

        @NonNull
        public Builder splashConfig(@NonNull final SplashConfig splashConfig) {
            return super.setSplashConfig(splashConfig);
        }

        @NonNull
        @Override
        protected SearchLibConfiguration createConfiguration() {
            // Missing required parts fail at build time, not later when the library starts.
            Assert.notNull("SearchEngineFactory must be provided", searchEngineFactory);
            Assert.notNull("SplashLauncher must be provided", splashLauncher);
            Assert.notNull("IdsProvider must be provided", idsProvider);
            Assert.notNull("SearchUi must be provided. Call searchUi(searchUi) or useDefaultSearchUi(context)", searchUi);
            Assert.notNull("TimeMachine must be provided", timeMachine);
            // The default voice factory is written back into the builder field, so a second build
            // reuses it.
            if (voiceEngineFactory == null) {
                voiceEngineFactory = new YandexVoiceEngineFactory();
            }
            // Kept in a local so that the derived informers updater factory and the configuration
            // share the same notification config object.
            final NotificationConfig nc = notificationConfig != null ? notificationConfig : new DefaultNotificationConfig();
            // An explicitly set updater factory wins. The retriever factory is used only to derive
            // one when none was given, and with neither set the assert below fails.
            if (informersUpdaterFactory == null && mainInformersRetrieverFactory != null) {
                informersUpdaterFactory = new YandexInformersUpdaterFactory(mainInformersRetrieverFactory, nc);
            }
            Assert.notNull("InformersUpdaterFactory or MainInformersRetrieverFactory must be provided", informersUpdaterFactory);
            // When none was set, a request executor factory is created with all three flags false
            // and stored in the builder field.
            if (requestExecutorFactory == null) {
                requestExecutorFactory = new SLHttpRequestExecutorFactory(false, false, false);
            }
            // Defaults fill in a missing communication config and UI config. The mapping into the
            // constructor is: cacheEnabled becomes updateInformersOnStartup, secondTrendConfig
            // becomes the alternate trend config, and executor becomes the callback executor. The
            // executor and choose-holder slots receive null, and the speech manager gets the
            // provider set, which may be null.
            final SearchLibConfiguration result = new SearchLibConfiguration(enabled, searchUi,
                    requestExecutorFactory,
                    searchEngineFactory,
                    communicationConfig != null ? communicationConfig : new InternalSearchLibCommunicationConfig(),
                    nc,
                    voiceEngineFactory.create(new SpeechManager(speechEngineProviders)),
                    idsProvider,
                    syncPreferencesStrategy,
                    uiConfig != null ? uiConfig : new DefaultUiConfig(),
                    splashConfig,
                    widgetComponents,
                    splashLauncher,
                    cacheEnabled,
                    informersUpdaterFactory,
                    informersProviders,
                    trendConfig,
                    secondTrendConfig,
                    deviceScreenChecker,
                    null,
                    timeMachine,
                    null,
                    regionProvider,
                    widgetFeaturesConfig,
                    barComponent,
                    updateHandlerListener,
                    fastMode,
                    executor);
            return result;
        }

        @NonNull
        public Builder setMainInformersRetrieverFactory(@NonNull final MainInformersRetrieverFactory mainInformersRetrieverFactory) {
            this.mainInformersRetrieverFactory = mainInformersRetrieverFactory;
            return this;
        }

        @NonNull
        public final Builder setSpeechEngineProviders(@Nullable final SpeechEngineProvider... speechEngineProviders) {
            // The first pass counts non-null entries, so an empty or all-null argument sets the
            // field to null instead of leaving an empty set. Example: (a, null, b) gives
            // notNullCount 2, while (null) gives 0.
            final int providersCount = speechEngineProviders != null ? speechEngineProviders.length : 0;
            int notNullCount = 0;
            if (providersCount > 0) {
                for (SpeechEngineProvider provider : speechEngineProviders) {
                    if (provider != null) {
                        ++notNullCount;
                    }
                }
            }
            if (notNullCount > 0) {
                // An existing set is cleared and refilled, so each call replaces the providers
                // rather than adding to them. The LinkedHashSet keeps call order and drops
                // duplicates: (a, null, b, a) stores a then b.
                if (this.speechEngineProviders == null) {
                    this.speechEngineProviders = new LinkedHashSet<>(notNullCount);
                } else {
                    this.speechEngineProviders.clear();
                }
                for (SpeechEngineProvider provider : speechEngineProviders) {
                    if (provider != null) {
                        this.speechEngineProviders.add(provider);
                    }
                }
            } else {
                // With the field null, the speech manager gets null, and useDefaultSearchUi falls
                // back to the singleton provider.
                this.speechEngineProviders = null;
            }
            return this;
        }

        @NonNull
        public Builder uiConfig(@NonNull final UiConfig uiConfig) {
            return super.setUiConfig(uiConfig);
        }

        @NonNull
        public Builder useDefaultSearchUi(@NonNull final Context context) {
            // The application context, not the given one, is passed to the suggest providers.
            final Context appContext = context.getApplicationContext();
            // Takes the first provider in insertion order. setSpeechEngineProviders must therefore
            // be called before this method for its choice to apply here.
            final SpeechEngineProvider speechEngineProvider = !CollectionUtils.isNullOrEmpty(this.speechEngineProviders)
                    ? this.speechEngineProviders.iterator().next()
                    : GoogleSpeechApiEngineProvider.getInstance();
            // The suggest SDK provider is built over this library's suggest server provider, and
            // both get the application context.
            final PopupSearchUi popupSearchUi = new PopupSearchUi(new DefaultSuggestSdkProvider(appContext, new SearchLibSuggestSrvProvider(appContext)), speechEngineProvider);
            setSearchUi(popupSearchUi);
            return this;
        }

        @Deprecated
        @NonNull
        public Builder addWidgetComponent(@NonNull final WidgetComponent widgetComponent) {
            // Delegates with a single-element varargs array.
            return addWidgetComponents(widgetComponent);
        }

        @NonNull
        public Builder addWidgetComponents(@NonNull final WidgetComponent... widgetComponents) {
            // Despite the add name, this forwards the whole array to the base setter.
            return super.setWidgetComponents(widgetComponents);
        }

    }

}
