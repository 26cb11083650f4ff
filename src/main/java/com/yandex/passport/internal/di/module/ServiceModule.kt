/*
 * Tells the Dagger graph how to build the service-level objects: account retrieval and updating,
 * analytics, experiments, clipboard, notifications and sync. Providers marked @Singleton keep one
 * instance per component. @Reusable lets Dagger cache an instance without promising a single one.
 * Unscoped providers such as the Clock, EventReporter, IPCApi and TimeProvider ones build or look
 * up a value on every injection. Several providers feed one another: provideJson feeds the
 * UserInfoMapper, and AccountsUpdater and UserInfoMapper both feed ModernAccountRefresher. The
 * class and some providers are open, so a subclass module can override how those objects are
 * built.
 */
package com.yandex.passport.internal.di.module

import android.accounts.AccountManager
import android.content.ClipboardManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.yandex.passport.R
import com.yandex.passport.api.limited.PassportTwoFactorOtpProvider
import com.yandex.passport.common.Clock
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.permission.PermissionManager
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.data.mapper.UserInfoMapper
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.internal.account.CurrentAccountStorage
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.clipboard.ClipboardController
import com.yandex.passport.internal.clipboard.ClipboardControllerImpl
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.core.accounts.ModernAccountRefresher
import com.yandex.passport.internal.core.sync.SyncHelper
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.flags.experiments.ExperimentsCurrentSession
import com.yandex.passport.internal.flags.experiments.ExperimentsExcluder
import com.yandex.passport.internal.flags.experiments.ExperimentsFilter
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder
import com.yandex.passport.internal.helper.BootstrapHelper
import com.yandex.passport.internal.network.mappers.ModernAccountMapper
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.provider.communication.IPCApi
import com.yandex.passport.internal.provider.communication.IPCImpl
import com.yandex.passport.internal.push.NotificationDndManager
import com.yandex.passport.internal.push.PushSubscriptionScheduler
import com.yandex.passport.internal.report.CommonParamsProvider
import com.yandex.passport.internal.report.MetricaReporter
import com.yandex.passport.internal.report.Reporter
import com.yandex.passport.internal.report.reporters.AccountUpdateReporter
import com.yandex.passport.internal.report.reporters.DelayedAccountReporter
import com.yandex.passport.internal.report.reporters.ExperimentHolderReporter
import com.yandex.passport.internal.report.reporters.StashReporter
import com.yandex.passport.internal.report.reporters.TokenActionReporter
import com.yandex.passport.internal.sloth.SlothReportDelegateImpl
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.usecase.GetAllUserInfoUseCase
import com.yandex.passport.internal.usecase.RevokeMasterTokenUseCase
import com.yandex.passport.internal.usecase.RevokeMasterTokenWrapper
import com.yandex.passport.internal.util.DebugInfoUtil
import com.yandex.passport.sloth.dependencies.SlothReportDelegate
import dagger.Module
import dagger.Provides
import dagger.Reusable
import io.appmetrica.analytics.IReporterYandex
import javax.inject.Singleton
import kotlinx.serialization.json.Json

@Suppress("unused")
@Module
internal open class ServiceModule {

    /**
     * Dagger may reuse a cached mapper here but does not promise a single one. The Json it gets is
     * the singleton from provideJson.
     */
    @Reusable
    @Provides
    fun provideUserInfoMapper(json: Json): UserInfoMapper =
        UserInfoMapper(json)

    @Singleton
    @Provides
    fun provideJson(): Json =
        Json {
            // Decoding skips JSON fields that the target classes do not declare instead of
            // throwing. This lets responses carry extra keys without breaking parsing.
            ignoreUnknownKeys = true
        }

    /**
     * Open, so a subclass module can swap in another retriever. The retriever combines the
     * immediate retriever with the bootstrap helper.
     */
    @Singleton
    @Provides
    open fun provideAccountsRetriever(
        immediateAccountsRetriever: ImmediateAccountsRetriever,
        bootstrapHelper: BootstrapHelper
    ): AccountsRetriever {
        return AccountsRetriever(immediateAccountsRetriever, bootstrapHelper)
    }

