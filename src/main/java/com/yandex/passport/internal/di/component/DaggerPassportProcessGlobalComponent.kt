/*
 * Hand-built process component in which each dependency is a Provider field, most wrapped in
 * singleton or single so the object is made on the first get and reused; the interface properties
 * near the end only call get. The context, properties and metrics reporter passed to the Builder
 * are fixed providers that the other bindings read. Lambdas given to singleton run only on demand,
 * so they may reference fields declared lower down. Providers handed straight to a
 * _Factory.create, by contrast, are read during construction and must be declared above. Network
 * requests are assembled inline for each binding over the shared HTTP use case, backend query and
 * tombstone manager.
 */
package com.yandex.passport.internal.di.component

import android.content.Context
import com.yandex.passport.common.Clock
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.coroutine.CoroutineScopesImpl
import com.yandex.passport.common.network.BaseOkHttpUseCase
import com.yandex.passport.common.network.RetryingOkHttpUseCase
import com.yandex.passport.data.network.CountrySuggestionRequest
import com.yandex.passport.data.network.SmsCodeSendingRequest
import com.yandex.passport.data.network.SmsCodeVerificationRequest
import com.yandex.passport.data.network.SuggestedLanguageRequest
import com.yandex.passport.internal.report.reporters.SuggestedLanguageReporter
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.usecase.CountrySuggestionUseCase
import com.yandex.passport.internal.usecase.SuggestedLanguageUseCase
import com.yandex.passport.internal.usecase.ui.RequestSmsUseCase
import com.yandex.passport.internal.usecase.ui.SmsCodeSendingUseCase
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.internal.common.ApplicationDetailsProviderImpl_Factory
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.coroutine.CoroutineDispatchersImpl
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.account.CurrentAccountStorage
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.analytics.SocialBrowserReporter
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever
import com.yandex.passport.internal.flags.FeatureFlagResolver_Factory
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.FlagRepository_Factory
import com.yandex.passport.internal.flags.experiments.ExperimentsCurrentSession
import com.yandex.passport.internal.flags.experiments.ExperimentsExcluder
import com.yandex.passport.internal.flags.experiments.ExperimentsFilter
import com.yandex.passport.internal.flags.experiments.ExperimentsFetcher
import com.yandex.passport.internal.flags.experiments.ExperimentsParser
import com.yandex.passport.data.network.ExperimentsRequest
import com.yandex.passport.internal.report.reporters.ExperimentReporter
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.flags.experiments.SavedExperimentsProvider
import com.yandex.passport.internal.flags.experiments.SavedExperimentsProvider_Factory
import com.yandex.passport.internal.helper.BootstrapHelper
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.helper.DomikLoginHelper_Factory
import com.yandex.passport.data.network.RegisterPhonishRequest
import com.yandex.passport.internal.usecase.ui.RegisterPhonishUseCase
import com.yandex.passport.internal.helper.BootstrapHelper_Factory
import com.yandex.passport.internal.helper.LocaleHelper
import com.yandex.passport.internal.network.backend.jsonFormat
import com.yandex.passport.internal.network.mappers.ModernAccountMapper
import com.yandex.passport.data.mapper.UserInfoMapper
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.CommonParamsProvider
import com.yandex.passport.internal.report.EnvironmentReporter
import com.yandex.passport.internal.report.reporters.ExperimentHolderReporter
import com.yandex.passport.internal.report.EventReporter as ReportEventReporter
import com.yandex.passport.internal.sso.SsoApplicationsResolver_Factory
import com.yandex.passport.internal.sso.SsoBootstrapHelper_Factory
import com.yandex.passport.internal.sso.SsoContentProviderClient_Factory
import com.yandex.passport.internal.sso.SsoDisabler_Factory
import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.ui.sloth.StandaloneSlothComposeComponent
import com.yandex.passport.internal.ui.tv.AuthInWebViewViewModel
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.data.network.AuthorizeByPasswordRequest
import com.yandex.passport.data.network.core.RequestCreator
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.network.BackendReporterWrapperImpl
import com.yandex.passport.internal.network.BackendUrlDispatcherImpl
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.network.BaseUrlDispatcherImpl_Factory
import com.yandex.passport.internal.core.linkage.LinkagePerformer_Factory
import com.yandex.passport.internal.methods.performer.PerformLinkageForcePerformer
import com.yandex.passport.data.network.CheckLinkageRequest
import com.yandex.passport.internal.methods.performer.GetLinkageStatePerformer
import com.yandex.passport.internal.methods.performer.PerformSyncPerformer
import com.yandex.passport.internal.methods.performer.UpdatePropertiesPerformer
import com.yandex.passport.internal.report.reporters.PassportInitReporter
import com.yandex.passport.internal.usecase.LimitedUpdatedPropertiesReportUseCase_Factory
import com.yandex.passport.internal.network.mappers.AuthorizationResultDataMapper
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.report.MetricaReporter
import com.yandex.passport.internal.report.Reporter
import com.yandex.passport.internal.report.reporters.AuthorizationReporter
import com.yandex.passport.internal.report.reporters.PhonishReporter
import com.yandex.passport.internal.report.reporters.BackendReporter
import com.yandex.passport.data.network.GetChallengeRequest
import com.yandex.passport.internal.report.reporters.ChallengeReporter
import com.yandex.passport.internal.ui.challenge.ChallengeHelper
import com.yandex.passport.internal.usecase.FindModernAccountUseCase
import com.yandex.passport.internal.usecase.GetChallengeUseCase
import com.yandex.passport.internal.report.reporters.TokenActionReporter
import com.yandex.passport.internal.usecase.ProcessAuthorizationResultUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeByPasswordUseCase
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.common.TldResolver
import com.yandex.passport.internal.config.CommonConfigPrefsProvider
import com.yandex.passport.internal.config.ConfigStorage
import com.yandex.passport.common.resources.DeviceDensityProvider
import com.yandex.passport.internal.properties.PropertyUpdater
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.di.module.NetworkModule
import com.yandex.passport.internal.di.module.NetworkModule_ProvideBackendClientChooserFactory
import com.yandex.passport.internal.di.module.NetworkModule_ProvideBackendParserFactory
import com.yandex.passport.internal.di.module.NetworkModule_ProvideBackendReporterFactory
import com.yandex.passport.internal.di.module.NetworkModule_ProvideImageLoadingClientFactory
import com.yandex.passport.internal.di.module.NetworkModule_ProvideOkHttpClientFactory
import com.yandex.passport.internal.di.module.NetworkModule_ProvideProductionBackendClientFactory
import com.yandex.passport.internal.di.module.NetworkModule_ProvideProductionFrontendClientFactory
import com.yandex.passport.internal.di.module.NetworkModule_ProvideRcBackendClientFactory
import com.yandex.passport.internal.di.module.NetworkModule_ProvideRcFrontendClientFactory
import com.yandex.passport.internal.di.module.NetworkModule_ProvideTeamFrontendClientFactory
import com.yandex.passport.internal.di.module.NetworkModule_ProvideTeamTestingFrontendClientFactory
import com.yandex.passport.internal.di.module.NetworkModule_ProvideTestingBackendClientFactory
import com.yandex.passport.internal.di.module.NetworkModule_ProvideTestingFrontendClientFactory
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.network.requester.ImageLoadingClient
import com.yandex.passport.internal.ui.lang.UiLanguageProviderImpl
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.internal.filter.AccountFilterRepository
import com.yandex.passport.internal.filter.AccountFilterRepository_Factory
import com.yandex.passport.internal.filter.FilterRulesStorage_Factory
import com.yandex.passport.internal.filter.SemVerComparator_Factory
import com.yandex.passport.internal.report.reporters.StorageReporter_Factory
import com.yandex.passport.internal.usecase.ui.LoadAccountsUseCase
import com.yandex.passport.internal.usecase.ui.LoadAccountsUseCase_Factory
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.yandex.passport.common.permission.PermissionManager
import com.yandex.passport.data.network.GetClientOrMasterTokenByMasterTokenRequest
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.data.network.token.GetMasterTokenByCookieRequest
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingWrapper
import com.yandex.passport.data.network.GetUserInfoRequest
import com.yandex.passport.data.network.core.UsingMasterTokenRequestUseCase
import com.yandex.passport.data.network.token.GetMasterTokenByTrackIdRequest
import com.yandex.passport.internal.rotation.MasterTokenRotationUseCase
import com.yandex.passport.internal.usecase.FetchAndSaveModernAccountUseCase
import com.yandex.passport.internal.usecase.FetchMasterAccountUseCase
import com.yandex.passport.internal.usecase.GetAllUserInfoUseCase
import com.yandex.passport.internal.usecase.GetMasterTokenByMasterTokenUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeByTrackIdUseCase
import com.yandex.passport.data.network.RevokeMasterTokenRequest
import com.yandex.passport.internal.usecase.RevokeMasterTokenUseCase
import com.yandex.passport.internal.usecase.TryGetMasterCredentialsByAccount
import com.yandex.passport.internal.methods.performer.DropTokenPerformer
import com.yandex.passport.internal.methods.performer.GetTokenPerformer
import com.yandex.passport.internal.methods.performer.LogoutPerformer
import com.yandex.passport.internal.core.accounts.MemberAccountRepository
import com.yandex.passport.internal.usecase.DisableAutoLoginUseCase
import com.yandex.passport.internal.usecase.LogoutUseCase
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.MasterTokenTombstoneManagerImpl
import com.yandex.passport.internal.push.PassportPushRegistrationUseCase
import com.yandex.passport.internal.push.PushSubscriber
import com.yandex.passport.internal.push.PushSubscriptionManagerStandIn
import com.yandex.passport.internal.push.PushSubscriptionScheduler
import com.yandex.passport.internal.push.SubscriptionEnqueuePerformer
import com.yandex.passport.internal.report.reporters.TombstoneReporter
import com.yandex.passport.internal.storage.datastore.DataStoreManagerImpl
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import com.yandex.passport.internal.push.PushSubscriptionManager
import com.yandex.passport.data.network.AuthorizeByXTokenRequest
import com.yandex.passport.internal.autologin.AutoLoginPerformer
import com.yandex.passport.internal.autologin.AutoLoginUseCase
import com.yandex.passport.internal.autologin.AutoLoginUseCase_Factory
import com.yandex.passport.internal.badges.BadgesStorage
import com.yandex.passport.internal.badges.GetAllowedBadgesUseCase_Factory
import com.yandex.passport.internal.badges.GetBadgesForAccountUseCase
import com.yandex.passport.internal.methods.performer.GetAuthorizationUrlPerformer
import com.yandex.passport.internal.report.reporters.AutoLoginReporter
import com.yandex.passport.internal.report.reporters.BadgesReporter
import com.yandex.passport.internal.report.reporters.GetAuthorizationUrlReporter
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase
import com.yandex.passport.data.network.GetCodeByCookieRequest
import com.yandex.passport.data.network.GetCodeByMasterTokenRequest
import com.yandex.passport.data.network.GetQrLinkRequest
import com.yandex.passport.data.network.GetTrackFromMagicRequest
import com.yandex.passport.data.network.GetTrackPayloadRequest
import com.yandex.passport.data.network.TryAddPlusDeviceRequest
import com.yandex.passport.data.network.core.HostDispatcher
import com.yandex.passport.internal.core.accounts.AccountsRemover
import com.yandex.passport.internal.database.PassportDatabase
import com.yandex.passport.internal.link_auth.PollingStorage
import com.yandex.passport.internal.methods.performer.AddAccountPerformer
import com.yandex.passport.internal.methods.performer.AuthByQrLinkPerformer
import com.yandex.passport.internal.usecase.AuthorizeByMasterTokenUseCase
import com.yandex.passport.internal.methods.performer.CorruptMasterTokenPerformer
import com.yandex.passport.internal.methods.performer.ExecuteCheckVpnStatusPerformer
import com.yandex.passport.internal.methods.performer.GetAccountByMachineReadableLoginPerformer
import com.yandex.passport.internal.methods.performer.GetAccountByNamePerformer
import com.yandex.passport.internal.methods.performer.GetAccountByUidPerformer
import com.yandex.passport.internal.methods.performer.GetAccountsListPerformer
import com.yandex.passport.internal.methods.performer.GetAvailableAccountsPerformer
import com.yandex.passport.internal.methods.performer.GetBooleanFlagPerformer
import com.yandex.passport.internal.report.reporters.SilentPushReporter
import com.yandex.passport.internal.report.reporters.CookieByTokenReporter
import com.yandex.passport.internal.report.reporters.PushReporter
import com.yandex.passport.internal.push.PushPayloadFactory
import com.yandex.passport.internal.push.PushPayloadStorage
import com.yandex.passport.internal.usecase.GetCookieByTokenUseCase
import com.yandex.passport.data.network.GetCookieByTokenRequest
import com.yandex.passport.internal.methods.performer.UpdateAuthCookiePerformer
import com.yandex.passport.internal.methods.performer.GetInvalidateCookiesAndDeleteAuthCookiesPerformer
import com.yandex.passport.internal.methods.performer.GetPushCodePerformer
import com.yandex.passport.internal.methods.performer.GetSavedPushPayloadPerformer
import com.yandex.passport.internal.methods.performer.DeleteSavedPushPayloadPerformer
import com.yandex.passport.internal.methods.performer.UpdateAvatarPerformer
import com.yandex.passport.internal.methods.performer.GetPersonProfilePerformer
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.report.reporters.UserInfoReporter
import com.yandex.passport.internal.usecase.UpdateAvatarUseCase
import com.yandex.passport.data.network.UpdateAvatarRequest
import com.yandex.passport.internal.core.accounts.AccountSynchronizer
import com.yandex.passport.internal.methods.performer.GetOtpByTrackPerformer
import com.yandex.passport.internal.usecase.GetOtpByTrackUseCase
import com.yandex.passport.data.network.GetPush2faCodeRequest
import com.yandex.passport.internal.usecase.GetNotLoggedInMembersUseCase
import com.yandex.passport.internal.methods.performer.GetCodeByCookiePerformer
import com.yandex.passport.internal.methods.performer.GetCodeByUidPerformer
import com.yandex.passport.internal.methods.performer.GetCurrentAccountPerformer
import com.yandex.passport.internal.methods.performer.GetFlagCredentialManagerForAutoLoginPerformer
import com.yandex.passport.internal.methods.performer.GetLocationIdPerformer
import com.yandex.passport.internal.methods.performer.GetSilentPushConfigPerformer
import com.yandex.passport.internal.methods.performer.GetTrackPayloadPerformer
import com.yandex.passport.internal.methods.performer.GetUidByNormalizedLoginPerformer
import com.yandex.passport.internal.methods.performer.IsMasterTokenValidPerformer
import com.yandex.passport.internal.methods.performer.MethodPerformDispatcher
import com.yandex.passport.data.network.GetDeviceCodeRequest
import com.yandex.passport.data.network.SendAuthToTrackRequest
import com.yandex.passport.internal.helper.DeviceAuthorizationHelper
import com.yandex.passport.internal.methods.performer.GetDeviceCodePerformer
import com.yandex.passport.internal.report.reporters.SendAuthToTrackReporter
import com.yandex.passport.data.network.GetConfigRequest
import com.yandex.passport.data.network.token.GetMasterTokenByCodeRequest
import com.yandex.passport.data.network.token.GetMasterTokenByMailishSocialTaskIdRequest
import com.yandex.passport.internal.report.reporters.SocialReporter
import com.yandex.passport.internal.usecase.ui.AuthorizeByMailOAuthTaskIdUseCase
import com.yandex.passport.internal.util.HashEncoder
import com.yandex.passport.data.network.token.GetMasterTokenByDeviceCodeRequest
import com.yandex.passport.data.network.token.GetMasterTokenForwardByTrackRequest
import com.yandex.passport.internal.config.ConfigStatusStorage
import com.yandex.passport.internal.config.EbsConfigStorage
import com.yandex.passport.internal.config.GetConfigUseCase
import com.yandex.passport.internal.config.VpnConfigRepository
import com.yandex.passport.internal.config.WhiteListRegexConfigStorage
import com.yandex.passport.internal.config.template.UrlTemplateRepository
import com.yandex.passport.internal.methods.performer.AuthorizeByCodePerformer
import com.yandex.passport.internal.methods.performer.AuthorizeByDeviceCodePerformer
import com.yandex.passport.internal.methods.performer.AuthorizeByForwardTrackPerformer
import com.yandex.passport.internal.network.mappers.FilterConfigMapper
import com.yandex.passport.internal.report.reporters.ConfigReporter
import com.yandex.passport.internal.usecase.CheckLocationIdUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCase
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import com.yandex.passport.internal.methods.performer.AuthorizeByCookiePerformer
import com.yandex.passport.internal.methods.performer.AuthorizeByUserCredentialsPerformer
import com.yandex.passport.internal.methods.performer.AuthorizeByRawJsonPerformer
import com.yandex.passport.internal.methods.performer.GetChildCodeByUidParentPerformer
import com.yandex.passport.internal.usecase.GetChildCodeByUidParentUseCase
import com.yandex.passport.data.network.GetChildCodeByUidParentRequest
import com.yandex.passport.internal.usecase.authorize.AuthorizeByDeviceCodeUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeByForwardTrackUseCase
import com.yandex.passport.internal.methods.performer.OnAccountUpgradeDeclinedPerformer
import com.yandex.passport.internal.methods.performer.OnNewPushTokenPerformer
import com.yandex.passport.internal.report.reporters.AccountUpgradeReporter
import com.yandex.passport.internal.upgrader.AccountUpgradeRefuseUseCase
import com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase
import com.yandex.passport.internal.methods.performer.ui.GetAccountUpgradeStatusPerformer
import com.yandex.passport.data.network.CompleteStatusRequest
import com.yandex.passport.internal.upgrader.UpgradeStatusStashUpdater
import com.yandex.passport.internal.methods.performer.RemoveAccountExplicitlyPerformer
import com.yandex.passport.internal.methods.performer.RemoveAccountPerformer
import com.yandex.passport.internal.methods.performer.SetCurrentAccountPerformer
import com.yandex.passport.internal.methods.performer.TrackFromMagicPerformer
import com.yandex.passport.internal.methods.performer.GetQrLinkPerformer
import com.yandex.passport.internal.methods.performer.UploadDiaryPerformer
import com.yandex.passport.internal.methods.performer.TryAddPlusDevicePerformer
import com.yandex.passport.internal.provider.InternalProviderHelper
import com.yandex.passport.internal.report.diary.DiaryArgumentsRecorder
import com.yandex.passport.internal.report.diary.DiaryEntityRecorder
import com.yandex.passport.internal.report.diary.DiaryRecorder
import com.yandex.passport.internal.report.diary.DiaryReporter
import com.yandex.passport.internal.report.diary.DiaryUploadDaoWrapper
import com.yandex.passport.internal.report.diary.DiaryUploadUseCase
import com.yandex.passport.internal.report.reporters.LinkAuthReporter
import com.yandex.passport.internal.report.reporters.ManagingPlusDevicesReporter
import com.yandex.passport.internal.usecase.GetLocationIdUseCase
import com.yandex.passport.internal.usecase.TryAddPlusDeviceUseCase
import com.yandex.passport.internal.usecase.vpn.CheckVpnStatusUseCase
import com.yandex.passport.common.ebs.PassportBiometricApi
import com.yandex.passport.internal.dao.PushSubscriptionsDao
import com.yandex.passport.internal.database.ExtraUidsForPushSubscriptionDao
import com.yandex.passport.internal.database.LegacyDatabaseHelper
import com.yandex.passport.internal.database.auth_cookie.AuthCookieDaoWrapper
import com.yandex.passport.internal.database.diary.DiaryRecordDao
import com.yandex.passport.internal.database.diary.DiaryUploadDao
import com.yandex.passport.internal.di.module.CommonModule
import com.yandex.passport.internal.di.module.DatabaseModule
import com.yandex.passport.internal.di.module.DatabaseModule_ProvideDiaryMethodDaoFactory
import com.yandex.passport.internal.di.module.DatabaseModule_ProvideDiaryUploadDaoFactory
import com.yandex.passport.internal.di.module.DatabaseModule_ProvideExtraUidsForPushSubscriptionDaoFactory
import com.yandex.passport.internal.di.module.DatabaseModule_ProvideGcmSubscriptionsDaoFactory
import com.yandex.passport.internal.di.module.DatabaseModule_ProvideLegacyDatabaseHelperFactory
import com.yandex.passport.internal.di.module.DatabaseModule_ProvidePassportDatabaseFactory
import com.yandex.passport.internal.report.reporters.EncryptReporter
import com.yandex.passport.internal.ui.sloth.ebs.StubPassportBiometricApi_Factory
import com.yandex.passport.internal.usecase.CommonDecryptUseCase
import com.yandex.passport.internal.usecase.CommonDecryptUseCase_Factory
import com.yandex.passport.internal.usecase.CommonEncryptUseCase
import com.yandex.passport.internal.usecase.CommonEncryptUseCase_Factory
import com.yandex.passport.internal.usecase.GetSecretsUseCase
import com.yandex.passport.api.limited.PassportTwoFactorOtpProvider
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.clipboard.ClipboardController
import com.yandex.passport.internal.clipboard.ClipboardControllerImpl_Factory
import com.yandex.passport.internal.core.accounts.ModernAccountRefresher
import com.yandex.passport.internal.core.sync.SyncHelper
import com.yandex.passport.internal.di.module.ServiceModule
import com.yandex.passport.internal.di.module.ServiceModule_ProvideAccountParserJsonFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideAccountsRetrieverFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideAnalyticalIdentifiersProviderFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideAnalyticsHelperFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideAnalyticsTrackerWrapperFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideClipboardControllerFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideClipboardManagerFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideClockFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideDebugInfoUtilFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideEventReporterFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideExperimentsCurrentSessionFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideExperimentsExcluderFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideExperimentsHolderFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideIPCApiFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideModernAccountRefresherFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideNotificationDndManagerFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvidePermissionManagerFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideReporterFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideSlothReportDelegateFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideSyncHelperFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideTimeProviderFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideTwoFactorOtpProviderFactory
import com.yandex.passport.internal.di.module.ServiceModule_ProvideUserInfoMapperFactory
import com.yandex.passport.internal.provider.communication.IPCApi
import com.yandex.passport.internal.provider.communication.IPCImpl_Factory
import com.yandex.passport.internal.provider.communication.IPCPropertiesHolder_Factory
import com.yandex.passport.internal.provider.communication.PassportRequestsMapper_Factory
import com.yandex.passport.internal.provider.communication.PassportRequestsProcessor_Factory
import com.yandex.passport.internal.push.NotificationDndManager
import com.yandex.passport.internal.sloth.SlothReportDelegateImpl
import com.yandex.passport.internal.util.DebugInfoUtil
import com.yandex.passport.sloth.dependencies.SlothReportDelegate
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import io.appmetrica.analytics.IReporterYandex

