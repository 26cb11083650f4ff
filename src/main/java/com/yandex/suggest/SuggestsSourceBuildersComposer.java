/*
 * Assembles a tree of SuggestsSourceBuilder wrappers from feature flags set through chained enable
 * calls. build combines an optional online chain and an optional apps builder with mixSources,
 * then wraps the result with wrapWithZeroSelector when a zero source builder is present. The
 * online chain starts from a plain online builder and is wrapped, innermost first, with history
 * migration, the offline selector, Swyt and the URL converter, each step returning its input
 * unchanged when its feature is off. The storage provider, history repository and zero online
 * samples builder are created on first use and shared by later builds.
 */
package com.yandex.suggest;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.apps.AppSearchStrategy;
import com.yandex.suggest.apps.AppsSuggestsProviderImpl;
import com.yandex.suggest.apps.AppsSuggestsSourceBuilder;
import com.yandex.suggest.apps.SimpleAppSearchStrategy;
import com.yandex.suggest.composite.AbstractSuggestsSource;
import com.yandex.suggest.composite.OnlineSuggestsSourceBuilder;
import com.yandex.suggest.composite.SimpleMixerSuggestsSourceBuilder;
import com.yandex.suggest.composite.SuggestsSource;
import com.yandex.suggest.composite.SuggestsSourceBuilder;
import com.yandex.suggest.composite.SuggestsSourceResult;
import com.yandex.suggest.composite.SwytSuggestsSourceBuilder;
import com.yandex.suggest.composite.ZeroFillerSuggestsSourceBuilder;
import com.yandex.suggest.composite.ZeroOnlineSamplesSourceBuilder;
import com.yandex.suggest.composite.ZeroSelectorSuggestsSourceBuilder;
import com.yandex.suggest.composite.convert.ConverterSuggestsSourceBuilder;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.history.LocalHistory;
import com.yandex.suggest.history.repository.HistoryRepository;
import com.yandex.suggest.history.repository.HistoryRepositoryImpl;
import com.yandex.suggest.history.repository.SimpleHistoryPullingAcceptor;
import com.yandex.suggest.history.source.LocalHistorySourceBuilder;
import com.yandex.suggest.history.source.MigrationSourceBuilder;
import com.yandex.suggest.history.storage.HistoryStorage;
import com.yandex.suggest.history.storage.MigrationMetaStorage;
import com.yandex.suggest.history.storage.PullingMetaStorage;
import com.yandex.suggest.history.storage.StorageProvider;
import com.yandex.suggest.history.storage.StorageProviderImpl;
import com.yandex.suggest.localsamples.FileLocalSamplesStorage;
import com.yandex.suggest.localsamples.LocalSamples;
import com.yandex.suggest.localsamples.LocalSamplesDefault;
import com.yandex.suggest.localsamples.LocalSamplesSourceBuilder;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;
import com.yandex.suggest.offline.AlwaysAllSuggestsSourceStrategyFactory;
import com.yandex.suggest.offline.OfflineSelectorSuggestsSourceBuilder;
import com.yandex.suggest.offline.SuggestsSourceStrategyFactory;
import com.yandex.suggest.urlwhatyoutype.UrlWhatYouTypeConverter;

import java.util.concurrent.TimeUnit;