    /**
     * The use case reaches the updater only through the RevokeMasterTokenWrapper built here.
     * Because the updater is a singleton, that wrapper is created once per component.
     */
    @Singleton
    @Provides
    open fun provideAccountsUpdater(
        androidAccountManagerHelper: AndroidAccountManagerHelper,
        accountsChangesAnnouncer: SsoAnnouncer,
        revokeMasterTokenUseCase: RevokeMasterTokenUseCase,
        databaseHelper: DatabaseHelper,
    ): AccountsUpdater {
        // Arguments are positional and follow the constructor.
        return AccountsUpdater(
            androidAccountManagerHelper,
            accountsChangesAnnouncer,
            databaseHelper,
            RevokeMasterTokenWrapper(revokeMasterTokenUseCase),
        )
    }

    /**
     * Shared by every injection site, so the identifiers are resolved with one set of coroutine
     * scopes and dispatchers.
     */
    @Provides
    @Singleton
    fun provideAnalyticalIdentifiersProvider(
        applicationContext: Context,
        coroutineScopes: CoroutineScopes,
        coroutineDispatchers: CoroutineDispatchers,
    ): AnalyticalIdentifiersProvider {
        return AnalyticalIdentifiersProvider(applicationContext, coroutineScopes, coroutineDispatchers)
    }

    /**
     * Open for overriding. The resulting helper is also handed to DebugInfoUtil below.
     */
    @Provides
    @Singleton
    open fun provideAnalyticsHelper(
        applicationContext: Context,
        identifiersProvider: AnalyticalIdentifiersProvider,
        properties: Properties,
    ): AnalyticsHelper {
        return AnalyticsHelper(
            applicationContext,
            identifiersProvider,
            null,
            null,
        )
    }

    /**
     * Wraps the AppMetrica reporter once. Every EventReporter built by provideEventReporter shares
     * this wrapper.
     */
    @Singleton
    @Provides
    fun provideAnalyticsTrackerWrapper(reporter: IReporterYandex): AnalyticsTrackerWrapper {
        return AnalyticsTrackerWrapper(reporter)
    }

    @Singleton
    @Provides
    fun provideAndroidAccountManagerHelper(
        applicationContext: Context,
    ): AndroidAccountManagerHelper {
        // AccountManager.get returns the system account manager for this context. The helper keeps
        // both the manager and the context.
        val accountManager = AccountManager.get(applicationContext)
        return AndroidAccountManagerHelper(
            accountManager,
            applicationContext,
        )
    }

    @Provides
    @Singleton
    fun provideClipboardController(impl: ClipboardControllerImpl): ClipboardController =
        impl

    /**
     * ContextCompat.getSystemService may return null when the service is unavailable, so the
     * binding is nullable and consumers must handle null.
     */
    @Provides
    @Singleton
    fun provideClipboardManager(context: Context): ClipboardManager? =
        ContextCompat.getSystemService(context, ClipboardManager::class.java)

    /**
     * Unscoped, so each injection gets a new Clock. The return type Clock is inferred.
     */
    @Provides
    fun provideClock() =
        Clock()

    @Provides
    @Singleton
    fun provideDebugInfoUtil(
        context: Context,
        analyticsHelper: AnalyticsHelper,
        androidAccountManagerHelper: AndroidAccountManagerHelper,
        accountsRetriever: AccountsRetriever,
        experimentsHolder: ExperimentsHolder,
        accountMapper: ModernAccountMapper,
    ): DebugInfoUtil {
        // Only the package name and package manager are taken from the context, not the context
        // itself.
        return DebugInfoUtil(
            context.packageName,
            context.packageManager,
            analyticsHelper,
            androidAccountManagerHelper,
            accountsRetriever,
            experimentsHolder,
            accountMapper,
        )
    }

    /**
     * Unscoped, so each injection builds a new EventReporter. All of them share the singleton
     * tracker wrapper.
     */
    @Provides
    fun provideEventReporter(analyticsTrackerWrapper: AnalyticsTrackerWrapper): EventReporter =
        EventReporter(analyticsTrackerWrapper)

    @Singleton
    @Provides
    fun provideExperimentsCurrentSession(applicationContext: Context): ExperimentsCurrentSession {
        // Backed by the preferences returned from ExperimentsCurrentSession.getPreferences for the
        // application context.
        return ExperimentsCurrentSession(
            ExperimentsCurrentSession.getPreferences(applicationContext),
        )
    }