/**
 * The process component over the factories of the classes it holds; each binding but the event
 * reporter is a singleton made on first use.
 */
class DaggerPassportProcessGlobalComponent private constructor(
    applicationContext: Context,
    properties: Properties,
    reporter: IReporterYandex,
) : PassportProcessGlobalComponent {

    /**
     * The builder's three inputs become fixed providers, so generated factories that take Provider
     * arguments can read them like any other binding. A get on these never constructs anything.
     */
    private val applicationContextProvider: Provider<Context> = InstanceFactory.create(applicationContext)
    private val propertiesProvider: Provider<Properties> = InstanceFactory.create(properties)
    private val reporterProvider: Provider<IReporterYandex> = InstanceFactory.create(reporter)

    /**
     * One ServiceModule serves the whole component. It is passed to every ServiceModule factory
     * below and called directly inside some singleton lambdas, so it must be declared above the
     * first field whose initializer hands it to a factory.
     */
    private val serviceModule = ServiceModule()

    /**
     * For example, the first clockProvider.get() runs the module's clock factory and keeps the
     * result. Every later get, including those made inside other bindings, returns that same
     * Clock.
     */
    private val clockProvider: Provider<Clock> = single(ServiceModule_ProvideClockFactory.create(serviceModule))
    /**
     * Every coroutine user in this component gets this one CoroutineDispatchersImpl. That includes
     * the CoroutineScopesImpl objects built further down and the bouncer and upgrade components
     * that read coroutineDispatchers.
     */
    private val coroutineDispatchersProvider: Provider<CoroutineDispatchers> = singleton { CoroutineDispatchersImpl() }
    private val preferenceStorageProvider: Provider<PreferenceStorage> =
        singleton { PreferenceStorage(applicationContextProvider.get()) }
    private val currentAccountStorageProvider: Provider<CurrentAccountStorage> =
        singleton { CurrentAccountStorage(preferenceStorageProvider.get()) }

    /**
     * Built over the IReporterYandex given to the builder. The module's EventReporter,
     * DomikStatefulReporter, the backend parser, DeviceAuthorizationHelper and
     * SocialBrowserReporter all sit on this one wrapper.
     */
    private val analyticsTrackerWrapperProvider: Provider<AnalyticsTrackerWrapper> =
        single(ServiceModule_ProvideAnalyticsTrackerWrapperFactory.create(serviceModule, reporterProvider))
    /**
     * Not passed through single, so every get calls the module's factory again over the cached
     * tracker wrapper. Whether eventReporter returns one object or a new one per read therefore
     * rests on that factory. Bindings that take it, such as SsoAnnouncer or the client-token
     * dropping interactor, keep whichever instance they received when they were built.
     */
    private val eventReporterProvider: Provider<EventReporter> =
        ServiceModule_ProvideEventReporterFactory.create(serviceModule, analyticsTrackerWrapperProvider)

    /**
     * Makes its own ContextUtils and LocaleHelper rather than reading contextUtilsProvider, so the
     * common params and the shared ContextUtils are separate objects over the same context and
     * properties. The experiments holder, the Metrica reporter, ReportEventReporter and the
     * backend query all read this one CommonParamsProvider.
     */
    private val commonParamsProviderProvider: Provider<CommonParamsProvider> = singleton {
        CommonParamsProvider(
            ContextUtils(applicationContextProvider.get(), LocaleHelper(propertiesProvider.get())),
            propertiesProvider.get(),
        )
    }
    /**
     * Local experiment overrides. FlagRepository, SavedExperimentsProvider and the internal
     * provider helper inside the method dispatcher all take this same instance.
     */
    private val experimentsOverridesProvider: Provider<ExperimentsOverrides> =
        singleton { ExperimentsOverrides(applicationContextProvider.get()) }
    /**
     * The current session and the excluder come from the module over the context, each cached. The
     * session feeds FlagRepository and the experiments holder; the excluder feeds the holder's
     * filter.
     */
    private val experimentsCurrentSessionProvider: Provider<ExperimentsCurrentSession> =
        single(ServiceModule_ProvideExperimentsCurrentSessionFactory.create(serviceModule, applicationContextProvider))
    private val experimentsExcluderProvider: Provider<ExperimentsExcluder> =
        single(ServiceModule_ProvideExperimentsExcluderFactory.create(serviceModule, applicationContextProvider))
    /**
     * The filter and the reporter go in as plain Provider lambdas without caching, so each get on
     * them builds a new ExperimentsFilter or ExperimentHolderReporter. The holder itself is cached
     * by single, so its module factory is asked only once. The providers handed to the factory are
     * read now, so all of them must be declared above this field.
     */
    private val experimentsHolderProvider: Provider<ExperimentsHolder> = single(
        ServiceModule_ProvideExperimentsHolderFactory.create(
            serviceModule,
            applicationContextProvider,
            clockProvider,
            Provider { ExperimentsFilter(experimentsExcluderProvider.get()) },
            Provider { ExperimentHolderReporter(EnvironmentReporter(reporterProvider.get())) },
            commonParamsProviderProvider,
            experimentsCurrentSessionProvider,
        )
    )
    /**
     * Flags resolve from the experiments holder, the local overrides and the current session, all
     * singletons here, so every flag reader in this component sees the same state. Many bindings
     * below take FlagRepository, so building it pulls in the whole experiments chain on first use.
     */
    private val flagRepositoryProvider: Provider<FlagRepository> = single(
        FlagRepository_Factory.create(
            FeatureFlagResolver_Factory.create(),
            experimentsHolderProvider,
            experimentsOverridesProvider,
            experimentsCurrentSessionProvider,
        )
    )
    /**
     * Built over the overrides and the flags, and exposed only through savedExperimentsProvider.
     */
    private val savedExperimentsProviderProvider: Provider<SavedExperimentsProvider> = single(
        SavedExperimentsProvider_Factory.create(experimentsOverridesProvider, flagRepositoryProvider)
    )
    /**
     * An example of the declaration-order rule. flagRepositoryProvider is passed into
     * SsoDisabler_Factory.create while this field is being initialized. If it were declared below
     * this field, the factory would capture a field that is still null.
     */
    private val ssoDisablerProvider = single(SsoDisabler_Factory.create(propertiesProvider, flagRepositoryProvider))

    /**
     * Made by the module's method inside a lambda rather than through a generated factory. The
     * immediate retriever, the SSO sync helper, AccountsSaver, AccountsUpdater,
     * TryGetMasterCredentialsByAccount and debug info all use this helper.
     */
    private val androidAccountManagerHelperProvider: Provider<AndroidAccountManagerHelper> =
        singleton { serviceModule.provideAndroidAccountManagerHelper(applicationContextProvider.get()) }
    /**
     * Maps stored accounts with a UserInfoMapper over jsonFormat. The immediate retriever, debug
     * info and the linkage performer share it.
     */
    private val modernAccountMapperProvider: Provider<ModernAccountMapper> =
        singleton { ModernAccountMapper(UserInfoMapper(jsonFormat)) }
    /**
     * Reads accounts directly through the Android account manager helper and maps them with the
     * shared ModernAccountMapper. The AccountsRetriever below, the SSO sync helper,
     * AccountsRemover and the bouncer's account removal and mansion middleware also take this
     * retriever.
     */
    private val immediateAccountsRetrieverProvider: Provider<ImmediateAccountsRetriever> = singleton {
        ImmediateAccountsRetriever(androidAccountManagerHelperProvider.get(), modernAccountMapperProvider.get())
    }

    /**
     * The SSO resolver, content-provider client and announcer all take the module's EventReporter.
     * Each factory here takes providers declared just above it, as the declaration-order rule
     * requires.
     */
    private val ssoApplicationsResolverProvider =
        single(SsoApplicationsResolver_Factory.create(applicationContextProvider, eventReporterProvider))
    private val ssoContentProviderClientProvider = single(
        SsoContentProviderClient_Factory.create(applicationContextProvider, eventReporterProvider, ssoApplicationsResolverProvider)
    )
    /**
     * One announcer is shared by the SSO bootstrap helper, AccountsSaver and the AccountsUpdater
     * built by ServiceModule, so saving and updating hold the same instance.
     */
    private val ssoAnnouncerProvider: Provider<SsoAnnouncer> = singleton {
        SsoAnnouncer(applicationContextProvider.get(), ssoApplicationsResolverProvider.get(), eventReporterProvider.get())
    }
    /**
     * Combines the SSO content-provider client, the immediate retriever, the account manager
     * helper, the disabler and the module's EventReporter. It is reached only through
     * ssoBootstrapHelperProvider.
     */
    private val ssoAccountsSyncHelperProvider: Provider<SsoAccountsSyncHelper> = singleton {
        SsoAccountsSyncHelper(
            ssoContentProviderClientProvider.get(),
            immediateAccountsRetrieverProvider.get(),
            androidAccountManagerHelperProvider.get(),
            ssoDisablerProvider.get(),
            eventReporterProvider.get(),
        )
    }
    private val ssoBootstrapHelperProvider = single(
        SsoBootstrapHelper_Factory.create(ssoApplicationsResolverProvider, ssoAnnouncerProvider, ssoAccountsSyncHelperProvider)
    )
    /**
     * The AccountsRetriever below is built from this helper's provider. The bootstrap chain, and
     * through it the SSO resolver, announcer and sync helper, is therefore wired into the factory
     * of the retriever that most account-reading bindings use.
     */
    private val bootstrapHelperProvider: Provider<BootstrapHelper> = single(
        BootstrapHelper_Factory.create(
            applicationContextProvider,
            preferenceStorageProvider,
            ssoBootstrapHelperProvider,
            ssoDisablerProvider,
        )
    )
    /**
     * Made by the module from the immediate retriever and the bootstrap helper. Nearly every use
     * case, performer and bouncer actor that reads accounts takes this one retriever.
     */
    private val accountsRetrieverProvider: Provider<AccountsRetriever> = single(
        ServiceModule_ProvideAccountsRetrieverFactory.create(serviceModule, immediateAccountsRetrieverProvider, bootstrapHelperProvider)
    )
    /**
     * Pairs the shared retriever with CurrentAccountStorage over PreferenceStorage.
     * GetCurrentAccountPerformer and the bouncer's route and verify actors read the current
     * account through it.
     */
    private val currentAccountManagerProvider: Provider<CurrentAccountManager> = singleton {
        CurrentAccountManager(accountsRetrieverProvider.get(), currentAccountStorageProvider.get())
    }

    /**
     * Built over the account manager helper and the shared announcer. Fetch-and-save, every
     * ProcessAuthorizationResultUseCase and AddAccountPerformer's master-token use case take this
     * one saver.
     */
    private val accountsSaverProvider: Provider<AccountsSaver> = singleton {
        AccountsSaver(androidAccountManagerHelperProvider.get(), ssoAnnouncerProvider.get())
    }
    /**
     * Plain module fields. databaseModule is handed to factories in the initializers just below,
     * so it must keep its place above them.
     */
    private val databaseModule = DatabaseModule()
    private val commonModule = CommonModule()
    /**
     * The DatabaseHelper is made by the module's method inside a lambda, and the two push DAOs
     * below are derived from it. The diary DAOs instead come from the separate PassportDatabase,
     * which also backs the auth-cookie DAO.
     */
    private val databaseHelperProvider: Provider<DatabaseHelper> =
        singleton { databaseModule.provideDatabaseHelper(applicationContextProvider.get()) }
    /**
     * Made by the module over the context, and read only through the legacyDatabaseHelper
     * property.
     */
    private val legacyDatabaseHelperProvider: Provider<LegacyDatabaseHelper> =
        single(DatabaseModule_ProvideLegacyDatabaseHelperFactory.create(databaseModule, applicationContextProvider))
    private val pushSubscriptionsDaoProvider: Provider<PushSubscriptionsDao> =
        single(DatabaseModule_ProvideGcmSubscriptionsDaoFactory.create(databaseModule, databaseHelperProvider))
    private val extraUidsForPushSubscriptionDaoProvider: Provider<ExtraUidsForPushSubscriptionDao> =
        single(DatabaseModule_ProvideExtraUidsForPushSubscriptionDaoFactory.create(databaseModule, databaseHelperProvider))
    /**
     * PassportDatabase is cached once. The diary record and upload DAOs and the auth-cookie DAO
     * are all taken from this one database.
     */
    private val passportDatabaseProvider: Provider<PassportDatabase> =
        single(DatabaseModule_ProvidePassportDatabaseFactory.create(databaseModule, applicationContextProvider))
    private val diaryRecordDaoProvider: Provider<DiaryRecordDao> =
        single(DatabaseModule_ProvideDiaryMethodDaoFactory.create(databaseModule, passportDatabaseProvider))
    private val diaryUploadDaoProvider: Provider<DiaryUploadDao> =
        single(DatabaseModule_ProvideDiaryUploadDaoFactory.create(databaseModule, passportDatabaseProvider))

    /**
     * The generated factory is created and read once inside the lambda, and its product goes
     * through the common module's provide method, whose result is the binding. The backend query,
     * config storage, the tombstone manager, both client maps and account filtering read it.
     */
    private val applicationDetailsProviderProvider: Provider<ApplicationDetailsProvider> = singleton {
        commonModule.provideApplicationDetailsProvider(
            ApplicationDetailsProviderImpl_Factory.create(applicationContextProvider, propertiesProvider).get()
        )
    }
    /**
     * The identifiers provider receives the shared dispatchers and a Provider lambda that builds a
     * new CoroutineScopesImpl over them each time it is read.
     */
    private val analyticalIdentifiersProviderProvider: Provider<AnalyticalIdentifiersProvider> = single(
        ServiceModule_ProvideAnalyticalIdentifiersProviderFactory.create(
            serviceModule,
            applicationContextProvider,
            Provider { CoroutineScopesImpl(coroutineDispatchersProvider.get()) },
            coroutineDispatchersProvider,
        )
    )
    /**
     * Holds the query fields common to every backend request made here: identifiers, application
     * details, clock and common params. Every RequestFactory in this component, and in the bouncer
     * and upgrade components, takes this one object.
     */
    private val commonBackendQueryProvider: Provider<CommonBackendQuery> = singleton {
        CommonBackendQuery(
            analyticalIdentifiersProviderProvider.get(),
            applicationDetailsProviderProvider.get(),
            clockProvider.get(),
            commonParamsProviderProvider.get(),
        )
    }
    /**
     * The OkHttp client is built once from properties.okHttpClientBuilder inside this lambda, and
     * every request assembled in this component runs through this retrying use case.
     * okHttpClientProvider further down builds a separate client through NetworkModule, used by
     * the per-environment backend clients and the image loader.
     */
    private val retryingOkHttpUseCaseProvider: Provider<RetryingOkHttpUseCase> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        RetryingOkHttpUseCase(dispatchers, BaseOkHttpUseCase(dispatchers, propertiesProvider.get().okHttpClientBuilder.build()))
    }

    /**
     * Holds the initial properties. The base URL dispatcher and UpdatePropertiesPerformer share
     * this one instance.
     */
    private val propertyUpdaterProvider: Provider<PropertyUpdater> = singleton { PropertyUpdater(propertiesProvider.get()) }
    /**
     * Reads configStorageProvider, which is declared further down. That works only because the
     * lambda runs on the first get, after the constructor has set every field. Passing
     * configStorageProvider into a factory at construction time instead would capture a field that
     * is still null.
     */
    private val baseUrlDispatcherProvider: Provider<BaseUrlDispatcher> = singleton {
        val context = applicationContextProvider.get()
        BaseUrlDispatcherImpl_Factory.newInstance(
            propertyUpdaterProvider.get(),
            configStorageProvider.get(),
            flagRepositoryProvider.get(),
            DeviceDensityProvider(context.resources),
            UrlTemplateRepository(context),
        )
    }
    /**
     * The properties name no geo location or clid for the device, so neither is sent.
     */
    private val analyticsHelperProvider: Provider<AnalyticsHelper> = single(
        ServiceModule_ProvideAnalyticsHelperFactory.create(
            serviceModule,
            applicationContextProvider,
            analyticalIdentifiersProviderProvider,
            propertiesProvider,
        )
    )
    /**
     * The MetricaReporter is handed to the module factory as a nested singleton. The outer single
     * caches whatever the module returns as the Reporter binding, so both are made at most once.
     */
    private val metricaReporterProvider: Provider<Reporter> = single(
        ServiceModule_ProvideReporterFactory.create(
            serviceModule,
            singleton {
                MetricaReporter(
                    applicationContextProvider.get(),
                    commonParamsProviderProvider.get(),
                    reporterProvider.get(),
                    analyticsHelperProvider.get(),
                )
            },
        )
    )
    /**
     * Built over FlagRepository, so every reporter that takes reportingFeature needs the
     * experiments chain constructed first.
     */
    private val reportingFeatureProvider: Provider<ReportingFeature> =
        singleton { ReportingFeature(flagRepositoryProvider.get()) }
    /**
     * This is the reporter imported as ReportEventReporter, not the EventReporter above, which the
     * module builds over AnalyticsTrackerWrapper. Most reporters constructed in this component,
     * from TokenActionReporter to the upgrade and plus-device reporters, are new objects over this
     * one and reportingFeature.
     */
    private val reportEventReporterProvider: Provider<ReportEventReporter> = singleton {
        ReportEventReporter(metricaReporterProvider.get(), commonParamsProviderProvider.get(), reportingFeatureProvider.get())
    }
    /**
     * Phonish and encryption reporters are shared singletons over ReportEventReporter and the
     * feature.
     */
    private val phonishReporterProvider: Provider<PhonishReporter> =
        singleton { PhonishReporter(reportEventReporterProvider.get(), reportingFeatureProvider.get()) }
    private val encryptReporterProvider: Provider<EncryptReporter> =
        singleton { EncryptReporter(reportEventReporterProvider.get(), reportingFeatureProvider.get()) }
    /**
     * Encryption and decryption share one GetSecretsUseCase and one EncryptReporter. The two
     * use-case factories take their providers in different orders, each matching its own
     * constructor.
     */
    private val getSecretsUseCaseProvider: Provider<GetSecretsUseCase> = singleton { GetSecretsUseCase(encryptReporterProvider.get()) }
    private val commonEncryptUseCaseProvider: Provider<CommonEncryptUseCase> =
        single(CommonEncryptUseCase_Factory.create(getSecretsUseCaseProvider, flagRepositoryProvider, encryptReporterProvider))
    private val commonDecryptUseCaseProvider: Provider<CommonDecryptUseCase> =
        single(CommonDecryptUseCase_Factory.create(getSecretsUseCaseProvider, encryptReporterProvider, flagRepositoryProvider))
    /**
     * Built from PassportDatabase's auth-cookie DAO together with the dispatchers, the decrypt and
     * encrypt use cases and flags. UpdateAuthCookiePerformer and the invalidate-cookies performer
     * inside the method dispatcher receive this same wrapper.
     */
    private val authCookieDaoWrapperProvider: Provider<AuthCookieDaoWrapper> = singleton {
        databaseModule.provideAuthCookieDaoWrapper(
            databaseModule.provideAuthCookieDao(passportDatabaseProvider.get()),
            coroutineDispatchersProvider.get(),
            commonDecryptUseCaseProvider.get(),
            commonEncryptUseCaseProvider.get(),
            flagRepositoryProvider.get(),
        )
    }
    /**
     * Shared by password authorization, both as its result transformer's reporter and as the use
     * case's own, and by GetAuthorizationUrlUseCase.
     */
    private val authorizationReporterProvider: Provider<AuthorizationReporter> =
        singleton { AuthorizationReporter(reportEventReporterProvider.get(), reportingFeatureProvider.get()) }
    private val networkModule = NetworkModule()
    /**
     * Made by the network module from the IReporterYandex and the context, once, on the first read
     * of credentialManagerInterface.
     */
    private val credentialManagerInterfaceProvider: Provider<CredentialManagerInterface> = singleton {
        networkModule.createCredentialManager(reporterProvider.get(), applicationContextProvider.get())
    }
    /**
     * A second OkHttpClient, made by NetworkModule over properties and separate from the one
     * inside retryingOkHttpUseCaseProvider. Only the backend client map and the image loading
     * client use it.
     */
    private val okHttpClientProvider = single(NetworkModule_ProvideOkHttpClientFactory.create(networkModule, propertiesProvider))
    /**
     * The shared TokenActionReporter, used by the backend parser and by revocation, master-account
     * fetching, forward-track and cookie authorization. Every ProcessAuthorizationResultUseCase
     * and GetClientTokenUseCase construct their own instead.
     */
    private val tokenActionReporterProvider: Provider<TokenActionReporter> =
        singleton { TokenActionReporter(reportEventReporterProvider.get(), reportingFeatureProvider.get()) }
    /**
     * The parser and the analytics backend reporter below feed only the per-environment backend
     * clients.
     */
    private val backendParserProvider = single(
        NetworkModule_ProvideBackendParserFactory.create(
            networkModule,
            analyticsTrackerWrapperProvider,
            clockProvider,
            tokenActionReporterProvider,
        )
    )
    private val analyticsBackendReporterProvider =
        single(NetworkModule_ProvideBackendReporterFactory.create(networkModule, analyticsTrackerWrapperProvider))
    /**
     * The shared ContextUtils. CommonParamsProvider and the account-upgrade screen each make a
     * separate one.
     */
    private val contextUtilsProvider: Provider<ContextUtils> =
        singleton { ContextUtils(applicationContextProvider.get(), LocaleHelper(propertiesProvider.get())) }
    /**
     * Master credentials come from the properties alone. Both client maps and most token requests
     * take this instance.
     */
    private val masterCredentialsProviderProvider: Provider<MasterCredentialsProvider> =
        singleton { MasterCredentialsProvider(propertiesProvider.get()) }
    /**
     * Built from UiLanguageProviderImpl with its own LocaleHelper, then passed through the common
     * module's provide method.
     */
    private val uiLanguageProviderProvider: Provider<UiLanguageProvider> = singleton {
        commonModule.provideUiLanguageProvider(UiLanguageProviderImpl(applicationContextProvider.get(), LocaleHelper(propertiesProvider.get())))
    }
    /**
     * The binding is the instance from StubPassportBiometricApi_Factory, passed through the common
     * module's provide method.
     */
    private val passportBiometricApiProvider: Provider<PassportBiometricApi> =
        singleton { commonModule.providePassportBiometricApi(StubPassportBiometricApi_Factory.create().get()) }
    private val tldResolverProvider: Provider<TldResolver> = singleton { TldResolver() }
    /**
     * Prefs come through a CommonConfigPrefsProvider made here. CheckLocationIdUseCase makes a
     * separate prefs provider but shares this ConfigStorage, as do the testing, RC and team
     * frontend clients and the base URL dispatcher.
     */
    private val configStorageProvider: Provider<ConfigStorage> = singleton {
        ConfigStorage(CommonConfigPrefsProvider(applicationContextProvider.get()), applicationDetailsProviderProvider.get())
    }

    /**
     * One backend client for each server the accounts may belong to, keyed by the environment's
     * integer as the chooser's factory takes them; the team servers have no factory of their own,
     * so the module makes theirs directly.
     */
    private val backendClientsProvider: Provider<Map<*, *>> = singleton<Map<*, *>> {
        // The team clients are made by direct module calls that take objects, so those objects are
        // read here first; the three generated factories take the providers and call get
        // themselves. Every one of these providers is cached, so both routes receive the same
        // shared objects.
        val okHttpClient = okHttpClientProvider.get()
        val baseUrlDispatcher = baseUrlDispatcherProvider.get()
        val parser = backendParserProvider.get()
        val reporter = analyticsBackendReporterProvider.get()
        val analyticsHelper = analyticsHelperProvider.get()
        val contextUtils = contextUtilsProvider.get()
        val applicationDetails = applicationDetailsProviderProvider.get()
        val credentials = masterCredentialsProviderProvider.get()
        // Keys are Environment.integer values; for example, the entry under
        // Environment.TESTING.integer is the client from the testing factory. An environment whose
        // integer is not a key has no backend client in this map.
        mapOf(
            Environment.PRODUCTION.integer to NetworkModule_ProvideProductionBackendClientFactory.create(
                networkModule, okHttpClientProvider, baseUrlDispatcherProvider, backendParserProvider, analyticsBackendReporterProvider,
                analyticsHelperProvider, contextUtilsProvider, applicationDetailsProviderProvider, masterCredentialsProviderProvider,
            ).get(),
            Environment.TESTING.integer to NetworkModule_ProvideTestingBackendClientFactory.create(
                networkModule, okHttpClientProvider, baseUrlDispatcherProvider, backendParserProvider, analyticsBackendReporterProvider,
                analyticsHelperProvider, contextUtilsProvider, applicationDetailsProviderProvider, masterCredentialsProviderProvider,
            ).get(),
            Environment.RC.integer to NetworkModule_ProvideRcBackendClientFactory.create(
                networkModule, okHttpClientProvider, baseUrlDispatcherProvider, backendParserProvider, analyticsBackendReporterProvider,
                analyticsHelperProvider, contextUtilsProvider, applicationDetailsProviderProvider, masterCredentialsProviderProvider,
            ).get(),
            Environment.TEAM_PRODUCTION.integer to networkModule.createTeamProductionBackendClient(
                okHttpClient, baseUrlDispatcher, parser, reporter, analyticsHelper, contextUtils, applicationDetails, credentials,
            ),
            Environment.TEAM_TESTING.integer to networkModule.createTeamTestingBackendClient(
                okHttpClient, baseUrlDispatcher, parser, reporter, analyticsHelper, contextUtils, applicationDetails, credentials,
            ),
        )
    }
    /**
     * Frontend clients for the same five environments. All but the production factory also take
     * configStorageProvider. Each factory is created and read once, inside the lambda.
     */
    private val frontendClientsProvider: Provider<Map<*, *>> = singleton<Map<*, *>> {
        mapOf(
            Environment.PRODUCTION.integer to NetworkModule_ProvideProductionFrontendClientFactory.create(
                networkModule, uiLanguageProviderProvider, analyticsHelperProvider, tldResolverProvider, baseUrlDispatcherProvider,
                applicationDetailsProviderProvider, masterCredentialsProviderProvider,
            ).get(),
            Environment.TESTING.integer to NetworkModule_ProvideTestingFrontendClientFactory.create(
                networkModule, uiLanguageProviderProvider, analyticsHelperProvider, tldResolverProvider, baseUrlDispatcherProvider,
                applicationDetailsProviderProvider, masterCredentialsProviderProvider, configStorageProvider,
            ).get(),
            Environment.RC.integer to NetworkModule_ProvideRcFrontendClientFactory.create(
                networkModule, uiLanguageProviderProvider, analyticsHelperProvider, tldResolverProvider, baseUrlDispatcherProvider,
                applicationDetailsProviderProvider, masterCredentialsProviderProvider, configStorageProvider,
            ).get(),
            Environment.TEAM_PRODUCTION.integer to NetworkModule_ProvideTeamFrontendClientFactory.create(
                networkModule, uiLanguageProviderProvider, analyticsHelperProvider, tldResolverProvider, baseUrlDispatcherProvider,
                applicationDetailsProviderProvider, masterCredentialsProviderProvider, configStorageProvider,
            ).get(),
            Environment.TEAM_TESTING.integer to NetworkModule_ProvideTeamTestingFrontendClientFactory.create(
                networkModule, uiLanguageProviderProvider, analyticsHelperProvider, tldResolverProvider, baseUrlDispatcherProvider,
                applicationDetailsProviderProvider, masterCredentialsProviderProvider, configStorageProvider,
            ).get(),
        )
    }
    /**
     * The chooser holds both maps. LoginController, PersonProfileHelper, both AccountSynchronizer
     * instances, DomikLoginHelper, DeviceAuthorizationHelper and the linkage performer reach the
     * environment clients through it.
     */
    private val clientChooserProvider: Provider<ClientChooser> = single(
        NetworkModule_ProvideBackendClientChooserFactory.create(networkModule, backendClientsProvider, frontendClientsProvider)
    )
    /**
     * Built over the NetworkModule OkHttp client rather than the retrying use case.
     */
    private val imageLoadingClientProvider: Provider<ImageLoadingClient> =
        single(NetworkModule_ProvideImageLoadingClientFactory.create(networkModule, okHttpClientProvider))
    /**
     * Built over the tracker wrapper, not ReportEventReporter, and exposed as statefulReporter.
     */
    private val statefulReporterProvider: Provider<DomikStatefulReporter> =
        singleton { DomikStatefulReporter(analyticsTrackerWrapperProvider.get()) }

    /**
     * Not cached: each call wraps a new BackendReporter over the shared event reporter and
     * feature. Bindings that build several requests either call this once per request or keep one
     * local, so requests in different bindings never share a wrapper, and those in one binding may
     * or may not.
     */
    private fun newBackendReporter() =
        BackendReporterWrapperImpl(BackendReporter(reportEventReporterProvider.get(), reportingFeatureProvider.get()))

    /**
     * Each call makes a new RequestCreator and BackendUrlDispatcherImpl over the shared base URL
     * dispatcher. Callers pass the same mapper they hand to their use case, so within one binding
     * the requests and the use case hold one EnvironmentDataMapper.
     */
    private fun newRequestCreator(environmentDataMapper: EnvironmentDataMapper) =
        RequestCreator(BackendUrlDispatcherImpl(baseUrlDispatcherProvider.get(), environmentDataMapper))

    /**
     * Called by LoginController and by AuthByCookieUseCase. Each call builds a new request with
     * its own reporter, RequestCreator and mapper, so the two requests share only the network
     * singletons and the tombstone manager.
     */
    private fun newGetMasterTokenByCookieRequest() =
        GetMasterTokenByCookieRequest(
            coroutineDispatchersProvider.get(),
            retryingOkHttpUseCaseProvider.get(),
            newBackendReporter(),
            GetMasterTokenByCookieRequest.ResponseTransformer(),
            GetMasterTokenByCookieRequest.ResultTransformer(),
            GetMasterTokenByCookieRequest.RequestFactory(newRequestCreator(EnvironmentDataMapper()), commonBackendQueryProvider.get()),
            masterTokenTombstoneManagerProvider.get(),
        )

    /**
     * A singleton, unlike the SMS sending request, which newRequestSmsUseCase builds anew for each
     * screen. It is exposed as smsCodeVerificationRequest.
     */
    private val smsCodeVerificationRequestProvider: Provider<SmsCodeVerificationRequest> = singleton {
        SmsCodeVerificationRequest(
            coroutineDispatchersProvider.get(),
            retryingOkHttpUseCaseProvider.get(),
            newBackendReporter(),
            SmsCodeVerificationRequest.ResultTransformer(),
            SmsCodeVerificationRequest.RequestFactory(newRequestCreator(EnvironmentDataMapper()), commonBackendQueryProvider.get()),
        )
    }

    /**
     * The SMS request of the sign-in screens: the track's suggested language and country, then the
     * SMS itself. A new one for each screen, typed by the screen's track.
     */
    internal fun <T : BaseTrack> newRequestSmsUseCase(): RequestSmsUseCase<T> {
        val dispatchers = coroutineDispatchersProvider.get()
        // One mapper and one RequestCreator serve the SMS, suggested-language and country requests
        // of this use case. Each request still gets its own backend reporter through
        // newBackendReporter.
        val environmentDataMapper = EnvironmentDataMapper()
        val requestCreator = newRequestCreator(environmentDataMapper)
        return RequestSmsUseCase(
            SmsCodeSendingUseCase(
                dispatchers,
                SmsCodeSendingRequest(
                    dispatchers,
                    retryingOkHttpUseCaseProvider.get(),
                    newBackendReporter(),
                    SmsCodeSendingRequest.ResultTransformer(),
                    SmsCodeSendingRequest.RequestFactory(requestCreator, commonBackendQueryProvider.get()),
                ),
                applicationDetailsProviderProvider.get(),
                environmentDataMapper,
            ),
            contextUtilsProvider.get(),
            CommonErrors(),
            SuggestedLanguageUseCase(
                dispatchers,
                uiLanguageProviderProvider.get(),
                SuggestedLanguageRequest(
                    dispatchers,
                    retryingOkHttpUseCaseProvider.get(),
                    newBackendReporter(),
                    SuggestedLanguageRequest.RequestFactory(requestCreator, commonBackendQueryProvider.get()),
                ),
                SuggestedLanguageReporter(reportEventReporterProvider.get(), reportingFeatureProvider.get()),
                environmentDataMapper,
            ),
            CountrySuggestionUseCase(
                dispatchers,
                CountrySuggestionRequest(
                    dispatchers,
                    retryingOkHttpUseCaseProvider.get(),
                    newBackendReporter(),
                    CountrySuggestionRequest.RequestFactory(requestCreator, commonBackendQueryProvider.get()),
                ),
            ),
            dispatchers,
        )
    }

    /**
     * The result transformer and the use case share the singleton AuthorizationReporter. The
     * result-processing step gets a new TokenActionReporter, and the data mapper gets a new
     * UserInfoMapper over jsonFormat. LoginController and the authorizeByPasswordUseCase property
     * share this one instance.
     */
    private val authorizeByPasswordUseCaseProvider: Provider<AuthorizeByPasswordUseCase> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val eventReporter = reportEventReporterProvider.get()
        val feature = reportingFeatureProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        AuthorizeByPasswordUseCase(
            dispatchers,
            ProcessAuthorizationResultUseCase(
                dispatchers,
                accountsSaverProvider.get(),
                databaseHelperProvider.get(),
                TokenActionReporter(eventReporter, feature),
            ),
            AuthorizeByPasswordRequest(
                dispatchers,
                retryingOkHttpUseCaseProvider.get(),
                newBackendReporter(),
                AuthorizeByPasswordRequest.ResultTransformer(authorizationReporterProvider.get()),
                AuthorizeByPasswordRequest.RequestFactory(
                    newRequestCreator(environmentDataMapper),
                    commonBackendQueryProvider.get(),
                ),
            ),
            authorizationReporterProvider.get(),
            propertiesProvider.get(),
            environmentDataMapper,
            AuthorizationResultDataMapper(UserInfoMapper(jsonFormat)),
        )
    }

    /**
     * One ExperimentReporter is made here and given both to the parser and to the fetcher. The
     * fetcher also receives the ExperimentsHolder singleton that FlagRepository is built over, and
     * the shared identifiers provider.
     */
    private val experimentsFetcherProvider: Provider<ExperimentsFetcher> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val eventReporter = reportEventReporterProvider.get()
        val feature = reportingFeatureProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        val experimentReporter = ExperimentReporter(eventReporter, feature)
        ExperimentsFetcher(
            ExperimentsRequest(
                dispatchers,
                retryingOkHttpUseCaseProvider.get(),
                newBackendReporter(),
                ExperimentsRequest.ResponseTransformer(),
                ExperimentsRequest.RequestFactory(
                    newRequestCreator(environmentDataMapper),
                    commonBackendQueryProvider.get(),
                ),
            ),
            experimentsHolderProvider.get(),
            ExperimentsParser(experimentReporter),
            experimentReporter,
            analyticalIdentifiersProviderProvider.get(),
            environmentDataMapper,
        )
    }

    /**
     * The rules storage is cached by its own single, nested in the factory arguments. The package
     * name comes from a Provider lambda that reads the context each time it is called.
     * LoadAccountsUseCase, AutoLoginPerformer, the config use case, the account-list performers
     * and the bouncer's verify actor share this repository.
     */
    private val accountFilterRepositoryProvider: Provider<AccountFilterRepository> = single(
        AccountFilterRepository_Factory.create(
            single(FilterRulesStorage_Factory.create(applicationContextProvider, StorageReporter_Factory.create(reportEventReporterProvider))),
            applicationDetailsProviderProvider,
            Provider { applicationContextProvider.get().packageName },
            SemVerComparator_Factory.create(),
        )
    )
    /**
     * Holds the shared retriever and the account filter repository, and is exposed as
     * loadAccountsUseCase for the bouncer's LoadAccountsMiddleware.
     */
    private val loadAccountsUseCaseProvider: Provider<LoadAccountsUseCase> =
        single(LoadAccountsUseCase_Factory.create(coroutineDispatchersProvider, accountsRetrieverProvider, accountFilterRepositoryProvider))
    /**
     * One subscriber is shared by the client-token use case, the dropping interactor and the
     * subscription manager below.
     */
    private val pushSubscriberProvider: Provider<PushSubscriber> = singleton { PushSubscriber(applicationContextProvider.get()) }
    /**
     * A property lazy, not a Provider. The registration use case receives it through a dagger.Lazy
     * whose get reads this lazy, so PushSubscriptionManagerStandIn is built only when that
     * dagger.Lazy is first read.
     */
    private val pushSubscriptionManager: PushSubscriptionManager by lazy { PushSubscriptionManagerStandIn(pushSubscriberProvider.get()) }
    private val passportPushRegistrationUseCaseProvider: Provider<PassportPushRegistrationUseCase> = singleton {
        PassportPushRegistrationUseCase(
            coroutineDispatchersProvider.get(),
            preferenceStorageProvider.get(),
            dagger.Lazy<PushSubscriptionManager> { pushSubscriptionManager },
        )
    }
    /**
     * Made by the module over the context and read by the push subscription scheduler.
     */
    private val permissionManagerProvider: Provider<PermissionManager> =
        single(ServiceModule_ProvidePermissionManagerFactory.create(serviceModule, applicationContextProvider))
    /**
     * The scheduler takes the properties, the permission manager and flags, plus a
     * SubscriptionEnqueuePerformer that gets its own CoroutineScopesImpl over the shared
     * dispatchers and the registration singleton. The client-token use case, the dropping
     * interactor, the DND manager and OnNewPushTokenPerformer share this scheduler.
     */
    private val pushSubscriptionSchedulerProvider: Provider<PushSubscriptionScheduler> = singleton {
        val context = applicationContextProvider.get()
        val dispatchers = coroutineDispatchersProvider.get()
        PushSubscriptionScheduler(
            context,
            propertiesProvider.get(),
            permissionManagerProvider.get(),
            flagRepositoryProvider.get(),
            SubscriptionEnqueuePerformer(context, CoroutineScopesImpl(dispatchers), dispatchers, passportPushRegistrationUseCaseProvider.get()),
        )
    }
    /**
     * Built over a DataStoreManagerImpl around the store from tombstoneDataStore, which the
     * companion caches by file path. A component built by a later initialize call therefore reuses
     * the store this one opened. Nearly every token request and UsingMasterTokenRequestUseCase in
     * this component, and IsMasterTokenValidPerformer, receive this one manager.
     */
    private val masterTokenTombstoneManagerProvider: Provider<MasterTokenTombstoneManager> = singleton {
        MasterTokenTombstoneManagerImpl(
            DataStoreManagerImpl(tombstoneDataStore(applicationContextProvider.get())),
            applicationDetailsProviderProvider.get(),
            TombstoneReporter(reportEventReporterProvider.get(), reportingFeatureProvider.get()),
        )
    }
    /**
     * Built over the database helper's clientTokenDao, the accounts updater, a
     * client-or-master-token request and the push scheduler and subscriber, with its own
     * TokenActionReporter. GetTokenPerformer, the challenge use case, auto-login and the bouncer's
     * client-token actor share this instance.
     */
    private val getClientTokenUseCaseProvider: Provider<GetClientTokenUseCase> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val eventReporter = reportEventReporterProvider.get()
        val feature = reportingFeatureProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        val databaseHelper = databaseHelperProvider.get()
        GetClientTokenUseCase(
            dispatchers,
            propertiesProvider.get(),
            databaseHelper.clientTokenDao,
            accountsUpdaterProvider.get(),
            GetClientOrMasterTokenByMasterTokenRequest(
                dispatchers,
                retryingOkHttpUseCaseProvider.get(),
                newBackendReporter(),
                GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer(),
                GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer(),
                GetClientOrMasterTokenByMasterTokenRequest.RequestFactory(
                    newRequestCreator(environmentDataMapper),
                    commonBackendQueryProvider.get(),
                ),
                masterTokenTombstoneManagerProvider.get(),
            ),
            databaseHelper,
            pushSubscriptionSchedulerProvider.get(),
            TokenActionReporter(eventReporter, feature),
            pushSubscriberProvider.get(),
            environmentDataMapper,
        )
    }
    /**
     * LoginController gets a new ProcessAuthorizationResultUseCase, separate from the one inside
     * the password use case, while the password use case itself is the shared singleton.
     * AuthorizeByUserCredentialsPerformer, AuthorizeByRawJsonPerformer and DomikLoginHelper all
     * take this one controller.
     */
    private val loginControllerProvider: Provider<LoginController> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val eventReporter = reportEventReporterProvider.get()
        val feature = reportingFeatureProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        LoginController(
            propertiesProvider.get(),
            clientChooserProvider.get(),
            newGetMasterTokenByCookieRequest(),
            ProcessAuthorizationResultUseCase(
                dispatchers,
                accountsSaverProvider.get(),
                databaseHelperProvider.get(),
                TokenActionReporter(eventReporter, feature),
            ),
            environmentDataMapper,
            authorizeByPasswordUseCaseProvider.get(),
        )
    }
    private val getTokenPerformerProvider: Provider<GetTokenPerformer> = singleton {
        GetTokenPerformer(accountsRetrieverProvider.get(), getClientTokenUseCaseProvider.get(), PerformerErrorMapper())
    }
    /**
     * Its AccountSynchronizer is built here. UpdateAvatarUseCase makes another over the same
     * retriever, chooser and updater, so the two are separate objects.
     */
    private val personProfileHelperProvider: Provider<PersonProfileHelper> = singleton {
        PersonProfileHelper(
            accountsRetrieverProvider.get(),
            clientChooserProvider.get(),
            AccountSynchronizer(accountsRetrieverProvider.get(), clientChooserProvider.get(), accountsUpdaterProvider.get()),
            preferenceStorageProvider.get(),
            clockProvider.get(),
            contextUtilsProvider.get(),
            UserInfoReporter(reportEventReporterProvider.get(), reportingFeatureProvider.get()),
            getAuthorizationUrlUseCaseProvider.get(),
        )
    }
    /**
     * Built over the database helper, the module's EventReporter and the push subscriber and
     * scheduler. Logout, the drop-token performer, the internal provider helper's dropping wrapper
     * and master-token revocation share this interactor.
     */
    private val clientTokenDroppingInteractorProvider: Provider<ClientTokenDroppingInteractor> = singleton {
        ClientTokenDroppingInteractor(
            databaseHelperProvider.get(),
            eventReporterProvider.get(),
            pushSubscriberProvider.get(),
            pushSubscriptionSchedulerProvider.get(),
        )
    }
    /**
     * Master-token revocation, built with TryGetMasterCredentialsByAccount over the master
     * credentials and the account manager helper, plus the shared token reporter and the dropping
     * interactor. AccountsUpdater below and the rotation inside GetAllUserInfoUseCase both take
     * this use case.
     */
    private val revokeMasterTokenUseCaseProvider: Provider<RevokeMasterTokenUseCase> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        RevokeMasterTokenUseCase(
            dispatchers,
            RevokeMasterTokenRequest(
                dispatchers,
                retryingOkHttpUseCaseProvider.get(),
                newBackendReporter(),
                RevokeMasterTokenRequest.ResponseTransformer(),
                RevokeMasterTokenRequest.ResultTransformer(),
                RevokeMasterTokenRequest.RequestFactory(
                    newRequestCreator(environmentDataMapper),
                    commonBackendQueryProvider.get(),
                ),
                masterTokenTombstoneManagerProvider.get(),
            ),
            TryGetMasterCredentialsByAccount(dispatchers, masterCredentialsProviderProvider.get(), androidAccountManagerHelperProvider.get()),
            masterCredentialsProviderProvider.get(),
            tokenActionReporterProvider.get(),
            environmentDataMapper,
            clientTokenDroppingInteractorProvider.get(),
        )
    }
    /**
     * Takes the revocation use case, which never reaches this updater either directly or through
     * its own dependencies. A singleton lambda that reached back to itself would run its create
     * again from inside, so new dependencies added here must not lead back to
     * accountsUpdaterProvider.
     */
    private val accountsUpdaterProvider: Provider<AccountsUpdater> = singleton {
        serviceModule.provideAccountsUpdater(
            androidAccountManagerHelperProvider.get(),
            ssoAnnouncerProvider.get(),
            revokeMasterTokenUseCaseProvider.get(),
            databaseHelperProvider.get(),
        )
    }
    /**
     * This UserInfoMapper comes from the module over the module's account-parser Json, itself
     * cached by a nested single. ModernAccountMapper and AuthorizationResultDataMapper instead
     * each make their own UserInfoMapper over jsonFormat.
     */
    private val userInfoMapperProvider: Provider<com.yandex.passport.data.mapper.UserInfoMapper> = single(
        ServiceModule_ProvideUserInfoMapperFactory.create(serviceModule, single(ServiceModule_ProvideAccountParserJsonFactory.create(serviceModule)))
    )
    /**
     * One backend reporter and one RequestCreator serve both the user-info request and the
     * rotation's master-token request. Rotation gets its own GetMasterTokenByMasterTokenUseCase
     * and GetClientOrMasterTokenByMasterTokenRequest, separate from the request inside
     * GetClientTokenUseCase.
     */
    private val getAllUserInfoUseCaseProvider: Provider<GetAllUserInfoUseCase> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        val backendReporter = newBackendReporter()
        val requestCreator = newRequestCreator(environmentDataMapper)
        GetAllUserInfoUseCase(
            dispatchers,
            GetUserInfoRequest(
                dispatchers,
                retryingOkHttpUseCaseProvider.get(),
                backendReporter,
                GetUserInfoRequest.ResponseTransformer(clockProvider.get()),
                GetUserInfoRequest.ResultTransformer(),
                GetUserInfoRequest.RequestFactory(requestCreator, commonBackendQueryProvider.get()),
                UsingMasterTokenRequestUseCase(dispatchers, masterTokenTombstoneManagerProvider.get()),
            ),
            accountsRetrieverProvider.get(),
            flagRepositoryProvider.get(),
            MasterTokenRotationUseCase(
                dispatchers,
                GetMasterTokenByMasterTokenUseCase(
                    dispatchers,
                    propertiesProvider.get(),
                    GetClientOrMasterTokenByMasterTokenRequest(
                        dispatchers,
                        retryingOkHttpUseCaseProvider.get(),
                        backendReporter,
                        GetClientOrMasterTokenByMasterTokenRequest.ResponseTransformer(),
                        GetClientOrMasterTokenByMasterTokenRequest.ResultTransformer(),
                        GetClientOrMasterTokenByMasterTokenRequest.RequestFactory(requestCreator, commonBackendQueryProvider.get()),
                        masterTokenTombstoneManagerProvider.get(),
                    ),
                    environmentDataMapper,
                ),
                revokeMasterTokenUseCaseProvider.get(),
                masterCredentialsProviderProvider.get(),
            ),
            environmentDataMapper,
            userInfoMapperProvider.get(),
        )
    }
    /**
     * Combines user-info fetching with the shared token reporter, the database helper and the UI
     * language. Fetch-and-save and AddAccountPerformer's master-token use case are built on it.
     */
    private val fetchMasterAccountUseCaseProvider: Provider<FetchMasterAccountUseCase> = singleton {
        FetchMasterAccountUseCase(
            coroutineDispatchersProvider.get(),
            getAllUserInfoUseCaseProvider.get(),
            tokenActionReporterProvider.get(),
            databaseHelperProvider.get(),
            uiLanguageProviderProvider.get(),
        )
    }
    /**
     * The refresher's factory receives a Provider lambda that builds a new MemberAccountRepository
     * on each get. PerformSyncPerformer uses the refresher, which is also exposed as
     * modernAccountRefresher.
     */
    private val modernAccountRefresherProvider: Provider<ModernAccountRefresher> = single(
        ServiceModule_ProvideModernAccountRefresherFactory.create(
            serviceModule,
            accountsUpdaterProvider,
            clockProvider,
            getAllUserInfoUseCaseProvider,
            databaseHelperProvider,
            uiLanguageProviderProvider,
            flagRepositoryProvider,
            Provider { MemberAccountRepository() },
            userInfoMapperProvider,
        )
    )
    /**
     * The sync helper, clipboard, IPC, debug info and sloth report bindings are read by no other
     * binding here; only the properties near the end expose them.
     */
    private val syncHelperProvider: Provider<SyncHelper> = single(
        ServiceModule_ProvideSyncHelperFactory.create(serviceModule, applicationContextProvider, clockProvider, flagRepositoryProvider)
    )
    /**
     * The clipboard manager is cached by its own nested single before it reaches the controller's
     * factory.
     */
    private val clipboardControllerProvider: Provider<ClipboardController> = single(
        ServiceModule_ProvideClipboardControllerFactory.create(
            serviceModule,
            ClipboardControllerImpl_Factory.create(single(ServiceModule_ProvideClipboardManagerFactory.create(serviceModule, applicationContextProvider))),
        )
    )
    /**
     * Unlike most bindings, this one is not passed through single. Each get asks ServiceModule's
     * IPC factory again, over inner factories that are also uncached, so whether ipcApi returns
     * the same object each time rests on the module.
     */
    private val ipcApiProvider: Provider<IPCApi> = ServiceModule_ProvideIPCApiFactory.create(
        serviceModule,
        IPCImpl_Factory.create(
            PassportRequestsProcessor_Factory.create(applicationContextProvider, PassportRequestsMapper_Factory.create()),
            IPCPropertiesHolder_Factory.create(),
        ),
    )
    private val debugInfoUtilProvider: Provider<DebugInfoUtil> = single(
        ServiceModule_ProvideDebugInfoUtilFactory.create(
            serviceModule,
            applicationContextProvider,
            analyticsHelperProvider,
            androidAccountManagerHelperProvider,
            accountsRetrieverProvider,
            experimentsHolderProvider,
            modernAccountMapperProvider,
        )
    )
    /**
     * Another example of the declaration-order rule: pushSubscriptionSchedulerProvider is passed
     * to the factory during construction, so it must stay declared above this field.
     */
    private val notificationDndManagerProvider: Provider<NotificationDndManager> = single(
        ServiceModule_ProvideNotificationDndManagerFactory.create(serviceModule, pushSubscriptionSchedulerProvider, applicationContextProvider)
    )
    /**
     * SlothReportDelegateImpl is built over the Metrica Reporter binding and reportingFeature, not
     * over ReportEventReporter.
     */
    private val slothReportDelegateProvider: Provider<SlothReportDelegate> = single(
        ServiceModule_ProvideSlothReportDelegateFactory.create(
            serviceModule,
            Provider { SlothReportDelegateImpl(metricaReporterProvider.get(), reportingFeatureProvider.get()) },
        )
    )
    /**
     * Pairs master-account fetching with AccountsSaver. The code, forward-track, device-code,
     * cookie, track-id and mail task-id authorizations and the bouncer's muid-token use case all
     * take this one instance.
     */
    private val fetchAndSaveModernAccountUseCaseProvider: Provider<FetchAndSaveModernAccountUseCase> = singleton {
        FetchAndSaveModernAccountUseCase(coroutineDispatchersProvider.get(), fetchMasterAccountUseCaseProvider.get(), accountsSaverProvider.get())
    }
    /**
     * Track-id authorization with its own token request. The QR link performer, DomikLoginHelper
     * and the authorizeByTrackIdUseCase property share it.
     */
    private val authorizeByTrackIdUseCaseProvider: Provider<AuthorizeByTrackIdUseCase> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        AuthorizeByTrackIdUseCase(
            dispatchers,
            GetMasterTokenByTrackIdRequest(
                dispatchers,
                retryingOkHttpUseCaseProvider.get(),
                newBackendReporter(),
                GetMasterTokenByTrackIdRequest.ResultTransformer(),
                GetMasterTokenByTrackIdRequest.RequestFactory(
                    newRequestCreator(environmentDataMapper),
                    commonBackendQueryProvider.get(),
                ),
                masterTokenTombstoneManagerProvider.get(),
            ),
            fetchAndSaveModernAccountUseCaseProvider.get(),
            masterCredentialsProviderProvider.get(),
            environmentDataMapper,
        )
    }
    /**
     * The phonish registration use case is built here for DomikLoginHelper alone, with its own
     * request, its own mapper and a ResponseTransformer over the clock.
     */
    private val domikLoginHelperProvider: Provider<DomikLoginHelper> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        DomikLoginHelper_Factory.newInstance(
            clientChooserProvider.get(),
            propertiesProvider.get(),
            loginControllerProvider.get(),
            RegisterPhonishUseCase(
                dispatchers,
                RegisterPhonishRequest(
                    dispatchers,
                    retryingOkHttpUseCaseProvider.get(),
                    newBackendReporter(),
                    RegisterPhonishRequest.ResponseTransformer(clockProvider.get()),
                    RegisterPhonishRequest.RequestFactory(
                        newRequestCreator(environmentDataMapper),
                        commonBackendQueryProvider.get(),
                    ),
                ),
                environmentDataMapper,
                userInfoMapperProvider.get(),
            ),
            authorizeByTrackIdUseCaseProvider.get(),
        )
    }
    /**
     * Logout is built with its own DisableAutoLoginUseCase and a new MemberAccountRepository. The
     * performer is a singleton shared by MethodPerformDispatcher and the logoutPerformer property.
     */
    private val logoutPerformerProvider: Provider<LogoutPerformer> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        LogoutPerformer(
            LogoutUseCase(
                dispatchers,
                accountsRetrieverProvider.get(),
                clientTokenDroppingInteractorProvider.get(),
                currentAccountStorageProvider.get(),
                eventReporterProvider.get(),
                DisableAutoLoginUseCase(dispatchers, preferenceStorageProvider.get()),
                MemberAccountRepository(),
                flagRepositoryProvider.get(),
            )
        )
    }
    /**
     * Wraps the dropping interactor with the database helper and the retriever. The internal
     * provider helper builds a second ClientTokenDroppingWrapper over the same three objects.
     */
    private val dropTokenPerformerProvider: Provider<DropTokenPerformer> = singleton {
        DropTokenPerformer(
            ClientTokenDroppingWrapper(databaseHelperProvider.get(), accountsRetrieverProvider.get(), clientTokenDroppingInteractorProvider.get())
        )
    }

    /**
     * Shared by SetCurrentAccountPerformer, AutoLoginPerformer and the bouncer's
     * SetCurrentAccountMiddleware, so all three hold one instance.
     */
    private val setCurrentAccountUseCaseProvider: Provider<SetCurrentAccountUseCase> = singleton {
        SetCurrentAccountUseCase(
            coroutineDispatchersProvider.get(),
            accountsRetrieverProvider.get(),
            currentAccountStorageProvider.get(),
            eventReporterProvider.get(),
        )
    }
    /**
     * The auto-login factory receives uncached Provider lambdas for its reporter and its
     * per-account badges use case. It also receives an allowed-badges factory whose BadgesStorage
     * is a nested singleton private to auto-login. The bouncer builds its own BadgesStorage over
     * timeProvider, whereas this one takes the clock.
     */
    private val autoLoginUseCaseProvider: Provider<AutoLoginUseCase> = single(
        AutoLoginUseCase_Factory.create(
            coroutineDispatchersProvider,
            preferenceStorageProvider,
            propertiesProvider,
            Provider { AutoLoginReporter(reportEventReporterProvider.get(), reportingFeatureProvider.get()) },
            accountsRetrieverProvider,
            GetAllowedBadgesUseCase_Factory.create(
                coroutineDispatchersProvider,
                applicationContextProvider,
                singleton {
                    BadgesStorage(
                        applicationContextProvider.get(),
                        coroutineDispatchersProvider.get(),
                        clockProvider.get(),
                        BadgesReporter(reportEventReporterProvider.get()),
                    )
                },
            ),
            Provider { GetBadgesForAccountUseCase(coroutineDispatchersProvider.get()) },
            getClientTokenUseCaseProvider,
        )
    )
    /**
     * Combines the retriever, the account filter repository, auto-login and setting the current
     * account. The method dispatcher and the autoLoginPerformer property share it.
     */
    private val autoLoginPerformerProvider: Provider<AutoLoginPerformer> = singleton {
        AutoLoginPerformer(
            accountsRetrieverProvider.get(),
            accountFilterRepositoryProvider.get(),
            autoLoginUseCaseProvider.get(),
            setCurrentAccountUseCaseProvider.get(),
        )
    }
    /**
     * Reads getAuthorizationUrlUseCaseProvider, declared just below, only inside its lambda, so
     * the relative order of these two fields does not matter.
     */
    private val getAuthorizationUrlPerformerProvider: Provider<GetAuthorizationUrlPerformer> = singleton {
        val eventReporter = reportEventReporterProvider.get()
        val feature = reportingFeatureProvider.get()
        GetAuthorizationUrlPerformer(
            getAuthorizationUrlUseCaseProvider.get(),
            PerformerErrorMapper(),
            uiLanguageProviderProvider.get(),
            GetAuthorizationUrlReporter(eventReporter, feature),
        )
    }
    /**
     * Holds the retriever, the base URL dispatcher and an x-token request with its own mapper,
     * plus the shared AuthorizationReporter. PersonProfileHelper, ChallengeHelper and the URL
     * performer share this one use case.
     */
    private val getAuthorizationUrlUseCaseProvider: Provider<GetAuthorizationUrlUseCase> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        GetAuthorizationUrlUseCase(
            dispatchers,
            accountsRetrieverProvider.get(),
            baseUrlDispatcherProvider.get(),
            AuthorizeByXTokenRequest(
                dispatchers,
                retryingOkHttpUseCaseProvider.get(),
                newBackendReporter(),
                AuthorizeByXTokenRequest.RequestFactory(
                    newRequestCreator(environmentDataMapper),
                    commonBackendQueryProvider.get(),
                ),
                masterTokenTombstoneManagerProvider.get(),
            ),
            authorizationReporterProvider.get(),
            environmentDataMapper,
        )
    }
    /**
     * ChallengeHelper and its GetChallengeUseCase both take the base URL dispatcher singleton, and
     * the use case also takes GetClientTokenUseCase. The bouncer's ChallengeStartMiddleware gets
     * this helper through the challengeHelper property.
     */
    private val challengeHelperProvider: Provider<ChallengeHelper> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val eventReporter = reportEventReporterProvider.get()
        val feature = reportingFeatureProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        val requestCreator = newRequestCreator(environmentDataMapper)
        ChallengeHelper(
            baseUrlDispatcherProvider.get(),
            GetChallengeUseCase(
                dispatchers,
                GetChallengeRequest(
                    dispatchers,
                    retryingOkHttpUseCaseProvider.get(),
                    newBackendReporter(),
                    GetChallengeRequest.RequestFactory(requestCreator, commonBackendQueryProvider.get()),
                ),
                baseUrlDispatcherProvider.get(),
                FindModernAccountUseCase(dispatchers, accountsRetrieverProvider.get()),
                getClientTokenUseCaseProvider.get(),
                applicationDetailsProviderProvider.get(),
                environmentDataMapper,
            ),
            getAuthorizationUrlUseCaseProvider.get(),
            uiLanguageProviderProvider.get(),
            flagRepositoryProvider.get(),
            ChallengeReporter(eventReporter, feature),
        )
    }

    /**
     * GetConfigUseCase exists only here, inside CheckLocationIdUseCase. One
     * CommonConfigPrefsProvider and one application-details object serve its status storage and
     * VPN config, and ConfigStorage is the shared singleton given both to the config use case and
     * to the check. The code, forward-track, device-code and cookie authorizations and the
     * bouncer's muid-token use case take this check.
     */
    private val checkLocationIdUseCaseProvider: Provider<CheckLocationIdUseCase> = singleton {
        val context = applicationContextProvider.get()
        val dispatchers = coroutineDispatchersProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        val prefsProvider = CommonConfigPrefsProvider(context)
        val applicationDetailsProvider = applicationDetailsProviderProvider.get()
        CheckLocationIdUseCase(
            dispatchers,
            GetConfigUseCase(
                dispatchers,
                configStorageProvider.get(),
                GetConfigRequest(
                    dispatchers,
                    retryingOkHttpUseCaseProvider.get(),
                    newBackendReporter(),
                    GetConfigRequest.ResponseTransformer(),
                    GetConfigRequest.RequestFactory(
                        newRequestCreator(environmentDataMapper),
                        commonBackendQueryProvider.get(),
                    ),
                ),
                ConfigReporter(reportEventReporterProvider.get()),
                ConfigStatusStorage(prefsProvider, clockProvider.get(), applicationDetailsProvider),
                environmentDataMapper,
                FilterConfigMapper(),
                accountFilterRepositoryProvider.get(),
                UrlTemplateRepository(context),
                WhiteListRegexConfigStorage(context),
                EbsConfigStorage(context),
                VpnConfigRepository(prefsProvider, applicationDetailsProvider),
            ),
            configStorageProvider.get(),
        )
    }
    /**
     * The AuthorizeByCodeUseCase made here belongs to the performer. authByCodeUseCaseProvider
     * further down builds a separate instance of the same shape for the authByCodeUseCase
     * property.
     */
    private val authorizeByCodePerformerProvider: Provider<AuthorizeByCodePerformer> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        AuthorizeByCodePerformer(
            AuthorizeByCodeUseCase(
                dispatchers,
                checkLocationIdUseCaseProvider.get(),
                fetchAndSaveModernAccountUseCaseProvider.get(),
                GetMasterTokenByCodeRequest(
                    dispatchers,
                    retryingOkHttpUseCaseProvider.get(),
                    newBackendReporter(),
                    GetMasterTokenByCodeRequest.ResponseTransformer(),
                    GetMasterTokenByCodeRequest.ResultTransformer(),
                    GetMasterTokenByCodeRequest.RequestFactory(
                        newRequestCreator(environmentDataMapper),
                        commonBackendQueryProvider.get(),
                    ),
                    masterTokenTombstoneManagerProvider.get(),
                ),
                masterCredentialsProviderProvider.get(),
                environmentDataMapper,
            ),
            PerformerErrorMapper(),
        )
    }
    /**
     * Same shape as the code path, except that this use case also takes the shared
     * TokenActionReporter.
     */
    private val authorizeByForwardTrackPerformerProvider: Provider<AuthorizeByForwardTrackPerformer> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        AuthorizeByForwardTrackPerformer(
            AuthorizeByForwardTrackUseCase(
                dispatchers,
                checkLocationIdUseCaseProvider.get(),
                fetchAndSaveModernAccountUseCaseProvider.get(),
                GetMasterTokenForwardByTrackRequest(
                    dispatchers,
                    retryingOkHttpUseCaseProvider.get(),
                    newBackendReporter(),
                    GetMasterTokenForwardByTrackRequest.ResultTransformer(),
                    GetMasterTokenForwardByTrackRequest.RequestFactory(
                        newRequestCreator(environmentDataMapper),
                        commonBackendQueryProvider.get(),
                    ),
                    masterTokenTombstoneManagerProvider.get(),
                ),
                tokenActionReporterProvider.get(),
                masterCredentialsProviderProvider.get(),
                environmentDataMapper,
            ),
            PerformerErrorMapper(),
        )
    }
    /**
     * The device-code use case takes the mapper before the master credentials, the reverse of the
     * code and forward-track use cases, and it takes no token reporter.
     */
    private val authorizeByDeviceCodePerformerProvider: Provider<AuthorizeByDeviceCodePerformer> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        AuthorizeByDeviceCodePerformer(
            AuthorizeByDeviceCodeUseCase(
                dispatchers,
                checkLocationIdUseCaseProvider.get(),
                fetchAndSaveModernAccountUseCaseProvider.get(),
                GetMasterTokenByDeviceCodeRequest(
                    dispatchers,
                    retryingOkHttpUseCaseProvider.get(),
                    newBackendReporter(),
                    GetMasterTokenByDeviceCodeRequest.ResponseTransformer(),
                    GetMasterTokenByDeviceCodeRequest.ResultTransformer(),
                    GetMasterTokenByDeviceCodeRequest.RequestFactory(
                        newRequestCreator(environmentDataMapper),
                        commonBackendQueryProvider.get(),
                    ),
                    masterTokenTombstoneManagerProvider.get(),
                ),
                environmentDataMapper,
                masterCredentialsProviderProvider.get(),
            ),
            PerformerErrorMapper(),
        )
    }
    /**
     * Shared by UpdateAuthCookiePerformer in the method dispatcher and by the
     * getCookieByTokenUseCase property.
     */
    private val getCookieByTokenUseCaseProvider: Provider<GetCookieByTokenUseCase> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        GetCookieByTokenUseCase(
            dispatchers,
            accountsRetrieverProvider.get(),
            GetCookieByTokenRequest(
                dispatchers,
                retryingOkHttpUseCaseProvider.get(),
                newBackendReporter(),
                GetCookieByTokenRequest.RequestFactory(
                    newRequestCreator(environmentDataMapper),
                    commonBackendQueryProvider.get(),
                ),
                masterTokenTombstoneManagerProvider.get(),
            ),
            environmentDataMapper,
            CookieByTokenReporter(reportEventReporterProvider.get()),
        )
    }

    /**
     * The send-auth-to-track and device-code requests share one backend reporter and one
     * RequestCreator; only the first carries a UsingMasterTokenRequestUseCase.
     */
    private val getDeviceCodePerformerProvider: Provider<GetDeviceCodePerformer> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        val backendReporter = newBackendReporter()
        val requestCreator = newRequestCreator(environmentDataMapper)
        GetDeviceCodePerformer(
            DeviceAuthorizationHelper(
                clientChooserProvider.get(),
                accountsRetrieverProvider.get(),
                SendAuthToTrackRequest(
                    dispatchers,
                    retryingOkHttpUseCaseProvider.get(),
                    backendReporter,
                    SendAuthToTrackRequest.RequestFactory(requestCreator, commonBackendQueryProvider.get()),
                    UsingMasterTokenRequestUseCase(dispatchers, masterTokenTombstoneManagerProvider.get()),
                ),
                GetDeviceCodeRequest(
                    dispatchers,
                    retryingOkHttpUseCaseProvider.get(),
                    backendReporter,
                    GetDeviceCodeRequest.RequestFactory(requestCreator, commonBackendQueryProvider.get()),
                    GetDeviceCodeRequest.ResponseTransformer(),
                    GetDeviceCodeRequest.ResultTransformer(),
                ),
                SendAuthToTrackReporter(reportEventReporterProvider.get(), reportingFeatureProvider.get()),
                environmentDataMapper,
                analyticsTrackerWrapperProvider.get(),
                masterCredentialsProviderProvider.get(),
            ),
            PerformerErrorMapper(),
        )
    }

    /**
     * Built with its own cookie request from newGetMasterTokenByCookieRequest.
     * AuthorizeByCookiePerformer, authInWebViewViewModel and the authByCookieUseCase property all
     * use this one instance.
     */
    private val authByCookieUseCaseProvider: Provider<AuthByCookieUseCase> = singleton {
        val dispatchers = coroutineDispatchersProvider.get()
        val environmentDataMapper = EnvironmentDataMapper()
        AuthByCookieUseCase(
            dispatchers,
            checkLocationIdUseCaseProvider.get(),
            fetchAndSaveModernAccountUseCaseProvider.get(),
            newGetMasterTokenByCookieRequest(),
            tokenActionReporterProvider.get(),
            masterCredentialsProviderProvider.get(),
            environmentDataMapper,
        )
    }

    private val authorizeByCookiePerformerProvider: Provider<AuthorizeByCookiePerformer> = singleton {
        AuthorizeByCookiePerformer(authByCookieUseCaseProvider.get(), PerformerErrorMapper())
    }

    /**
     * Built once, on the first get, and it constructs every performer the dispatcher holds in one
     * go, so the first method call pulls in most of this component. The locals below are read once
     * and shared by every request and use case made inline here.
     */
    private val methodPerformDispatcherProvider: Provider<MethodPerformDispatcher> = singleton {
        val context = applicationContextProvider.get()
        val dispatchers = coroutineDispatchersProvider.get()
        val accountsRetriever = accountsRetrieverProvider.get()
        val databaseHelper = databaseHelperProvider.get()
        val accountsUpdater = accountsUpdaterProvider.get()
        // One remover serves both RemoveAccountPerformer and RemoveAccountExplicitlyPerformer. It
        // holds the updater local, the immediate retriever and the module's EventReporter.
        val accountsRemover =
            AccountsRemover(context, immediateAccountsRetrieverProvider.get(), accountsUpdater, eventReporterProvider.get())
        val flagRepository = flagRepositoryProvider.get()
        // The event reporter and the feature are read once here. Every reporter constructed inside
        // the dispatcher, such as the upgrade, link-auth, push and plus-device reporters, is a new
        // object over these two.
        val eventReporter = reportEventReporterProvider.get()
        val feature = reportingFeatureProvider.get()
        // One mapper serves every inline request and use case, with one RequestCreator built from
        // it. The link requests add a HostDispatcher over a new BackendUrlDispatcherImpl with this
        // same mapper.
        val environmentDataMapper = EnvironmentDataMapper()
        val requestCreator = newRequestCreator(environmentDataMapper)
        // Read once, so every inline request shares this wrapper. Performers taken from other
        // providers, such as the token, auto-login or authorization performers, bring their own.
        val backendReporter = newBackendReporter()
        val okHttpUseCase = retryingOkHttpUseCaseProvider.get()
        val commonBackendQuery = commonBackendQueryProvider.get()
        // The tombstone manager singleton goes into each token-using request, each
        // UsingMasterTokenRequestUseCase and IsMasterTokenValidPerformer.
        val tombstoneManager = masterTokenTombstoneManagerProvider.get()
        // One DiaryEntityRecorder is given both to DiaryRecorder and to its
        // DiaryArgumentsRecorder. UploadDiaryPerformer instead reads the separate upload DAO.
        val diaryEntityRecorder =
            DiaryEntityRecorder(dispatchers, diaryRecordDaoProvider.get(), DiaryReporter(eventReporter))
        // Made before the dispatcher because GetPushCodePerformer and GetOtpByTrackPerformer both
        // take this same use case.
        val getOtpByTrackUseCase = GetOtpByTrackUseCase(
            dispatchers,
            GetPush2faCodeRequest(
                dispatchers,
                okHttpUseCase,
                backendReporter,
                GetPush2faCodeRequest.RequestFactory(requestCreator, commonBackendQuery),
                tombstoneManager,
            ),
            accountsRetriever,
            environmentDataMapper,
            SilentPushReporter(eventReporter),
        )
        // Arguments are positional and follow MethodPerformDispatcher's constructor order.
        // UpdatePropertiesPerformer shares one PassportInitReporter with its limited report use
        // case through let. That use case takes a TimeProvider straight from serviceModule rather
        // than through the factory behind timeProvider.
        MethodPerformDispatcher(
            InternalProviderHelper(
                accountsRetriever,
                accountsUpdater,
                ClientTokenDroppingWrapper(databaseHelper, accountsRetriever, clientTokenDroppingInteractorProvider.get()),
                preferenceStorageProvider.get(),
                experimentsOverridesProvider.get(),
            ),
            DiaryRecorder(flagRepository, clockProvider.get(), diaryEntityRecorder, DiaryArgumentsRecorder(clockProvider.get(), diaryEntityRecorder), dispatchers),
            GetAccountUpgradeStatusPerformer(
                accountsRetriever,
                GetUpgradeStatusUseCase(
                    dispatchers,
                    accountsRetriever,
                    CompleteStatusRequest(
                        dispatchers,
                        okHttpUseCase,
                        backendReporter,
                        CompleteStatusRequest.RequestFactory(requestCreator, commonBackendQuery),
                        UsingMasterTokenRequestUseCase(dispatchers, tombstoneManager),
                    ),
                    contextUtilsProvider.get(),
                    UpgradeStatusStashUpdater(accountsUpdater, clockProvider.get()),
                    AccountUpgradeReporter(eventReporter, feature),
                    environmentDataMapper,
                ),
                AccountUpgradeReporter(eventReporter, feature),
            ),
            GetCodeByUidPerformer(
                accountsRetriever,
                accountsUpdater,
                GetCodeByMasterTokenRequest(
                    dispatchers,
                    okHttpUseCase,
                    backendReporter,
                    GetCodeByMasterTokenRequest.RequestFactory(requestCreator, commonBackendQuery),
                    tombstoneManager,
                ),
                propertiesProvider.get(),
                environmentDataMapper,
                PerformerErrorMapper(),
            ),
            OnAccountUpgradeDeclinedPerformer(
                AccountUpgradeRefuseUseCase(
                    dispatchers,
                    accountsRetriever,
                    UpgradeStatusStashUpdater(accountsUpdater, clockProvider.get()),
                    AccountUpgradeReporter(eventReporter, feature),
                )
            ),
            logoutPerformerProvider.get(),
            ExecuteCheckVpnStatusPerformer(CheckVpnStatusUseCase(context, dispatchers)),
            CorruptMasterTokenPerformer(accountsRetriever, accountsUpdater),
            dropTokenPerformerProvider.get(),
            RemoveAccountPerformer(accountsRemover),
            SetCurrentAccountPerformer(setCurrentAccountUseCaseProvider.get()),
            GetUidByNormalizedLoginPerformer(accountsRetriever),
            GetCodeByCookiePerformer(
                GetCodeByCookieRequest(
                    dispatchers,
                    okHttpUseCase,
                    backendReporter,
                    GetCodeByCookieRequest.RequestFactory(requestCreator, commonBackendQuery),
                ),
                PerformerErrorMapper(),
                masterCredentialsProviderProvider.get(),
                environmentDataMapper,
            ),
            GetAccountsListPerformer(accountsRetriever, accountFilterRepositoryProvider.get()),
            GetAccountByUidPerformer(accountsRetriever),
            GetAccountByNamePerformer(accountsRetriever),
            GetCurrentAccountPerformer(currentAccountManagerProvider.get()),
            GetAccountByMachineReadableLoginPerformer(accountsRetriever),
            IsMasterTokenValidPerformer(accountsRetriever, tombstoneManager),
            getTokenPerformerProvider.get(),
            AddAccountPerformer(
                AuthorizeByMasterTokenUseCase(dispatchers, fetchMasterAccountUseCaseProvider.get(), accountsSaverProvider.get()),
                PerformerErrorMapper(),
            ),
            autoLoginPerformerProvider.get(),
            GetTrackPayloadPerformer(
                accountsRetriever,
                GetTrackPayloadRequest(
                    dispatchers,
                    okHttpUseCase,
                    backendReporter,
                    GetTrackPayloadRequest.ResponseTransformer(),
                    GetTrackPayloadRequest.ResultTransformer(),
                    GetTrackPayloadRequest.RequestFactory(requestCreator, commonBackendQuery),
                    tombstoneManager,
                ),
                PerformerErrorMapper(),
                environmentDataMapper,
            ),
            AuthByQrLinkPerformer(authorizeByTrackIdUseCaseProvider.get(), PerformerErrorMapper(), LinkAuthReporter(eventReporter, feature)),
            TrackFromMagicPerformer(
                GetTrackFromMagicRequest(
                    dispatchers,
                    okHttpUseCase,
                    backendReporter,
                    GetTrackFromMagicRequest.ResultTransformer(),
                    GetTrackFromMagicRequest.RequestFactory(
                        requestCreator,
                        commonBackendQuery,
                        HostDispatcher(BackendUrlDispatcherImpl(baseUrlDispatcherProvider.get(), environmentDataMapper)),
                    ),
                ),
                PerformerErrorMapper(),
                PollingStorage(context, clockProvider.get()),
                LinkAuthReporter(eventReporter, feature),
                environmentDataMapper,
            ),
            GetQrLinkPerformer(
                GetQrLinkRequest(
                    dispatchers,
                    okHttpUseCase,
                    backendReporter,
                    GetQrLinkRequest.RequestFactory(
                        requestCreator,
                        commonBackendQuery,
                        HostDispatcher(BackendUrlDispatcherImpl(baseUrlDispatcherProvider.get(), environmentDataMapper)),
                    ),
                ),
                PerformerErrorMapper(),
                LinkAuthReporter(eventReporter, feature),
                environmentDataMapper,
            ),
            UploadDiaryPerformer(
                DiaryUploadUseCase(
                    dispatchers,
                    flagRepository,
                    DiaryUploadDaoWrapper(diaryUploadDaoProvider.get(), dispatchers),
                    clockProvider.get(),
                    DiaryReporter(eventReporter),
                ),
            ),
            GetLocationIdPerformer(GetLocationIdUseCase(dispatchers, accountsRetriever)),
            UpdateAuthCookiePerformer(authCookieDaoWrapperProvider.get(), PerformerErrorMapper(), getCookieByTokenUseCaseProvider.get()),
            GetInvalidateCookiesAndDeleteAuthCookiesPerformer(
                authCookieDaoWrapperProvider.get(),
                PerformerErrorMapper(),
                CookieByTokenReporter(eventReporter),
            ),
            GetPushCodePerformer(getOtpByTrackUseCase),
            GetSavedPushPayloadPerformer(
                flagRepository,
                PushPayloadFactory(PushReporter(eventReporter, feature)),
                PushPayloadStorage(),
                SilentPushReporter(eventReporter),
            ),
            DeleteSavedPushPayloadPerformer(
                PushPayloadFactory(PushReporter(eventReporter, feature)),
                PushPayloadStorage(),
                SilentPushReporter(eventReporter),
            ),
            UpdateAvatarPerformer(
                UpdateAvatarUseCase(
                    context,
                    dispatchers,
                    UpdateAvatarRequest(
                        dispatchers,
                        okHttpUseCase,
                        backendReporter,
                        UpdateAvatarRequest.RequestFactory(requestCreator, commonBackendQuery),
                        tombstoneManager,
                    ),
                    accountsRetriever,
                    AccountSynchronizer(accountsRetriever, clientChooserProvider.get(), accountsUpdater),
                    environmentDataMapper,
                ),
                PerformerErrorMapper(),
            ),
            GetPersonProfilePerformer(personProfileHelperProvider.get(), PerformerErrorMapper()),
            GetFlagCredentialManagerForAutoLoginPerformer(flagRepository),
            OnNewPushTokenPerformer(pushSubscriptionSchedulerProvider.get()),
            GetSilentPushConfigPerformer(flagRepository),
            TryAddPlusDevicePerformer(
                TryAddPlusDeviceUseCase(
                    dispatchers,
                    TryAddPlusDeviceRequest(
                        dispatchers,
                        okHttpUseCase,
                        backendReporter,
                        TryAddPlusDeviceRequest.RequestFactory(requestCreator, commonBackendQuery),
                        TryAddPlusDeviceRequest.ResponseTransformer(),
                        TryAddPlusDeviceRequest.ResultTransformer(),
                        UsingMasterTokenRequestUseCase(dispatchers, tombstoneManager),
                    ),
                    accountsRetriever,
                    environmentDataMapper,
                    ManagingPlusDevicesReporter(eventReporter, feature),
                ),
                PerformerErrorMapper(),
            ),
            GetAvailableAccountsPerformer(
                accountsRetriever,
                accountFilterRepositoryProvider.get(),
                GetNotLoggedInMembersUseCase(MemberAccountRepository()),
                flagRepository,
            ),
            getAuthorizationUrlPerformerProvider.get(),
            RemoveAccountExplicitlyPerformer(accountsRemover),
            GetBooleanFlagPerformer(flagRepository),
            GetOtpByTrackPerformer(getOtpByTrackUseCase, PerformerErrorMapper()),
            authorizeByCodePerformerProvider.get(),
            authorizeByForwardTrackPerformerProvider.get(),
            authorizeByDeviceCodePerformerProvider.get(),
            getDeviceCodePerformerProvider.get(),
            authorizeByCookiePerformerProvider.get(),
            AuthorizeByUserCredentialsPerformer(loginControllerProvider.get(), PerformerErrorMapper()),
            AuthorizeByRawJsonPerformer(loginControllerProvider.get()),
            GetChildCodeByUidParentPerformer(
                GetChildCodeByUidParentUseCase(
                    dispatchers,
                    GetChildCodeByUidParentRequest(
                        dispatchers,
                        okHttpUseCase,
                        backendReporter,
                        GetChildCodeByUidParentRequest.RequestFactory(requestCreator, commonBackendQuery),
                    ),
                    propertiesProvider.get(),
                    accountsRetriever,
                    environmentDataMapper,
                ),
                PerformerErrorMapper(),
            ),
            GetLinkageStatePerformer(
                CheckLinkageRequest(
                    dispatchers,
                    okHttpUseCase,
                    backendReporter,
                    CheckLinkageRequest.RequestFactory(requestCreator, commonBackendQuery),
                ),
                PerformerErrorMapper(),
                accountsRetriever,
                masterCredentialsProviderProvider.get(),
                environmentDataMapper,
            ),
            PassportInitReporter(eventReporter).let { passportInitReporter ->
                UpdatePropertiesPerformer(
                    propertyUpdaterProvider.get(),
                    LimitedUpdatedPropertiesReportUseCase_Factory.newInstance(
                        context,
                        dispatchers,
                        serviceModule.provideTimeProvider(),
                        passportInitReporter,
                    ),
                    passportInitReporter,
                )
            },
            PerformSyncPerformer(accountsRetriever, modernAccountRefresherProvider.get()),
            PerformLinkageForcePerformer(
                LinkagePerformer_Factory.newLinkagePerformer(
                    accountsRetriever,
                    accountsUpdater,
                    clientChooserProvider.get(),
                    modernAccountMapperProvider.get(),
                ),
            ),
        )
    }

    /**
     * The properties below only read providers, so each read of a cached binding returns the same
     * object. The ones that construct instead, such as socialBrowserReporter,
     * authInWebViewViewModel, hashEncoder and socialReporter, return a new object on every read.
     */
    override val applicationContext: Context get() = applicationContextProvider.get()
    override val properties: Properties get() = propertiesProvider.get()
    override val clock: Clock get() = clockProvider.get()
    override val coroutineDispatchers: CoroutineDispatchers get() = coroutineDispatchersProvider.get()
    override val preferenceStorage: PreferenceStorage get() = preferenceStorageProvider.get()
    override val currentAccountStorage: CurrentAccountStorage get() = currentAccountStorageProvider.get()
    override val currentAccountManager: CurrentAccountManager get() = currentAccountManagerProvider.get()
    override val accountsRetriever: AccountsRetriever get() = accountsRetrieverProvider.get()
    override val flagRepository: FlagRepository get() = flagRepositoryProvider.get()
    override val experimentsHolder: ExperimentsHolder get() = experimentsHolderProvider.get()
    override val experimentsOverrides: ExperimentsOverrides get() = experimentsOverridesProvider.get()
    override val savedExperimentsProvider: SavedExperimentsProvider get() = savedExperimentsProviderProvider.get()
    override val analyticsTrackerWrapper: AnalyticsTrackerWrapper get() = analyticsTrackerWrapperProvider.get()
    /**
     * Reads the uncached module factory, so what each read returns is as described at
     * eventReporterProvider.
     */
    override val eventReporter: EventReporter get() = eventReporterProvider.get()
    override val ssoAnnouncer: SsoAnnouncer get() = ssoAnnouncerProvider.get()
    override val accountsSaver: AccountsSaver get() = accountsSaverProvider.get()
    override val databaseHelper: DatabaseHelper get() = databaseHelperProvider.get()
    override val applicationDetailsProvider: ApplicationDetailsProvider get() = applicationDetailsProviderProvider.get()
    override val commonParamsProvider: CommonParamsProvider get() = commonParamsProviderProvider.get()
    override val commonBackendQuery: CommonBackendQuery get() = commonBackendQueryProvider.get()
    override val retryingOkHttpUseCase: RetryingOkHttpUseCase get() = retryingOkHttpUseCaseProvider.get()
    override val baseUrlDispatcher: BaseUrlDispatcher get() = baseUrlDispatcherProvider.get()
    /**
     * The Reporter binding is the one built over MetricaReporter, not ReportEventReporter.
     */
    override val reporter: Reporter get() = metricaReporterProvider.get()
    override val clientChooser: ClientChooser get() = clientChooserProvider.get()
    override val imageLoadingClient: ImageLoadingClient get() = imageLoadingClientProvider.get()
    override val statefulReporter: DomikStatefulReporter get() = statefulReporterProvider.get()
    override val phonishReporter: PhonishReporter get() = phonishReporterProvider.get()
    override val socialBrowserReporter: SocialBrowserReporter get() =
        SocialBrowserReporter(analyticsTrackerWrapperProvider.get())
    internal val authorizeByPasswordUseCase: AuthorizeByPasswordUseCase get() = authorizeByPasswordUseCaseProvider.get()
    override val accountFilterRepository: AccountFilterRepository get() = accountFilterRepositoryProvider.get()
    override val credentialManagerInterface: CredentialManagerInterface get() = credentialManagerInterfaceProvider.get()
    internal val loadAccountsUseCase: LoadAccountsUseCase get() = loadAccountsUseCaseProvider.get()
    internal val analyticsHelper: AnalyticsHelper get() = analyticsHelperProvider.get()
    internal val analyticalIdentifiersProvider: AnalyticalIdentifiersProvider get() = analyticalIdentifiersProviderProvider.get()
    internal val reportEventReporter: ReportEventReporter get() = reportEventReporterProvider.get()
    internal val reportingFeature: ReportingFeature get() = reportingFeatureProvider.get()
    internal val getCookieByTokenUseCase: GetCookieByTokenUseCase get() = getCookieByTokenUseCaseProvider.get()
    internal val androidAccountManagerHelper: AndroidAccountManagerHelper get() = androidAccountManagerHelperProvider.get()
    internal val modernAccountMapper: ModernAccountMapper get() = modernAccountMapperProvider.get()
    internal val uiLanguageProvider: UiLanguageProvider get() = uiLanguageProviderProvider.get()
    /**
     * Recomputed by the common module from the properties on every read, not cached.
     */
    internal val isWhiteLabel: Boolean get() = commonModule.isWhiteLabel(propertiesProvider.get())
    internal val passportBiometricApi: PassportBiometricApi get() = passportBiometricApiProvider.get()
    internal val legacyDatabaseHelper: LegacyDatabaseHelper get() = legacyDatabaseHelperProvider.get()
    internal val pushSubscriptionsDao: PushSubscriptionsDao get() = pushSubscriptionsDaoProvider.get()
    internal val extraUidsForPushSubscriptionDao: ExtraUidsForPushSubscriptionDao get() = extraUidsForPushSubscriptionDaoProvider.get()
    internal val diaryRecordDao: DiaryRecordDao get() = diaryRecordDaoProvider.get()
    internal val diaryUploadDao: DiaryUploadDao get() = diaryUploadDaoProvider.get()
    internal val authCookieDaoWrapper: AuthCookieDaoWrapper get() = authCookieDaoWrapperProvider.get()

    /**
     * A new builder on each call, given this component.
     */
    internal fun createStandaloneSlothComposeComponentBuilder(): StandaloneSlothComposeComponent.Builder =
        StandaloneSlothComposeComponentImpl.Builder(this)
    internal val autoLoginPerformer: AutoLoginPerformer get() = autoLoginPerformerProvider.get()
    internal val getAuthorizationUrlPerformer: GetAuthorizationUrlPerformer get() = getAuthorizationUrlPerformerProvider.get()
    internal val getTokenPerformer: GetTokenPerformer get() = getTokenPerformerProvider.get()
    internal val loginController: LoginController get() = loginControllerProvider.get()
    internal val authByCookieUseCase: AuthByCookieUseCase get() = authByCookieUseCaseProvider.get()
    /**
     * A new view model on each read. It is built over the shared cookie authorization use case and
     * the eventReporter property, which is the module's EventReporter.
     */
    internal val authInWebViewViewModel: AuthInWebViewViewModel get() =
        AuthInWebViewViewModel(authByCookieUseCaseProvider.get(), eventReporter)
    internal val dropTokenPerformer: DropTokenPerformer get() = dropTokenPerformerProvider.get()
    internal val logoutPerformer: LogoutPerformer get() = logoutPerformerProvider.get()
    internal val accountsUpdater: AccountsUpdater get() = accountsUpdaterProvider.get()
    internal val getClientTokenUseCase: GetClientTokenUseCase get() = getClientTokenUseCaseProvider.get()
    internal val fetchMasterAccountUseCase: FetchMasterAccountUseCase get() = fetchMasterAccountUseCaseProvider.get()
    internal val fetchAndSaveModernAccountUseCase: FetchAndSaveModernAccountUseCase get() = fetchAndSaveModernAccountUseCaseProvider.get()
    internal val authorizeByTrackIdUseCase: AuthorizeByTrackIdUseCase get() = authorizeByTrackIdUseCaseProvider.get()
    internal val domikLoginHelper: DomikLoginHelper get() = domikLoginHelperProvider.get()
    internal val contextUtils: ContextUtils get() = contextUtilsProvider.get()
    internal val passportPushRegistrationUseCase: PassportPushRegistrationUseCase get() = passportPushRegistrationUseCaseProvider.get()
    internal val methodPerformDispatcher: MethodPerformDispatcher get() = methodPerformDispatcherProvider.get()
    internal val experimentsFetcher: ExperimentsFetcher get() = experimentsFetcherProvider.get()
    internal val clientTokenDroppingInteractor: ClientTokenDroppingInteractor get() = clientTokenDroppingInteractorProvider.get()
    internal val immediateAccountsRetriever: ImmediateAccountsRetriever get() = immediateAccountsRetrieverProvider.get()
    internal val setCurrentAccountUseCase: SetCurrentAccountUseCase get() = setCurrentAccountUseCaseProvider.get()
    internal val masterTokenTombstoneManager: MasterTokenTombstoneManager get() = masterTokenTombstoneManagerProvider.get()
    internal val modernAccountRefresher: ModernAccountRefresher get() = modernAccountRefresherProvider.get()
    internal val syncHelper: SyncHelper get() = syncHelperProvider.get()
    internal val checkLocationIdUseCase: CheckLocationIdUseCase get() = checkLocationIdUseCaseProvider.get()
    internal val clipboardController: ClipboardController get() = clipboardControllerProvider.get()
    internal val ipcApi: IPCApi get() = ipcApiProvider.get()
    internal val debugInfoUtil: DebugInfoUtil get() = debugInfoUtilProvider.get()
    internal val notificationDndManager: NotificationDndManager get() = notificationDndManagerProvider.get()
    internal val slothReportDelegate: SlothReportDelegate get() = slothReportDelegateProvider.get()
    internal val permissionManager: PermissionManager get() = permissionManagerProvider.get()
    /**
     * Both build the module's factory anew on each read and ask it once, so this component caches
     * neither value; the OTP provider's type allows null.
     */
    internal val timeProvider: TimeProvider get() = ServiceModule_ProvideTimeProviderFactory.create(serviceModule).get()
    internal val twoFactorOtpProvider: PassportTwoFactorOtpProvider?
        get() = ServiceModule_ProvideTwoFactorOtpProviderFactory.create(serviceModule, propertiesProvider).get()
    internal val challengeHelper: ChallengeHelper get() = challengeHelperProvider.get()
    internal val smsCodeVerificationRequest: SmsCodeVerificationRequest get() = smsCodeVerificationRequestProvider.get()
    internal val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase get() = getAuthorizationUrlUseCaseProvider.get()
    internal val personProfileHelper: PersonProfileHelper get() = personProfileHelperProvider.get()

    /**
     * A second AuthorizeByCodeUseCase of the same shape as the performer's, but a separate
     * singleton with its own request, RequestCreator and mapper. The authByCodeUseCase property
     * reads it.
     */
    private val authByCodeUseCaseProvider: Provider<AuthorizeByCodeUseCase> = singleton {
        val environmentDataMapper = EnvironmentDataMapper()
        AuthorizeByCodeUseCase(
            coroutineDispatchersProvider.get(),
            checkLocationIdUseCaseProvider.get(),
            fetchAndSaveModernAccountUseCaseProvider.get(),
            GetMasterTokenByCodeRequest(
                coroutineDispatchersProvider.get(),
                retryingOkHttpUseCaseProvider.get(),
                newBackendReporter(),
                GetMasterTokenByCodeRequest.ResponseTransformer(),
                GetMasterTokenByCodeRequest.ResultTransformer(),
                GetMasterTokenByCodeRequest.RequestFactory(newRequestCreator(environmentDataMapper), commonBackendQueryProvider.get()),
                masterTokenTombstoneManagerProvider.get(),
            ),
            masterCredentialsProviderProvider.get(),
            environmentDataMapper,
        )
    }
    /**
     * Mail task-id authorization. Unlike the code, forward-track, device-code and cookie use
     * cases, it takes no CheckLocationIdUseCase.
     */
    private val authorizeByMailOAuthTaskIdUseCaseProvider: Provider<AuthorizeByMailOAuthTaskIdUseCase> = singleton {
        val environmentDataMapper = EnvironmentDataMapper()
        AuthorizeByMailOAuthTaskIdUseCase(
            coroutineDispatchersProvider.get(),
            fetchAndSaveModernAccountUseCaseProvider.get(),
            GetMasterTokenByMailishSocialTaskIdRequest(
                coroutineDispatchersProvider.get(),
                retryingOkHttpUseCaseProvider.get(),
                newBackendReporter(),
                GetMasterTokenByMailishSocialTaskIdRequest.ResponseTransformer(),
                GetMasterTokenByMailishSocialTaskIdRequest.ResultTransformer(),
                GetMasterTokenByMailishSocialTaskIdRequest.RequestFactory(newRequestCreator(environmentDataMapper), commonBackendQueryProvider.get()),
                masterTokenTombstoneManagerProvider.get(),
            ),
            masterCredentialsProviderProvider.get(),
            environmentDataMapper,
        )
    }
    internal val authByCodeUseCase: AuthorizeByCodeUseCase get() = authByCodeUseCaseProvider.get()
    internal val authorizeByMailOAuthTaskIdUseCase: AuthorizeByMailOAuthTaskIdUseCase get() = authorizeByMailOAuthTaskIdUseCaseProvider.get()
    /**
     * Both are new objects on each read.
     */
    internal val hashEncoder: HashEncoder get() = HashEncoder()
    internal val socialReporter: SocialReporter get() = SocialReporter(reportEventReporterProvider.get(), reportingFeatureProvider.get())

    /**
     * Setters may run in any order. build fails with IllegalStateException naming the first unset
     * field, checked in the order context, properties, reporter. Each build makes a separate
     * component with its own singletons; the tombstone DataStore cached in the companion is the
     * one object two components share.
     */
    class Builder internal constructor() {
        private var applicationContext: Context? = null
        private var properties: Properties? = null
        private var reporter: IReporterYandex? = null

        fun setApplicationContext(applicationContext: Context): Builder = apply { this.applicationContext = applicationContext }

        fun setProperties(properties: Properties): Builder = apply { this.properties = properties }

        fun setReporter(reporter: IReporterYandex): Builder = apply { this.reporter = reporter }

        fun build(): PassportProcessGlobalComponent = DaggerPassportProcessGlobalComponent(
            checkNotNull(applicationContext) { "applicationContext must be set" },
            checkNotNull(properties) { "properties must be set" },
            checkNotNull(reporter) { "reporter must be set" },
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()

        /**
         * DataStore allows one instance a file in the process, so a component made again for the
         * same files reuses the store the first one opened.
         */
        private val tombstoneDataStores = java.util.concurrent.ConcurrentHashMap<String, DataStore<Preferences>>()

        /**
         * Keyed by the file's absolute path, so any component whose context resolves to the same
         * file gets the instance already in the map. For example, after DaggerWrapper.initialize
         * runs twice, both components' tombstone managers sit on one DataStore.
         */
        private fun tombstoneDataStore(context: Context): DataStore<Preferences> {
            val file = context.preferencesDataStoreFile(TOMBSTONE_DATASTORE_NAME)
            return tombstoneDataStores.getOrPut(file.absolutePath) { PreferenceDataStoreFactory.create { file } }
        }

        private const val TOMBSTONE_DATASTORE_NAME = "passport-master-token-tombstones"

        /**
         * Kotlin's lazy defaults to synchronized mode, so concurrent first gets produce one
         * instance and every later get returns it. A create lambda that calls back into the same
         * provider, directly or through other providers, would run create again from inside
         * itself. For example, if revocation reached accountsUpdaterProvider, building the updater
         * would start building the updater again with no end, so bindings must not form a cycle.
         */
        private fun <T : Any> singleton(create: () -> T): Provider<T> {
            val instance = lazy(create)
            return Provider { instance.value }
        }

        /**
         * The factory's instance made once, on the first get, as Dagger's DoubleCheck does.
         */
        private fun <T : Any> single(factory: javax.inject.Provider<out T>): Provider<T> = singleton { factory.get() }
    }
}
