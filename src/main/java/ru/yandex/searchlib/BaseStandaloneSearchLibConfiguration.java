/*
 * Abstract configuration for the standalone variant. Its constructor passes most of its settings
 * up to BaseSearchLibConfiguration, filling two of that constructor's positions with null. It
 * keeps the search engine factory, informers updater factory and stat counter sender factory in
 * its own fields. Builders that extend the nested BaseBuilder start with a bar-and-widget splash
 * launcher and a dummy time machine already set. The informers updater and stat sender factories
 * are package-visible, so code in this package reads them directly, while the search engine
 * factory is exposed only through its getter.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.network2.RequestExecutorFactory;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;

import ru.yandex.common.clid.ChooseHolderStrategy;
import ru.yandex.common.clid.SyncPreferencesStrategy;
import ru.yandex.searchlib.informers.InformersProvider;
import ru.yandex.searchlib.informers.InformersUpdaterFactory;
import ru.yandex.searchlib.informers.TimeMachine;
import ru.yandex.searchlib.notification.BarComponent;
import ru.yandex.searchlib.notification.NotificationConfig;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.search.SearchUi;
import ru.yandex.searchlib.search.engine.SearchEngineFactory;
import ru.yandex.searchlib.splash.BarAndWidgetSplashLauncher;
import ru.yandex.searchlib.splash.SplashLauncher;
import ru.yandex.searchlib.stat.StatCounterSenderFactory;
import ru.yandex.searchlib.voice.StandaloneVoiceEngine;
import ru.yandex.searchlib.widget.WidgetComponent;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;

abstract class BaseStandaloneSearchLibConfiguration extends BaseSearchLibConfiguration {

    /**
     * This field is kept here and not passed to the superclass. It has package visibility, so code
     * in this package reads it without a getter.
     */
    @NonNull
    final InformersUpdaterFactory informersUpdaterFactory;
    /**
     * This is null when the caller gives no stat counter sender factory, so readers must check it
     * before use.
     */
    @Nullable
    final StatCounterSenderFactory statCounterSenderFactory;

    @NonNull
    private final SearchEngineFactory searchEngineFactory;

    protected BaseStandaloneSearchLibConfiguration(
            final boolean searchLibEnabled,
            @NonNull final SearchUi searchUi,
            @NonNull final RequestExecutorFactory requestExecutorFactory,
            @NonNull final SearchEngineFactory searchEngineFactory,
            @NonNull final SearchLibCommunicationConfig communicationConfig,
            @NonNull final NotificationConfig notificationConfig,
            @NonNull final StandaloneVoiceEngine voiceEngine,
            @NonNull final IdsProvider idsProvider,
            @NonNull final UiConfig uiConfig,
            @Nullable final SplashConfig splashConfig,
            @Nullable final List<WidgetComponent> widgetComponents,
            @NonNull final SplashLauncher splashLauncher,
            final boolean fastModeEnabled,
            @NonNull final InformersUpdaterFactory informersUpdaterFactory,
            @Nullable final Collection<InformersProvider> providers,
            @Nullable final TrendConfig trendStandaloneConfig,
            @Nullable final TrendConfig trendAdvancedConfig,
            @Nullable final DeviceScreenChecker deviceScreenChecker,
            @Nullable final StatCounterSenderFactory statCounterSenderFactory,
            @Nullable final SyncPreferencesStrategy syncStrategy,
            @Nullable final Executor executor,
            @NonNull final TimeMachine timeMachine,
            @Nullable final ChooseHolderStrategy holderStrategy,
            @Nullable final RegionProvider regionProvider,
            @Nullable final WidgetFeaturesConfig widgetFeaturesConfig,
            @Nullable final BarComponent barComponent,
            @Nullable final UpdateHandlerListener annotationsUpdateHandlerListener,
            final boolean isCacheEnabled,
            @Nullable final Executor cacheExecutor) {
        // The argument order here differs from this constructor's own parameter order, so edit
        // either signature with care. The communication, notification, voice and ids settings come
        // after the trend and screen-checker values, and the two literal nulls follow
        // holderStrategy and regionProvider respectively.
        super(searchLibEnabled,
                searchUi,
                requestExecutorFactory,
                uiConfig,
                splashConfig,
                widgetComponents,
                splashLauncher,
                fastModeEnabled,
                trendStandaloneConfig,
                trendAdvancedConfig,
                deviceScreenChecker,
                communicationConfig,
                notificationConfig,
                voiceEngine,
                idsProvider,
                providers,
                syncStrategy,
                executor,
                timeMachine,
                holderStrategy,
                null,
                regionProvider,
                null,
                widgetFeaturesConfig,
                barComponent,
                annotationsUpdateHandlerListener,
                isCacheEnabled,
                cacheExecutor
        );
        // None of these three factories is passed to the superclass constructor, so they can only
        // be stored after the super call.
        this.searchEngineFactory = searchEngineFactory;
        this.informersUpdaterFactory = informersUpdaterFactory;
        this.statCounterSenderFactory = statCounterSenderFactory;
    }

    @NonNull
    public SearchEngineFactory getSearchEngineFactory() {
        return searchEngineFactory;
    }

    /**
     * B is the concrete builder type and C the configuration it builds; both are forwarded to the
     * base builder's type parameters.
     */
    protected abstract static class BaseBuilder<B extends BaseBuilder, C extends BaseStandaloneSearchLibConfiguration>
            extends BaseSearchLibConfiguration.BaseBuilder<B, C> {

        /**
         * This stays null until a subclass sets it, but the configuration constructor marks the
         * factory as non-null, so a build step must supply it.
         */
        @Nullable
        protected InformersUpdaterFactory informersUpdaterFactory;

        /**
         * These defaults are seeded through the inherited setters, so a builder that never calls
         * setSplashLauncher or setTimeMachine still carries a BarAndWidgetSplashLauncher and a
         * DummyTimeMachine.
         */
        protected BaseBuilder() {
            setSplashLauncher(new BarAndWidgetSplashLauncher());
            setTimeMachine(new TimeMachine.DummyTimeMachine());
        }
    }
}