    @Singleton
    @Provides
    fun provideExperimentsExcluder(applicationContext: Context): ExperimentsExcluder {
        val packageName = applicationContext.packageName
        // The package name is read from the application context at creation time.
        return ExperimentsExcluder(75108, packageName)
    }

    @Singleton
    @Provides
    fun provideExperimentsHolder(
        applicationContext: Context,
        clock: Clock,
        experimentsFilter: ExperimentsFilter,
        experimentReporter: ExperimentHolderReporter,
        commonParamsProvider: CommonParamsProvider,
        experimentsCurrentSession: ExperimentsCurrentSession,
    ): ExperimentsHolder {
        // The storage is created from the application context. The session passed in is the
        // singleton from provideExperimentsCurrentSession, so the holder and any other consumer
        // share it.
        return ExperimentsHolder(
            clock,
            ExperimentsHolder.createStorage(applicationContext),
            experimentsFilter,
            experimentReporter,
            commonParamsProvider,
            experimentsCurrentSession,
        )
    }

    /**
     * Unscoped binding of the interface to IPCImpl.
     */
    @Provides
    fun provideIPCApi(impl: IPCImpl): IPCApi = impl

    @Singleton
    @Provides
    fun provideModernAccountRefresher(
        accountsUpdater: AccountsUpdater,
        clock: Clock,
        getAllUserInfoUseCase: GetAllUserInfoUseCase,
        databaseHelper: DatabaseHelper,
        uiLanguageProvider: UiLanguageProvider,
        flagRepository: FlagRepository,
        memberAccountRepository: MemberAccountRepository,
        userInfoMapper: UserInfoMapper,
    ): ModernAccountRefresher {
        return ModernAccountRefresher(
            userInfoMaxAge = CommonTime.fromComponents(days = flagRepository[PassportFlags.updateThrottleDays]),
            accountsUpdater = accountsUpdater,
            clock = clock,
            getAllUserInfoUseCase = getAllUserInfoUseCase,
            databaseHelper = databaseHelper,
            memberAccountRepository = memberAccountRepository,
            uiLanguage = uiLanguageProvider,
            userInfoMapper = userInfoMapper,
        )
    }

    @Singleton
    @Provides
    fun provideNotificationDndManager(
        scheduler: PushSubscriptionScheduler,
        context: Context
    ): NotificationDndManager {
        // NotificationManagerCompat.from wraps the system notification service for this context.
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        return NotificationDndManager(notificationManagerCompat)
    }

    @Provides
    @Singleton
    fun providePermissionManager(context: Context) =
        PermissionManager(context)

    /**
     * Every Reporter injection resolves to the MetricaReporter instance.
     */
    @Singleton
    @Provides
    fun provideReporter(metricaReporter: MetricaReporter): Reporter = metricaReporter

    /**
     * Binds the sloth reporting interface to its implementation, scoped to one instance.
     */
    @Singleton
    @Provides
    fun provideSlothReportDelegate(slothReportDelegateImpl: SlothReportDelegateImpl): SlothReportDelegate =
        slothReportDelegateImpl

    @Singleton
    @Provides
    fun provideSyncHelper(
        applicationContext: Context,
        clock: Clock,
        flagRepository: FlagRepository,
    ): SyncHelper {
        // The content authority comes from a string resource, so it follows the resources the app
        // is built with. The throttle uses the same updateThrottleDays flag as
        // ModernAccountRefresher, read once at construction.
        return SyncHelper(
            context = applicationContext,
            legacyAccountsContentProviderAuthority = applicationContext.getString(R.string.passport_sync_adapter_content_authority),
            updateThrottle = CommonTime.fromComponents(days = flagRepository[PassportFlags.updateThrottleDays]),
            clock = clock,
        )
    }

    @Provides
    fun provideTimeProvider(): TimeProvider {
        // Clock serves as the TimeProvider. Each injection gets a new instance, separate from the
        // ones returned by provideClock.
        return Clock()
    }

    /**
     * Provides the OTP provider configured in [Properties], or null when none is set, so every
     * injection site must accept a missing OTP provider.
     */
    @Provides
    fun providePassportTwoFactorOtpProvider(properties: Properties): PassportTwoFactorOtpProvider? {
        return properties.otpProvider
    }
}