public class SuggestsSourceBuildersComposer {
    /**
     * Timeouts in milliseconds: the long one is 15000 and the short one 3000; the default
     * constants alias them.
     */
    public static final long LONG_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);
    public static final long defaultTimeoutMs = LONG_TIMEOUT_MS;
    public static final long SHORT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(3);
    public static final long defaultShortTimeoutMs = SHORT_TIMEOUT_MS;
    @Nullable
    private AppSearchStrategy appSearchStrategy;
    private boolean appsEnabled;
    private HistoryRepositoryImpl historyRepository;
    @Nullable
    private LocalHistory localHistory;
    private boolean localHistoryEnabled;
    /**
     * Cap passed to the local samples builder in wrapWithLocalSamples; the offline selector's
     * history path passes -1 instead.
     */
    private long localSamplesLimit = 300;
    @Nullable
    private LocalSamples localSamples;
    private boolean localSamplesEnabled;
    /**
     * Mixer timeouts start at the short value and offline selector timeouts at the long value.
     */
    private long mixerFallbackTimeoutMs = defaultShortTimeoutMs;
    private long mixerTimeoutMs = SHORT_TIMEOUT_MS;
    @Nullable
    private SuggestsSourceBuilder offlineSourceBuilder;
    @Nullable
    private SuggestsSourceStrategyFactory offlineStrategyFactory;
    private long offlineFallbackTimeoutMs = defaultTimeoutMs;
    private long offlineTimeoutMs = LONG_TIMEOUT_MS;
    private OnlineSuggestsSourceBuilder onlineBuilder;
    private boolean onlineEnabled;
    private StorageProviderImpl storageProvider;
    private boolean swytEnabled;
    /**
     * Both start at -1 and are passed unchanged to setMaxItems, setHistoryLimit and setLimit.
     */
    private int historySize = -1;
    private int zeroFillerSize = -1;
    @Nullable
    private SuggestsSourceBuilder zeroSourceBuilder;
    @Nullable
    private SuggestsSourceBuilder zeroOnlineSamplesBuilder;
    private boolean urlWhatYouTypeEnabled;

    /**
     * Fallback used by mixSources when neither online nor apps sources are enabled; every build
     * call returns the same shared empty source.
     */
    private static class EmptySuggestsSourceBuilder implements SuggestsSourceBuilder {
        private static final SuggestsSource emptySource = new EmptySuggestsSource();

        private static class EmptySuggestsSource extends AbstractSuggestsSource {
            EmptySuggestsSource() {
            }

            @Override
            @UiThread
            public void reset() {
            }

            @Override
            @WorkerThread
            @NonNull
            public SuggestsSourceResult loadSuggests(@Nullable String query, int position) {
                // Always returns an empty container labeled with this source's type, whatever the
                // query or position.
                return new SuggestsSourceResult(SuggestsContainer.empty(getType()));
            }

            @Override
            @NonNull
            public String getType() {
                return "empty";
            }
        }

        @Override
        @NonNull
        public SuggestsSource build(@NonNull SuggestProvider suggestProvider, @NonNull String sessionToken, @NonNull SuggestState suggestState, @NonNull RequestStatManager requestStatManager, @NonNull FuturesManager futuresManager) {
            return emptySource;
        }
    }

    @NonNull
    private StorageProvider getStorageProvider(@NonNull Context context) {
        // Created on first call and cached, so it keeps the localHistory set at that moment; a
        // later enableLocalHistory call does not replace it.
        if (this.storageProvider == null) {
            this.storageProvider = new StorageProviderImpl(context, this.localHistory);
        }
        return this.storageProvider;
    }

    @NonNull
    private HistoryRepository getHistoryRepository(@NonNull StorageProvider storageProvider) {
        // Cached on first call; later calls ignore the storageProvider argument and return the
        // same repository.
        if (this.historyRepository == null) {
            HistoryStorage historyStorage = storageProvider.getHistoryStorage();
            PullingMetaStorage pullingMetaStorage = storageProvider.getPullingMetaStorage();
            SimpleHistoryPullingAcceptor simpleHistoryPullingAcceptor = new SimpleHistoryPullingAcceptor();
            this.historyRepository = new HistoryRepositoryImpl(historyStorage, pullingMetaStorage, simpleHistoryPullingAcceptor);
        }
        return this.historyRepository;
    }

    @NonNull
    private SuggestsSourceBuilder wrapWithMigration(@NonNull Context context, @NonNull OnlineSuggestsSourceBuilder onlineSourceBuilder) {
        // With local history disabled the online builder is used as is.
        if (!this.localHistoryEnabled) {
            return onlineSourceBuilder;
        }
        // The migration source wraps the online builder with the shared history repository and
        // migration meta storage; a ZeroFillerSuggestsSourceBuilder then pairs it with the online
        // samples builder, wrapped in local samples when those are enabled, and historySize and
        // zeroFillerSize are passed as limits.
        StorageProvider storageProvider = getStorageProvider(context);
        HistoryRepository historyRepository = getHistoryRepository(storageProvider);
        MigrationMetaStorage migrationMetaStorage = storageProvider.getMigrationMetaStorage();
        MigrationSourceBuilder migrationSource = new MigrationSourceBuilder();
        migrationSource.setRepository(historyRepository);
        migrationSource.setMigrationMetaStorage(migrationMetaStorage);
        migrationSource.setOnlineSourceBuilder(onlineSourceBuilder);
        migrationSource.setMaxItems(this.historySize);
        // Created once and reused, so successive builds share the same samples builder instance.
        if (this.zeroOnlineSamplesBuilder == null) {
            this.zeroOnlineSamplesBuilder = new ZeroOnlineSamplesSourceBuilder();
        }
        ZeroFillerSuggestsSourceBuilder zeroFiller = new ZeroFillerSuggestsSourceBuilder(migrationSource, wrapWithLocalSamples(context, this.zeroOnlineSamplesBuilder));
        zeroFiller.setHistoryLimit(this.historySize);
        zeroFiller.setLimit(this.zeroFillerSize);
        return zeroFiller;
    }

    @NonNull
    private SuggestsSourceBuilder wrapWithOfflineSelector(@NonNull Context context, @NonNull SuggestsSourceBuilder onlineSource) {
        // Both the offline builder and its strategy factory are needed; if either is null the
        // online source passes through untouched.
        if (this.offlineSourceBuilder == null || this.offlineStrategyFactory == null) {
            return onlineSource;
        }
        SuggestsSourceBuilder zeroSource = this.offlineSourceBuilder;
        // With local history on, the offline side becomes a zero selector between a history
        // source, filled from local samples with limit -1 when those are enabled, and the
        // configured offline builder.
        if (this.localHistoryEnabled) {
            LocalHistorySourceBuilder localHistorySource = new LocalHistorySourceBuilder();
            SuggestsSourceBuilder historySource = localHistorySource;
            localHistorySource.setMaxItems(this.historySize);
            localHistorySource.setRepository(getHistoryRepository(getStorageProvider(context)));
            if (this.localSamplesEnabled) {
                historySource = new ZeroFillerSuggestsSourceBuilder(historySource, createLocalSamplesBuilder(context, -1));
            }
            zeroSource = new ZeroSelectorSuggestsSourceBuilder(historySource, zeroSource);
        }
        // Uses offlineTimeoutMs and offlineFallbackTimeoutMs, both 15000 ms by default.
        return new OfflineSelectorSuggestsSourceBuilder(onlineSource, zeroSource, this.offlineStrategyFactory, this.offlineTimeoutMs, this.offlineFallbackTimeoutMs);
    }

    @NonNull
    private SuggestsSourceBuilder wrapWithSwyt(@NonNull SuggestsSourceBuilder suggestsSource) {
        // Swyt wrapping is applied only after enableSwyt has been called.
        return this.swytEnabled ? new SwytSuggestsSourceBuilder(suggestsSource) : suggestsSource;
    }

    @NonNull
    private SuggestsSourceBuilder mixSources(@Nullable SuggestsSourceBuilder onlineBuilder, @Nullable SuggestsSourceBuilder appsBuilder) {
        // Example: online only returns the online builder, apps only returns the apps builder,
        // neither returns an EmptySuggestsSourceBuilder, and both are mixed with online as the
        // main source.
        if (onlineBuilder == null || appsBuilder == null) {
            if (onlineBuilder != null) {
                return onlineBuilder;
            }
            return appsBuilder != null ? appsBuilder : new EmptySuggestsSourceBuilder();
        } else {
            SimpleMixerSuggestsSourceBuilder mixer = new SimpleMixerSuggestsSourceBuilder();
            mixer.setMainSourceBuilder(onlineBuilder);
            mixer.setSecondarySourceBuilder(appsBuilder);
            // Both mixer timeouts default to 3000 ms.
            mixer.setTimeoutMs(this.mixerTimeoutMs);
            mixer.setFallbackTimeoutMs(this.mixerFallbackTimeoutMs);
            return mixer;
        }
    }

    @NonNull
    private LocalSamplesSourceBuilder createLocalSamplesBuilder(@NonNull Context context, long limit) {
        // Precondition: local samples must be enabled; the callers in this class check
        // localSamplesEnabled before calling.
        if (!this.localSamplesEnabled) {
            throw new IllegalStateException("LocalSamplesSourceBuilder creation when mWithLocalSamples is false");
        }
        // Without a configured LocalSamples the defaults are read from the app resources, and
        // samples are stored under the app's files directory.
        LocalSamples localSamples = this.localSamples == null ? new LocalSamplesDefault(context.getResources()) : this.localSamples;
        FileLocalSamplesStorage localSamplesStorage = new FileLocalSamplesStorage(localSamples, context.getFilesDir());
        return new LocalSamplesSourceBuilder(localSamplesStorage, limit);
    }

    @Nullable
    private SuggestsSourceBuilder createAppsBuilder(@NonNull Context context) {
        if (!this.appsEnabled) {
            return null;
        }
        try {
            // When the apps module's classes are absent at runtime, NoClassDefFoundError is turned
            // into an IllegalArgumentException naming the artifact to add to the build script.
            AppsSuggestsProviderImpl appsSuggestsProvider = AppsSuggestsProviderImpl.getInstance(context);
            // Without a custom strategy, apps are searched with a SimpleAppSearchStrategy built
            // from this app's package name.
            AppSearchStrategy appSearchStrategy = this.appSearchStrategy != null ? this.appSearchStrategy : new SimpleAppSearchStrategy(context.getPackageName());
            return new AppsSuggestsSourceBuilder(context, appsSuggestsProvider, appSearchStrategy);
        } catch (NoClassDefFoundError e) {
            throw new IllegalArgumentException(String.format("implementation(\"com.yandex.android.suggest:%s:$suggestSdkVersion\") must be defined in application build.gradle script", new Object[]{"apps-suggest"}), e);
        }
    }

    @NonNull
    private SuggestsSourceBuilder wrapWithLocalSamples(@NonNull Context context, @NonNull SuggestsSourceBuilder onlineSource) {
        if (!this.localSamplesEnabled) {
            return onlineSource;
        }
        // Selects with an AlwaysAllSuggestsSourceStrategyFactory between the online source and
        // local samples capped at localSamplesLimit, 300 by default.
        return new OfflineSelectorSuggestsSourceBuilder(onlineSource, createLocalSamplesBuilder(context, this.localSamplesLimit), new AlwaysAllSuggestsSourceStrategyFactory());
    }

    @NonNull
    private SuggestsSourceBuilder wrapWithUrlConverter(@NonNull SuggestsSourceBuilder onlineSource) {
        if (!this.urlWhatYouTypeEnabled) {
            return onlineSource;
        }
        UrlWhatYouTypeConverter converter;
        try {
            // Same missing-module handling as createAppsBuilder, for the url-what-you-type
            // artifact.
            converter = UrlWhatYouTypeConverter.getInstance();
        } catch (NoClassDefFoundError e) {
            throw new IllegalArgumentException(String.format("implementation(\"com.yandex.android.suggest:%s:$suggestSdkVersion\") must be defined in application build.gradle script", new Object[]{"url-what-you-type"}), e);
        }
        return new ConverterSuggestsSourceBuilder(converter, onlineSource);
    }

    @Nullable
    private SuggestsSourceBuilder createOnlineChain(@NonNull Context context) {
        // Returns null when online is off, letting mixSources fall back to apps or the empty
        // builder.
        if (!this.onlineEnabled) {
            return null;
        }
        OnlineSuggestsSourceBuilder onlineBuilder = this.onlineBuilder;
        // When onlineBuilder is null a new OnlineSuggestsSourceBuilder is created for each build.
        return wrapWithUrlConverter(wrapWithSwyt(wrapWithOfflineSelector(context, wrapWithMigration(context, onlineBuilder == null ? new OnlineSuggestsSourceBuilder() : onlineBuilder))));
    }

    @NonNull
    private SuggestsSourceBuilder wrapWithZeroSelector(@NonNull SuggestsSourceBuilder source) {
        if (this.zeroSourceBuilder == null) {
            return source;
        }
        // The zero source builder is the first argument and the mixed source the second.
        return new ZeroSelectorSuggestsSourceBuilder(this.zeroSourceBuilder, source);
    }

    @NonNull
    public SuggestsSourceBuildersComposer enableOnline() {
        this.onlineEnabled = true;
        return this;
    }

    @NonNull
    public SuggestsSourceBuildersComposer enableApps(@Nullable AppSearchStrategy appSearchStrategy) {
        this.appsEnabled = true;
        this.appSearchStrategy = appSearchStrategy;
        return this;
    }

    @NonNull
    public SuggestsSourceBuildersComposer enableLocalHistory(@Nullable LocalHistory localHistory) {
        this.localHistoryEnabled = true;
        this.localHistory = localHistory;
        return this;
    }

    @NonNull
    public SuggestsSourceBuilder build(@NonNull Context context) {
        // Enabling apps without its module throws here before any wrapping; each call builds a new
        // wrapper tree over the cached storage provider and repository.
        return wrapWithZeroSelector(mixSources(createOnlineChain(context), createAppsBuilder(context)));
    }

    @NonNull
    public SuggestsSourceBuildersComposer enableLocalHistory() {
        // Passes null, so the storage provider is created without a LocalHistory.
        enableLocalHistory((LocalHistory) null);
        return this;
    }

    @NonNull
    public SuggestsSourceBuildersComposer enableSwyt() {
        this.swytEnabled = true;
        return this;
    }

    @NonNull
    public SuggestsSourceBuildersComposer enableUrlWhatYouType() {
        this.urlWhatYouTypeEnabled = true;
        return this;
    }
}
