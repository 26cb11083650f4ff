/*
 * Builds a suggest-SDK provider for the search UI by assembling one source tree from local search
 * history, history migration, online suggests, URL conversion, installed apps and a first-line
 * entry. getSuggestProvider reuses the last provider until the trends setting or any user id
 * changes; otherwise it rebuilds the whole tree. sendQuery uses that cached provider. The
 * lifecycle hooks go to the shared app-suggest singleton. User identity comes from a lazily
 * created provider over SearchLibInternalCommon's ids provider, which the cache check also reads.
 * The first-line source is one shared instance whose id callers set through
 * getFirstLineSuggestHolder.
 */
package ru.yandex.searchlib.search.suggest;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.AppIdsProvider;
import com.yandex.suggest.SuggestConfiguration;
import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.SuggestSdk;
import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.apps.AppsSuggestsProviderImpl;
import com.yandex.suggest.apps.AppsSuggestsSourceBuilder;
import com.yandex.suggest.apps.StartWordsAppSearchStrategy;
import com.yandex.suggest.composite.OnlineSuggestsSourceBuilder;
import com.yandex.suggest.composite.SimpleMixerSuggestsSourceBuilder;
import com.yandex.suggest.composite.SuggestsSourceBuilder;
import com.yandex.suggest.composite.SwytSuggestsSourceBuilder;
import com.yandex.suggest.composite.ZeroFillerSuggestsSourceBuilder;
import com.yandex.suggest.composite.ZeroOnlineSamplesSourceBuilder;
import com.yandex.suggest.composite.convert.ConverterSuggestsSourceBuilder;
import com.yandex.suggest.history.repository.HistoryRepositoryImpl;
import com.yandex.suggest.history.repository.SimpleHistoryPullingAcceptor;
import com.yandex.suggest.history.source.BaseHistorySourceBuilder;
import com.yandex.suggest.history.source.MigrationSourceBuilder;
import com.yandex.suggest.history.storage.HistoryStorage;
import com.yandex.suggest.history.storage.MigrationMetaStorage;
import com.yandex.suggest.history.storage.PullingMetaStorage;
import com.yandex.suggest.history.storage.StorageProvider;
import com.yandex.suggest.history.storage.StorageProviderImpl;
import com.yandex.suggest.urlwhatyoutype.UrlWhatYouTypeConverter;

import ru.yandex.searchlib.PreferencesManager;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.auth.IdsProviderWithUserInfo;
import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.history.HistoryManager;
import ru.yandex.searchlib.history.migration.SearchUiLocalHistory;
import ru.yandex.searchlib.json.WidgetHistoryAdapterImpl;
import ru.yandex.searchlib.preferences.LocalPreferences;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.search.SearchSettings;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.StringUtils;

public class DefaultSuggestSdkProvider implements SuggestSdkProvider {

    /**
     * Application context taken in the constructor, so this object keeps no reference to the
     * context the caller passed in.
     */
    @NonNull
    private final Context context;

    @NonNull
    private final SuggestSrvProvider srvProvider;

    /**
     * Created on the first getUserIdentityProvider call. getSuggestProvider reads the field
     * directly, so before any build it is null and the cache check cannot succeed.
     */
    @Nullable
    private SearchUiLocalHistory.UserIdentityProvider userIdentityProvider;

    /**
     * The last built provider, paired with the settings it was built for. It is null until the
     * first build and is replaced on each rebuild.
     */
    @Nullable
    private SuggestProviderHolder suggestProviderHolder;

    public DefaultSuggestSdkProvider(@NonNull final Context context, @NonNull final SuggestSrvProvider srvProvider) {
        this.context = context.getApplicationContext();
        this.srvProvider = srvProvider;
    }

    @NonNull
    private SearchUiLocalHistory.UserIdentityProvider getUserIdentityProvider() {
        if (userIdentityProvider == null) {
            userIdentityProvider = new UserIdentityProviderImpl(SearchLibInternalCommon.getIdsProvider());
        }
        return userIdentityProvider;
    }

    @Override
    public void initSdkLogging() {
        // Copies the library's current log switch into the SDK logger as a boolean, so a later
        // change to the library switch needs another call.
        com.yandex.suggest.utils.Log.setEnabled(ru.yandex.searchlib.util.Log.isEnabled());
    }

    @NonNull
    @Override
    public SuggestProvider getSuggestProvider(@Nullable final SearchSettings settings) {
        if (suggestProviderHolder != null) {
            // Settings count as unchanged when both are the same reference, including both null,
            // or when both are non-null with equal trends flags. For example, a cached object with
            // trends on and a new object with trends on reuse the provider. Passing null after
            // non-null settings forces a rebuild.
            boolean settingsChanged = !(suggestProviderHolder.settings == settings ||
                    suggestProviderHolder.settings != null && settings != null &&
                            suggestProviderHolder.settings.isTrendsEnabled() == settings.isTrendsEnabled());

            if (!settingsChanged) {
                final SearchUiLocalHistory.UserIdentityProvider userIdentityProvider = this.userIdentityProvider;
                final IdsProviderWithUserInfo idsProvider = SearchLibInternalCommon.getIdsProvider();
                // The cached provider is returned only if the current identity exists and its
                // token, uid, device id and uuid all compare equal to the ids provider's live
                // values. Any login, logout or id change therefore rebuilds the tree.
                if (userIdentityProvider != null && userIdentityProvider.provideIdentity() != null) {
                    final UserIdentity userIdentity = userIdentityProvider.provideIdentity();
                    if (StringUtils.areStringsEqual(idsProvider.getToken(), userIdentity.oAuthToken) &&
                            StringUtils.areStringsEqual(idsProvider.getUid(), userIdentity.passportUid) &&
                            StringUtils.areStringsEqual(idsProvider.getDeviceId(), userIdentity.deviceId) &&
                            StringUtils.areStringsEqual(idsProvider.getUuid(), userIdentity.uuid)) {
                        return suggestProviderHolder.provider;
                    }
                }
            }
        }

        // With no settings, trends are treated as on, which also enables app suggests below.
        final boolean isTrendsEnabled = settings != null ? settings.isTrendsEnabled() : true;

        final JsonCache jsonCache = SearchLibInternalCommon.getJsonCache();
        final WidgetHistoryAdapterImpl widgetHistoryAdapter = new WidgetHistoryAdapterImpl();
        final HistoryManager historyManager = new HistoryManager(jsonCache, widgetHistoryAdapter);
        final SearchUiLocalHistory.UserIdentityProvider userIdentityProvider = getUserIdentityProvider();
        final PreferencesManager preferencesManager = SearchLibInternalCommon.getPreferencesManager();
        final LocalPreferencesHelper localPreferencesHelper = SearchLibInternalCommon.getLocalPreferencesHelper();
        final SearchUiLocalHistory localHistory = new SearchUiLocalHistory(historyManager, userIdentityProvider, preferencesManager, localPreferencesHelper);
        final Context appContext = context;

        final OnlineSuggestsSourceBuilder onlineSuggestsSourceBuilder = new OnlineSuggestsSourceBuilder();
        // && binds tighter than ||, so migration is needed when local history is non-empty, or
        // when history is not yet migrated and the preferences still hold a "history" key.
        boolean needUpdateSsdkHistory = localHistory.history.hasHistory()
                || !localHistory.preferences.getMigratedPreferences().isHistoryMigrated()
                && preferencesManager.contains("history");
        if (needUpdateSsdkHistory) {
            Log.d("[SL:SearchUiLocalHistory]", "SearchUi has history and need migration");
        } else {
            Log.d("[SL:SearchUiLocalHistory]", "SearchUi has no history and doesn't need migration");
        }
        // Local history is handed to the storage provider only when it must be moved into the SDK
        // history; otherwise it gets null.
        final StorageProvider storageProvider = new StorageProviderImpl(appContext, needUpdateSsdkHistory ? localHistory : null);
        final HistoryStorage historyStorage = storageProvider.getHistoryStorage();
        final PullingMetaStorage pullingMetaStorage = storageProvider.getPullingMetaStorage();
        final SimpleHistoryPullingAcceptor historyPullingAcceptor = new SimpleHistoryPullingAcceptor();
        final HistoryRepositoryImpl historyRepository = new HistoryRepositoryImpl(historyStorage, pullingMetaStorage, historyPullingAcceptor);
        final MigrationMetaStorage migrationMetaStorage = storageProvider.getMigrationMetaStorage();
        // The history source reads the repository built above and tracks migration state in the
        // meta storage. It wraps the online builder, so online results flow through it.
        final BaseHistorySourceBuilder historySourceBuilder = new MigrationSourceBuilder()
                .setRepository(historyRepository).setMetaStorage(migrationMetaStorage)
                .setSourceBuilder(onlineSuggestsSourceBuilder)
                .setLimit(-1);
        final ZeroOnlineSamplesSourceBuilder zeroOnlineSamplesSourceBuilder = new ZeroOnlineSamplesSourceBuilder();

        // History with online samples is wrapped by the zero filler, then by the SWYT builder,
        // then by the URL-what-you-type converter. Each layer takes the previous builder as its
        // input.
        final ZeroFillerSuggestsSourceBuilder zeroFillerSuggestsSourceBuilder =
                new ZeroFillerSuggestsSourceBuilder(historySourceBuilder, zeroOnlineSamplesSourceBuilder);

        final SwytSuggestsSourceBuilder swytSourceBuilder = new SwytSuggestsSourceBuilder(zeroFillerSuggestsSourceBuilder);

        final SuggestsSourceBuilder converterBuilder = new ConverterSuggestsSourceBuilder(UrlWhatYouTypeConverter.create(), swytSourceBuilder);

        final AppsSuggestsSourceBuilder appsSuggestsSourceBuilder;
        // App suggests exist only when trends are enabled. The search strategy is given a single
        // space as its argument.
        if (isTrendsEnabled) {
            final AppsSuggestsProviderImpl appsSuggestsProvider
                    = AppsSuggestsProviderImpl.getInstance(appContext);
            final StartWordsAppSearchStrategy appSearchStrategy
                    = new StartWordsAppSearchStrategy(" ");
            appsSuggestsSourceBuilder = new AppsSuggestsSourceBuilder(appContext, appsSuggestsProvider, appSearchStrategy);
        } else {
            appsSuggestsSourceBuilder = null;
        }

        final SuggestsSourceBuilder mixerOfOnlineAndOfflineSourceBuilder;
        // With apps present, the converter chain is the main source and apps are added as slight
        // sources. Without apps, the converter chain is used alone.
        if (appsSuggestsSourceBuilder != null) {
            mixerOfOnlineAndOfflineSourceBuilder = new SimpleMixerSuggestsSourceBuilder()
                    .setSourceBuilders(converterBuilder)
                    .setSlightSourceBuilders(appsSuggestsSourceBuilder);
        } else {
            mixerOfOnlineAndOfflineSourceBuilder = converterBuilder;
        }

        // The first-line builder is added before the online/offline mix, and every build returns
        // the shared FirstLineSuggestSource instance.
        final SuggestsSourceBuilder finalMixerSuggestsSourceBuilder =
                new SimpleMixerSuggestsSourceBuilder()
                        .addSourceBuilders(new FirstLineSuggestSourceBuilder(), mixerOfOnlineAndOfflineSourceBuilder);

        final String partnerId = srvProvider.getSrv();
        // The online suggest host from the "searchlib_settings" key key_suggest_url, or the SDK's own.
        final String suggestUrl = localPreferencesHelper.getMigratedPreferences()
                .getString(LocalPreferences.KEY_SUGGEST_URL, SuggestSdk.suggestEndingsUri.toString());
        // The partner id comes from srvProvider. Device id and uuid are supplied to the SDK
        // through AppIdsProviderImpl, which reads them fresh on each call.
        SuggestProvider suggestProvider = SuggestSdk.createProvider(
                new SuggestConfiguration.Builder(partnerId)
                        .setSearchUri(Uri.parse(suggestUrl))
                        .setSourceBuilder(finalMixerSuggestsSourceBuilder)
                        .setAppIdsProvider(new AppIdsProviderImpl())
                        .build());

        // The settings reference is stored as given, so the next call compares against this exact
        // object.
        suggestProviderHolder = new SuggestProviderHolder(suggestProvider, settings);
        return suggestProviderHolder.provider;
    }

    @Override
    public void sendQuery(@NonNull final String query) {
        // Without a cached provider, a full tree is built with null settings, so trends and app
        // suggests are on.
        final SuggestProvider suggestProvider = suggestProviderHolder != null ? suggestProviderHolder.provider : getSuggestProvider(null);
        final SearchUiLocalHistory.UserIdentityProvider userIdentityProvider = getUserIdentityProvider();
        final UserIdentity userIdentity = userIdentityProvider.provideIdentity();
        // When both uuid and device id are missing, there is no identity, and the query is dropped
        // rather than stored in history.
        if (userIdentity != null) {
            suggestProvider.getHistoryManager(userIdentity).append(query);
        }
    }

    @Nullable
    @Override
    public FirstLineSuggestHolder getFirstLineSuggestHolder(@Nullable final String initSuggestId) {
        // A null id returns null and leaves the shared source's current id untouched.
        if (initSuggestId == null) {
            return null;
        }
        // Every call returns the same singleton, so the id set here replaces the one any earlier
        // caller set.
        FirstLineSuggestSource firstLineSuggestSource = FirstLineSuggestSource.instance;
        firstLineSuggestSource.sourceId = initSuggestId;
        return firstLineSuggestSource;
    }

    @Override
    public void onPause() {
        // Pauses the app-suggest singleton even when trends are off and no app source was built.
        AppsSuggestsProviderImpl.getInstance(context)
                .onPause(context);
    }

    @Override
    public void onResume() {
        AppsSuggestsProviderImpl.getInstance(context)
                .onResume(context);
    }

    /**
     * Builds a UserIdentity from the live ids on every call rather than caching one.
     */
    static class UserIdentityProviderImpl implements SearchUiLocalHistory.UserIdentityProvider {

        @NonNull
        private final IdsProviderWithUserInfo idsProvider;

        UserIdentityProviderImpl(@NonNull final IdsProviderWithUserInfo idsProvider) {
            this.idsProvider = idsProvider;
        }

        @Nullable
        @Override
        public final UserIdentity provideIdentity() {
            final String uuid = idsProvider.getUuid();
            final String deviceId = idsProvider.getDeviceId();

            // With neither uuid nor device id there is no identity; one of the two is enough to
            // build one.
            if (uuid == null && deviceId == null) {
                return null;
            }

            final UserIdentity.Builder builder = new UserIdentity.Builder()
                    .setUuid(uuid)
                    .setDeviceId(deviceId);

            final String oauth = idsProvider.getToken();
            final String uid = idsProvider.getUid();
            // Token and uid are attached only as a pair. For example, a token with a null uid
            // yields an identity without either, and the cache check then sees a token mismatch.
            if (oauth != null && uid != null) {
                builder.setOAuthTokenAndPassportUid(oauth, uid);
            }
            return builder.build();
        }
    }

    /**
     * Pairs a built provider with the exact settings object it was built for, for the comparison
     * in getSuggestProvider.
     */
    static class SuggestProviderHolder {

        @NonNull
        final SuggestProvider provider;

        @Nullable
        final SearchSettings settings;

        SuggestProviderHolder(@NonNull final SuggestProvider provider, @Nullable final SearchSettings settings) {
            this.provider = provider;
            this.settings = settings;
        }
    }

    /**
     * Supplies device id as the first app id and uuid as the second, reading the ids provider at
     * each call.
     */
    static class AppIdsProviderImpl implements AppIdsProvider {

        @Nullable
        @Override
        public String getFirstAppId() {
            return SearchLibInternalCommon.getIdsProvider().getDeviceId();
        }

        @Nullable
        @Override
        public String getSecondAppId() {
            return SearchLibInternalCommon.getIdsProvider().getUuid();
        }
    }

}
