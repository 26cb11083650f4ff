/*
 * Builds and holds the application's dependency graph with Dagger.
 * DaggerApplicationComponent.builder() collects an AndroidApplicationModule and fills in default
 * instances of the other modules, and build() returns an ApplicationComponentImpl whose
 * constructor assigns every binding to a Provider field across eight initialize steps. Bindings
 * wrapped in DoubleCheck.provider are created on their first get() and then shared for the life of
 * the component; bare factories build a new object on every get(). Screens, workers and widgets
 * call the inject methods to have their fields set from those providers, and getters hand out
 * single objects. The payment, trip info, alarm clock and recognition subcomponents are created on
 * demand from their own module, read the parent's providers through static accessors, and keep
 * their own scoped objects per subcomponent instance.
 */
package ru.yandex.rasp.dagger;

import android.content.Context;
import ru.yandex.rasp.ui.subscribeNotifications.FavoriteAddWithNotificationDialogViewModelFactory;
import ru.yandex.rasp.ui.subscribeNotifications.FavoriteAddWithSubscriptionDialogFragment;
import ru.yandex.rasp.ui.subscribeNotifications.FavoriteAddWithSubscriptionDialogFragment_MembersInjector;
import ru.yandex.rasp.ui.subscribeNotifications.FavoriteSubscriptionDialogFragment;
import ru.yandex.rasp.ui.subscribeNotifications.FavoriteSubscriptionDialogFragment_MembersInjector;
import ru.yandex.rasp.ui.subscribeNotifications.FavoriteSubscriptionDialogViewModelFactory;
import ru.yandex.rasp.util.SubscriptionStateInformer_Factory;
import ru.yandex.rasp.ui.subscribeNotifications.SubscribeNotificationsFormFragment;
import ru.yandex.rasp.ui.subscribeNotifications.SubscribeNotificationsFormFragment_MembersInjector;
import ru.yandex.rasp.ui.subscribeNotifications.SubscribeNotificationsViewModelFactory_Factory;
import ru.yandex.rasp.ui.schedulechanges.ScheduleChangesFragment;
import ru.yandex.rasp.ui.schedulechanges.ScheduleChangesFragment_MembersInjector;
import ru.yandex.rasp.ui.schedulechanges.ScheduleChangesViewModelFactory_Factory;
import ru.yandex.rasp.api.ApiModule_InfoCenterHostProviderFactory;
import ru.yandex.rasp.data.Dao.ScheduleChangeDao;
import ru.yandex.rasp.db.DaoModule_ScheduleChangeDaoFactory;
import ru.yandex.rasp.interactors.InteractorModule_ScheduledChangesInteractorFactory;
import ru.yandex.rasp.interactors.InteractorModule_SubscribeNotificationsInteractorFactory;
import ru.yandex.rasp.interactors.ScheduledChangesInteractor;
import ru.yandex.rasp.interactors.SubscribeNotificationsInteractor;
import ru.yandex.rasp.interactors.SupUserLoginInteractor;
import ru.yandex.rasp.network.DefaultInfoCenterHostProvider;
import ru.yandex.rasp.subscription.SubscriptionBus_Factory;
import ru.yandex.rasp.util.IntervalTrainsHelper;
import ru.yandex.rasp.util.SubscribeNotificationsUtil_Factory;
import ru.yandex.rasp.util.am.PassportHelper_Factory;
import android.app.AlarmManager;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;

import ru.yandex.rasp.AppViewModel;
import ru.yandex.rasp.AppViewModel_Factory;
import ru.yandex.rasp.adapter.main.timetable.StationThreadBaseRecyclerAdapter;
import ru.yandex.rasp.api.ApiModule;
import ru.yandex.rasp.api.ocr.OcrApiService;
import ru.yandex.rasp.api.ocr.OcrRetrofitProvider;
import ru.yandex.rasp.api.ApiModule_AeroexpressHostProviderFactory;
import ru.yandex.rasp.api.ApiModule_ExportHostProviderFactory;
import ru.yandex.rasp.api.ApiModule_ProvideDataSyncApiServiceFactory;
import ru.yandex.rasp.api.ApiModule_ProvideDriveRetrofitProviderFactory;
import ru.yandex.rasp.api.ApiModule_ProvideSellingServiceFactory;
import ru.yandex.rasp.api.ApiModule_RaspApiServiceFactory;
import ru.yandex.rasp.api.ApiModule_RetrofitFactoryFactory;
import ru.yandex.rasp.api.ApiModule_S3ApiHostProviderFactory;
import ru.yandex.rasp.api.ApiModule_SupHostProviderFactory;
import ru.yandex.rasp.api.datasync.DataSyncRetrofitProvider_Factory;
import ru.yandex.rasp.api.drive.DriveRetrofitProvider;
import ru.yandex.rasp.api.selling.SellingService;
import ru.yandex.rasp.api.workers.AssetsWorker;
import ru.yandex.rasp.api.workers.AssetsWorker_MembersInjector;
import ru.yandex.rasp.api.workers.TagsUpdateWorker;
import ru.yandex.rasp.api.workers.TagsUpdateWorker_MembersInjector;
import ru.yandex.rasp.api.workers.UpdateFavoriteExecutor;
import ru.yandex.rasp.api.workers.UpdateFavoritesWorker;
import ru.yandex.rasp.api.workers.UpdateFavoritesWorker_MembersInjector;
import ru.yandex.rasp.api.workers.UpdateStationsMarkersWorker;
import ru.yandex.rasp.api.workers.UpdateStationsMarkersWorker_MembersInjector;
import ru.yandex.rasp.api.workers.UpdateStationsWorker;
import ru.yandex.rasp.api.workers.UpdateStationsWorker_MembersInjector;
import ru.yandex.rasp.api.workers.UpdateZonesWorker;
import ru.yandex.rasp.api.workers.UpdateZonesWorker_MembersInjector;
import ru.yandex.rasp.bus.DirectionsLoadedBus_Factory;
import ru.yandex.rasp.core.analytics.impl.AnalyticsImpl;
import ru.yandex.rasp.core.analytics.impl.AnalyticsImpl_Factory;
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo;
import ru.yandex.rasp.core.appinfo.impl.AppMetricaAnalyticsAppInfo;
import ru.yandex.rasp.core.appinfo.impl.AppMetricaAnalyticsAppInfo_Factory;
import ru.yandex.rasp.core.appinfo.impl.GeneralAppInfoImpl_Factory;
import ru.yandex.rasp.core.apptheme.api.AppThemeLocalStorage;
import ru.yandex.rasp.core.apptheme.impl.AppThemeLocalStorageImpl_Factory;
import ru.yandex.rasp.core.debugtoggle.DebugFeatureManager;
import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.core.network.impl.HttpClient;
import ru.yandex.rasp.core.network.impl.HttpClient_Factory;
import ru.yandex.rasp.core.network.impl.NetworkConfig;
import ru.yandex.rasp.core.network.impl.OkHttpNetworkClient;
import ru.yandex.rasp.core.network.impl.OkHttpNetworkClient_Factory;
import ru.yandex.rasp.core.network.impl.appinfo.AppInfoInterceptor;
import ru.yandex.rasp.core.network.impl.appinfo.AppInfoInterceptor_Factory;
import ru.yandex.rasp.core.network.impl.appinfo.ForceUnsafeModeInterceptor;
import ru.yandex.rasp.core.network.impl.appinfo.ForceUnsafeModeInterceptor_Factory;
import ru.yandex.rasp.core.network.impl.authorization.AuthTokenDataSource;
import ru.yandex.rasp.core.network.impl.authorization.AuthTokenInterceptor;
import ru.yandex.rasp.core.network.impl.authorization.AuthTokenInterceptor_Factory;
import ru.yandex.rasp.core.network.impl.authorization.SuburbsAuthenticator;
import ru.yandex.rasp.core.network.impl.authorization.SuburbsAuthenticator_Factory;
import ru.yandex.rasp.core.network.impl.di.CoreNetworkModule;
import ru.yandex.rasp.core.network.impl.di.CoreNetworkModule_ProvideOkHttpClientFactory;
import ru.yandex.rasp.core.network.impl.location.LocationInterceptor;
import ru.yandex.rasp.core.network.impl.location.LocationInterceptor_Factory;
import ru.yandex.rasp.core.webview.controller.DefaultWebViewHeaders;
import ru.yandex.rasp.credistory.CredistoryManager;
import ru.yandex.rasp.credistory.CredistoryManager_Factory;
import ru.yandex.rasp.dagger.stations.StationsModule_ProvideSuburbsStationRepositoryFactory;
import ru.yandex.rasp.dagger.stations.StationsModule_ProvideTrainsStationRepositoryFactory;
import ru.yandex.rasp.dagger.suggests.SuggestsModule_ProvideStationSuggestInteractorProviderFactory;
import ru.yandex.rasp.dagger.suggests.SuggestsModule_ProvideTrainsStationSuggestInteractorFactory;
import ru.yandex.rasp.dagger.tripinfo.TripInfoComponent;
import ru.yandex.rasp.dagger.tripinfo.TripInfoModule;
import ru.yandex.rasp.dagger.tripinfo.TripInfoModule_ProvideChooseTariffViewModelFactoryFactory;
import ru.yandex.rasp.data.Dao.FavoriteDao;
import ru.yandex.rasp.data.Dao.MarkerDao;
import ru.yandex.rasp.data.Dao.OrderDetailDao;
import ru.yandex.rasp.data.Dao.RecentStationDao;
import ru.yandex.rasp.data.Dao.SettlementsDao;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.Dao.StationTypeDao;
import ru.yandex.rasp.data.Dao.TagsDao;
import ru.yandex.rasp.data.Dao.TicketActivationInfoSyncDao;
import ru.yandex.rasp.data.Dao.ZoneDao;
import ru.yandex.rasp.data.Dao.ZonesSettlementsDao;
import ru.yandex.rasp.datasync.DataSyncInteractor;
import ru.yandex.rasp.datasync.DataSyncInteractor_Factory;
import ru.yandex.rasp.datasync.DataSyncLocalRepository_Factory;
import ru.yandex.rasp.datasync.DataSyncMapper_Factory;
import ru.yandex.rasp.datasync.DataSyncMergeData_Factory;
import ru.yandex.rasp.datasync.DataSyncRemoteRepository_Factory;
import ru.yandex.rasp.datasync.YDiskInteractor_Factory;
import ru.yandex.rasp.datasync.YDiskLocalRepository_Factory;
import ru.yandex.rasp.db.DaoModule;
import ru.yandex.rasp.db.DaoModule_DaoProviderFactory;
import ru.yandex.rasp.db.DaoModule_FavoriteDaoFactory;
import ru.yandex.rasp.db.DaoModule_GetCancelledSegmentInfoDaoFactory;
import ru.yandex.rasp.db.DaoModule_GetTicketActivationInfoSyncDaoFactory;
import ru.yandex.rasp.db.DaoModule_MarkerDaoFactory;
import ru.yandex.rasp.db.DaoModule_OrderDetailDaoFactory;
import ru.yandex.rasp.db.DaoModule_PersonalDataDaoFactory;
import ru.yandex.rasp.db.DaoModule_RecentSearchDaoFactory;
import ru.yandex.rasp.db.DaoModule_RecentStationDaoFactory;
import ru.yandex.rasp.db.DaoModule_RecentlySelectedTrainsStationDaoFactory;
import ru.yandex.rasp.db.DaoModule_ReminderDaoFactory;
import ru.yandex.rasp.db.DaoModule_ReminderRingerConfigDaoFactory;
import ru.yandex.rasp.db.DaoModule_RtStationDaoFactory;
import ru.yandex.rasp.db.DaoModule_SellingPartnerDaoFactory;
import ru.yandex.rasp.db.DaoModule_SellingTariffDaoFactory;
import ru.yandex.rasp.db.DaoModule_SettlementsDaoFactory;
import ru.yandex.rasp.db.DaoModule_StationDaoFactory;
import ru.yandex.rasp.db.DaoModule_StationThreadDaoFactory;
import ru.yandex.rasp.db.DaoModule_StationTypeDaoFactory;
import ru.yandex.rasp.db.DaoModule_TagsDaoFactory;
import ru.yandex.rasp.db.DaoModule_TariffInfoDaoFactory;
import ru.yandex.rasp.db.DaoModule_TeaserDaoFactory;
import ru.yandex.rasp.db.DaoModule_TrainsTicketDaoFactory;
import ru.yandex.rasp.db.DaoModule_TripDaoFactory;
import ru.yandex.rasp.db.DaoModule_TripDiscountDaoFactory;
import ru.yandex.rasp.db.DaoModule_TripSegmentDaoFactory;
import ru.yandex.rasp.db.DaoModule_TripThreadDaoFactory;
import ru.yandex.rasp.db.DaoModule_WidgetPreferencesDaoFactory;
import ru.yandex.rasp.db.DaoModule_ZoneDaoFactory;
import ru.yandex.rasp.db.DaoModule_ZonesSettlementsDaoFactory;
import ru.yandex.rasp.debugfeature.DebugFeatureBus_Factory;
import ru.yandex.rasp.debugfeature.DebugFeatureLocalRepository_Factory;
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl_Factory;
import ru.yandex.rasp.events.FavoriteBus_Factory;
import ru.yandex.rasp.events.ReminderBus_Factory;
import ru.yandex.rasp.events.TicketActivationInfoBus;
import ru.yandex.rasp.events.TicketActivationInfoBus_Factory;
import ru.yandex.rasp.feature.discount.data.TripDiscountRepositoryImpl_Factory;
import ru.yandex.rasp.feature.discount.data.TripDiscountSettingsRepositoryImpl_Factory;
import ru.yandex.rasp.feature.discount.domain.FindMaxDiscountInTariffUseCase_Factory;
import ru.yandex.rasp.feature.verticals.common.searchparams.impl.data.SearchParamsLocalDataSource_Factory;
import ru.yandex.rasp.feature.verticals.common.searchparams.impl.data.SearchParamsRepositoryImpl_Factory;
import ru.yandex.rasp.feature.verticals.common.searchparams.impl.domain.usecases.ObserveSearchParamsUseCaseImpl_Factory;
import ru.yandex.rasp.feature.verticals.common.searchparams.impl.domain.usecases.UpdateSearchInputUseCaseImpl_Factory;
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.TripSearchFragment;
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.TripSearchFragment_MembersInjector;
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.TripSearchViewModel;
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.TripSearchViewModel_Factory;
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.TripSearchViewModel_Factory_Impl;
import ru.yandex.rasp.feature.verticals.suburbs.stationsuggest.presentation.SuburbsStationSuggestInteractor;
import ru.yandex.rasp.feature.verticals.trains.searchresult.impl.FetchTrainsSerpUrlUseCaseImpl_Factory;
import ru.yandex.rasp.feature.verticals.trains.searchresult.impl.TrainsWebResourceRepository_Factory;
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.TrainTripSearchViewModel;
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.TrainTripSearchViewModel_Factory;
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.TrainTripSearchViewModel_Factory_Impl;
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.TrainsTripSearchFragment;
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.TrainsTripSearchFragment_MembersInjector;
import ru.yandex.rasp.feature.verticals.trains.station.TrainsLocalStorageImpl_Factory;
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository;
import ru.yandex.rasp.feature.verticals.trains.station.impl.TrainsLocalStorage;
import ru.yandex.rasp.feature.verticals.trains.stationsuggest.TrainsStationSuggestInteractor;
import ru.yandex.rasp.feature.verticals.trains.webview.activity.TrainsWebViewActivity;
import ru.yandex.rasp.feature.verticals.trains.webview.activity.TrainsWebViewActivityViewModel;
import ru.yandex.rasp.feature.verticals.trains.webview.activity.TrainsWebViewActivityViewModel_Factory;
import ru.yandex.rasp.feature.verticals.trains.webview.activity.TrainsWebViewActivityViewModel_Factory_Impl;
import ru.yandex.rasp.feature.verticals.trains.webview.activity.TrainsWebViewActivity_MembersInjector;
import ru.yandex.rasp.feature.verticals.trains.webview.controller.TrainsWebViewController;
import ru.yandex.rasp.feature.verticals.trains.webview.fragment.TrainsWebViewFragment;
import ru.yandex.rasp.feature.verticals.trains.webview.fragment.TrainsWebViewFragmentViewModel;
import ru.yandex.rasp.feature.verticals.trains.webview.fragment.TrainsWebViewFragmentViewModel_Factory;
import ru.yandex.rasp.feature.verticals.trains.webview.fragment.TrainsWebViewFragmentViewModel_Factory_Impl;
import ru.yandex.rasp.feature.verticals.trains.webview.fragment.TrainsWebViewFragment_MembersInjector;
import ru.yandex.rasp.feature.webview.standalone.StandaloneWebViewController;
import ru.yandex.rasp.feature.webview.standalone.WebViewFragment;
import ru.yandex.rasp.feature.webview.standalone.WebViewFragment_MembersInjector;
import ru.yandex.rasp.interactors.CacheDataInteractor_Factory;
import ru.yandex.rasp.interactors.DriveAppInteractor;
import ru.yandex.rasp.interactors.FavoritesInteractor;
import ru.yandex.rasp.interactors.InteractorModule;
import ru.yandex.rasp.interactors.InteractorModule_FavoritesInteractorFactory;
import ru.yandex.rasp.interactors.InteractorModule_PassportInteractorFactory;
import ru.yandex.rasp.interactors.InteractorModule_PersonalDataInteractorFactory;
import ru.yandex.rasp.interactors.InteractorModule_PreferencesInteractorFactory;
import ru.yandex.rasp.interactors.InteractorModule_ProvideDriveAppInteractorFactory;
import ru.yandex.rasp.interactors.InteractorModule_ProvideDriveAppRemoteRepositoryFactory;
import ru.yandex.rasp.interactors.InteractorModule_ProvideDriveAppUtilsFactory;
import ru.yandex.rasp.interactors.InteractorModule_ProvideIAuthDataFactory;
import ru.yandex.rasp.interactors.InteractorModule_ProvideMusicAppInteractorFactory;
import ru.yandex.rasp.interactors.InteractorModule_ProvideSellingRemoteRepositoryFactory;
import ru.yandex.rasp.interactors.InteractorModule_ProvideServerSettingsInteractorFactory;
import ru.yandex.rasp.interactors.InteractorModule_ProvideYAppAdOfTripSearchManagerFactory;
import ru.yandex.rasp.interactors.InteractorModule_ProvideYDiskRemoteRepositoryFactory;
import ru.yandex.rasp.interactors.InteractorModule_RecentSearchInteractorFactory;
import ru.yandex.rasp.interactors.InteractorModule_StationInteractorFactory;
import ru.yandex.rasp.interactors.InteractorModule_SupUserLoginInteractorFactory;
import ru.yandex.rasp.interactors.InteractorModule_TimetableInteractorFactory;
import ru.yandex.rasp.interactors.InteractorModule_TripsInteractorFactory;
import ru.yandex.rasp.interactors.ReminderInteractor;
import ru.yandex.rasp.interactors.ReminderInteractor_Factory;
import ru.yandex.rasp.interactors.ReminderRingerConfigInteractor;
import ru.yandex.rasp.interactors.ReminderRingerConfigInteractor_Factory;
import ru.yandex.rasp.interactors.StationInfoInteractor_Factory;
import ru.yandex.rasp.interactors.StationInteractor;
import ru.yandex.rasp.interactors.SuburbsStationRepository;
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor;
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor_Factory;
import ru.yandex.rasp.interactors.TariffsInteractor_Factory;
import ru.yandex.rasp.interactors.TeaserInteractor;
import ru.yandex.rasp.interactors.TeaserInteractor_Factory;
import ru.yandex.rasp.interactors.TripsInteractor;
import ru.yandex.rasp.interactors.TripsRemoteRepository_Factory;
import ru.yandex.rasp.interactors.WidgetPrefContainerViewModelFactory;
import ru.yandex.rasp.interactors.WidgetPreferencesInteractor_Factory;
import ru.yandex.rasp.interactors.OcrRemoteRepository;
import ru.yandex.rasp.interactors.TravelCardInteractor;
import ru.yandex.rasp.model.helpers.CryptHelper_Factory;
import ru.yandex.rasp.model.helpers.DebugHelper_Factory;
import ru.yandex.rasp.model.helpers.FeedbackHelper;
import ru.yandex.rasp.model.helpers.FeedbackHelper_Factory;
import ru.yandex.rasp.model.helpers.RSAHelper_Factory;
import ru.yandex.rasp.navigation.NotificationRouter;
import ru.yandex.rasp.navigation.NotificationRouter_Factory;
import ru.yandex.rasp.navigation.RecognitionRouterHelper;
import ru.yandex.rasp.navigation.RecognitionRouterHelper_Factory;
import ru.yandex.rasp.network.DefaultS3ApiHostProvider;
import ru.yandex.rasp.network.DefaultSellingHostProvider;
import ru.yandex.rasp.network.DefaultSupHostProvider;
import ru.yandex.rasp.network.ExportHostProvider;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.network.SuburbanAppHostProvider;
import ru.yandex.rasp.network.SuburbanAppHostProvider_Factory;
import ru.yandex.rasp.permissions.IPermissionController;
import ru.yandex.rasp.process.ProcessBus_Factory;
import ru.yandex.rasp.process.ProcessManager_Factory;
import ru.yandex.rasp.recognition.RecognitionComponent;
import ru.yandex.rasp.recognition.RecognitionModule;
import ru.yandex.rasp.recognition.RecognitionModule_ProvideCameraPermissionFactory;
import ru.yandex.rasp.recognition.RecognitionModule_ProvideCameraSourceFactory;
import ru.yandex.rasp.recognition.RecognitionModule_ProvideFrameInfoRecognizerFactory;
import ru.yandex.rasp.recognition.RecognitionModule_ProvideGMSDetectorListFactory;
import ru.yandex.rasp.recognition.RecognitionModule_ProvideQRCodeValidatorFactory;
import ru.yandex.rasp.recognition.RecognitionModule_ProvideRecognitionConfigFactory;
import ru.yandex.rasp.recognition.RecognitionModule_ProvideRecognitionDelegateFactory;
import ru.yandex.rasp.recognition.RecognitionModule_ProvideRecognitionViewModelFactoryFactory;
import ru.yandex.rasp.recognition.RecognitionModule_ProviderZxingReaderFactory;
import ru.yandex.rasp.selling.FintechPaymentHelper_Factory;
import ru.yandex.rasp.selling.FintechSdkFlowProvider_Factory;
import ru.yandex.rasp.selling.FintechSdkModule_ProvideFintechAdditionalSettingsFactory;
import ru.yandex.rasp.selling.FintechSdkModule_ProvideFintechMerchantFactory;
import ru.yandex.rasp.selling.FintechSdkModule_ProvideFintechPaymentFactoryFactory;
import ru.yandex.rasp.selling.PaymentComponent;
import ru.yandex.rasp.selling.PaymentFlowProvider;
import ru.yandex.rasp.selling.PaymentHelper_Factory;
import ru.yandex.rasp.selling.PaymentInteractor_Factory;
import ru.yandex.rasp.selling.PaymentModule;
import ru.yandex.rasp.selling.PaymentModule_ProvideBuyTicketViewModelFactoryFactory;
import ru.yandex.rasp.selling.PaymentModule_ProvidePaymentFlowProviderFactory;
import ru.yandex.rasp.selling.PaymentModule_ProvidePaymentScreenConfigFactory;
import ru.yandex.rasp.selling.PaymentSdkFlowProvider_Factory;
import ru.yandex.rasp.selling.PaymentSdkModule_ProvideAdditionalSettingsFactory;
import ru.yandex.rasp.selling.PaymentSdkModule_ProvideMerchantFactory;
import ru.yandex.rasp.selling.PaymentSdkModule_ProvidePaymentFactoryFactory;
import ru.yandex.rasp.selling.PaymentSdkModule_ProvidePaymentMethodsFilterFactory;
import ru.yandex.rasp.selling.PurchaseTicketInteractor_Factory;
import ru.yandex.rasp.selling.SellingInfoPollingManager_Factory;
import ru.yandex.rasp.selling.SellingLocalRepository;
import ru.yandex.rasp.selling.SellingLocalRepository_Factory;
import ru.yandex.rasp.selling.SellingPartnerLocalRepository_Factory;
import ru.yandex.rasp.selling.SellingRemoteRepository;
import ru.yandex.rasp.selling.TicketPollingManager;
import ru.yandex.rasp.selling.TicketPollingManager_Factory;
import ru.yandex.rasp.selling.TransportBannerHelper_Factory;
import ru.yandex.rasp.ticket.AeroexpressQrCodeLoader_Factory;
import ru.yandex.rasp.ui.SplashActivity;
import ru.yandex.rasp.ui.SplashActivity_MembersInjector;
import ru.yandex.rasp.ui.aeroexpress.ticket.BoughtTicketViewModelFactory;
import ru.yandex.rasp.ui.aeroexpress.ticket.HandleOrderFragment;
import ru.yandex.rasp.ui.aeroexpress.ticket.HandleOrderFragment_MembersInjector;
import ru.yandex.rasp.ui.aeroexpress.ticket.HandleOrderViewModelFactory;
import ru.yandex.rasp.ui.aeroexpress.ticket.HandleOrderViewModelFactory_Factory;
import ru.yandex.rasp.ui.alarmclock.AlarmClockComponent;
import ru.yandex.rasp.ui.alarmclock.AlarmClockListViewModelFactory;
import ru.yandex.rasp.ui.alarmclock.AlarmClockModule;
import ru.yandex.rasp.ui.alarmclock.AlarmClockModule_ProvideAlarmClockViewModelFactoryFactory;
import ru.yandex.rasp.ui.alarmclock.AlarmClockModule_ProvideAudioManagerFactory;
import ru.yandex.rasp.ui.alarmclock.AlarmClockModule_ProvideMediaManagerFactory;
import ru.yandex.rasp.ui.alarmclock.AlarmClockModule_ProvideMediaPlayerFactory;
import ru.yandex.rasp.ui.alarmclock.AlarmClockModule_ProvideRingerConfigFactory;
import ru.yandex.rasp.ui.alarmclock.AlarmClockModule_ProvideRingerFactory;
import ru.yandex.rasp.ui.alarmclock.AlarmClockModule_ProvideVibrateFactory;
import ru.yandex.rasp.ui.dialog.AlarmClockListDialogViewModelFactory;
import ru.yandex.rasp.ui.dialog.AlarmPermissionDialogFragment;
import ru.yandex.rasp.ui.dialog.AlarmPermissionDialogFragment_MembersInjector;
import ru.yandex.rasp.ui.dialog.AskForFullscreenNotificationPermissionDialog;
import ru.yandex.rasp.ui.dialog.AskForFullscreenNotificationPermissionDialog_MembersInjector;
import ru.yandex.rasp.ui.dialog.RingerConfigEditViewModelFactory;
import ru.yandex.rasp.ui.dialog.RingerConfigListDialogViewModelFactory;
import ru.yandex.rasp.ui.dialog.TimePickerDialogViewModelFactory;
import ru.yandex.rasp.ui.info.StationInfoActivity;
import ru.yandex.rasp.ui.info.StationInfoActivity_MembersInjector;
import ru.yandex.rasp.ui.info.StationInfoViewModelFactory;
import ru.yandex.rasp.ui.info.StationInfoViewModelFactory_Factory;
import ru.yandex.rasp.ui.main.MainActivity;
import ru.yandex.rasp.ui.main.MainActivity_MembersInjector;
import ru.yandex.rasp.ui.main.MainViewModelFactory;
import ru.yandex.rasp.ui.main.MainViewModelFactory_Factory;
import ru.yandex.rasp.ui.main.contextual.ContextualMode;
import ru.yandex.rasp.ui.main.favorites.FavoritesFragment;
import ru.yandex.rasp.ui.main.favorites.FavoritesFragment_MembersInjector;
import ru.yandex.rasp.ui.main.favorites.FavoritesViewModelFactory;
import ru.yandex.rasp.ui.main.favorites.FavoritesViewModelFactory_Factory;
import ru.yandex.rasp.ui.main.search.SearchViewModelFactory;
import ru.yandex.rasp.ui.main.search.SearchViewModelFactory_Factory;
import ru.yandex.rasp.ui.main.search.SuburbsTripSearchFragment;
import ru.yandex.rasp.ui.main.search.SuburbsTripSearchFragment_MembersInjector;
import ru.yandex.rasp.ui.main.search.TripActionDialogFragment;
import ru.yandex.rasp.ui.main.search.TripActionDialogFragment_MembersInjector;
import ru.yandex.rasp.ui.main.search.TripActionDialogViewModelFactory;
import ru.yandex.rasp.ui.main.settings.PreferencesBus;
import ru.yandex.rasp.ui.main.settings.PreferencesBus_Factory;
import ru.yandex.rasp.ui.main.settings.PreferencesFragment;
import ru.yandex.rasp.ui.main.settings.PreferencesFragment_MembersInjector;
import ru.yandex.rasp.ui.main.settings.PreferencesViewModelFactory;
import ru.yandex.rasp.ui.main.settings.PreferencesViewModelFactory_Factory;
import ru.yandex.rasp.ui.main.settings.ServerSettingsBus_Factory;
import ru.yandex.rasp.ui.main.settings.debug.RaspDebugMenuFragment;
import ru.yandex.rasp.ui.main.settings.debug.RaspDebugMenuFragment_MembersInjector;
import ru.yandex.rasp.ui.main.settings.debug.RaspDebugMenuViewModelFactory;
import ru.yandex.rasp.ui.main.settings.debug.RaspDebugMenuViewModelFactory_Factory;
import ru.yandex.rasp.ui.main.station.StationTimetableFragment;
import ru.yandex.rasp.ui.main.station.StationTimetableFragment_MembersInjector;
import ru.yandex.rasp.ui.main.station.TimetableViewModelFactory;
import ru.yandex.rasp.ui.main.station.TimetableViewModelFactory_Factory;
import ru.yandex.rasp.ui.main.tickets.TicketsFragment;
import ru.yandex.rasp.ui.main.tickets.TicketsFragment_MembersInjector;
import ru.yandex.rasp.ui.main.tickets.TicketsPageFragment;
import ru.yandex.rasp.ui.main.tickets.TicketsPageFragment_MembersInjector;
import ru.yandex.rasp.ui.markers.MarkersDialogFragment;
import ru.yandex.rasp.ui.markers.MarkersDialogFragment_MembersInjector;
import ru.yandex.rasp.ui.onboarding.TipsLocalRepository_Factory;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.ui.onboarding.TipsManager_Factory;
import ru.yandex.rasp.ui.search.DateSelectActivity;
import ru.yandex.rasp.ui.search.DateSelectActivity_MembersInjector;
import ru.yandex.rasp.ui.search.DateSelectViewModel;
import ru.yandex.rasp.ui.search.DateSelectViewModel_Factory;
import ru.yandex.rasp.ui.search.DateSelectViewModel_Factory_Impl;
import ru.yandex.rasp.ui.search.DirectionSelectActivity;
import ru.yandex.rasp.ui.search.DirectionSelectActivity_MembersInjector;
import ru.yandex.rasp.ui.search.StationSuggestActivity;
import ru.yandex.rasp.ui.search.StationSuggestActivity_MembersInjector;
import ru.yandex.rasp.ui.search.StationSuggestViewModelFactory;
import ru.yandex.rasp.ui.search.view.DirectionSelectViewModelFactory;
import ru.yandex.rasp.ui.search.view.DirectionSelectViewModelFactory_Factory;
import ru.yandex.rasp.ui.tariffs.TariffsDialogFragment;
import ru.yandex.rasp.ui.tariffs.TariffsFragment;
import ru.yandex.rasp.ui.tariffs.TariffsFragment_MembersInjector;
import ru.yandex.rasp.ui.tariffs.TariffsViewModelFactory;
import ru.yandex.rasp.ui.tariffs.TariffsViewModelFactory_Factory;
import ru.yandex.rasp.ui.thread.TripThreadActivity;
import ru.yandex.rasp.ui.thread.TripThreadActivity_MembersInjector;
import ru.yandex.rasp.ui.thread.TripThreadInteractor_Factory;
import ru.yandex.rasp.ui.thread.TripThreadRemoteRepository_Factory;
import ru.yandex.rasp.ui.thread.TripThreadViewModelFactory_Factory;
import ru.yandex.rasp.ui.tickets.ActivationTicketDialogFragment;
import ru.yandex.rasp.ui.tickets.ActivationTicketDialogFragment_MembersInjector;
import ru.yandex.rasp.ui.tickets.ActivationTicketDialogViewModelFactory;
import ru.yandex.rasp.ui.tickets.TicketListDialogFragment;
import ru.yandex.rasp.ui.tickets.TicketListDialogFragment_MembersInjector;
import ru.yandex.rasp.ui.tickets.TicketListViewModelFactory;
import ru.yandex.rasp.ui.tickets.cards.AeroexpressCardFragment;
import ru.yandex.rasp.ui.tickets.cards.AeroexpressCardFragment_MembersInjector;
import ru.yandex.rasp.ui.tickets.cards.AeroexpressCardViewModelFactory;
import ru.yandex.rasp.ui.tickets.cards.SimpleTicketCardFragment;
import ru.yandex.rasp.ui.tickets.cards.SimpleTicketCardFragment_MembersInjector;
import ru.yandex.rasp.ui.tickets.cards.SimpleTicketCardViewModelFactory;
import ru.yandex.rasp.ui.tickets.cards.ValidatorTicketCardFragment;
import ru.yandex.rasp.ui.tickets.cards.ValidatorTicketCardFragment_MembersInjector;
import ru.yandex.rasp.ui.tickets.cards.ValidatorTicketCardViewModelFactory;
import ru.yandex.rasp.ui.tickets.sellingpartner.SellingPartnerFragment;
import ru.yandex.rasp.ui.tickets.sellingpartner.SellingPartnerFragment_MembersInjector;
import ru.yandex.rasp.ui.tickets.sellingpartner.SellingPartnerViewModelFactory;
import ru.yandex.rasp.ui.tickets.tariffs.ChooseTariffViewModelFactory;
import ru.yandex.rasp.ui.view.PurchaseErrorDialogFragment;
import ru.yandex.rasp.ui.view.PurchaseErrorDialogFragment_MembersInjector;
import ru.yandex.rasp.ui.view.PurchaseErrorDialogViewModelFactory;
import ru.yandex.rasp.ui.view.SmartRateDialogFragment;
import ru.yandex.rasp.ui.view.SmartRateDialogFragment_MembersInjector;
import ru.yandex.rasp.ui.view.SmartRateViewModelFactory;
import ru.yandex.rasp.ui.widget.WidgetPreferencesFragment;
import ru.yandex.rasp.ui.widget.WidgetPreferencesFragment_MembersInjector;
import ru.yandex.rasp.ui.widget.WidgetPreferencesViewModelFactory;
import ru.yandex.rasp.ui.widget.WidgetPreferencesViewModelFactory_Factory;
import ru.yandex.rasp.ui.zones.ZoneSelectActivity;
import ru.yandex.rasp.ui.zones.ZoneSelectActivity_MembersInjector;
import ru.yandex.rasp.ui.zones.ZoneSelectViewModelFactory;
import ru.yandex.rasp.ui.zones.ZoneSelectViewModelFactory_Factory;
import ru.yandex.rasp.ui.zones.ZonesInteractor_Factory;
import ru.yandex.rasp.util.AlarmManagerSender;
import ru.yandex.rasp.util.AlarmManagerSender_Factory;
import ru.yandex.rasp.util.ExternalDeepLinkHelper;
import ru.yandex.rasp.util.ExternalDeepLinkHelper_Factory;
import ru.yandex.rasp.util.NfcHelper_Factory;
import ru.yandex.rasp.util.NotificationHelper;
import ru.yandex.rasp.util.NotificationHelper_Factory;
import ru.yandex.rasp.util.PermissionHelper;
import ru.yandex.rasp.util.SavedStateFlusher_Factory;
import ru.yandex.rasp.util.ServerSettingsInteractor;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.am.PassportBus_Factory;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.am.PassportViewModelFactory;
import ru.yandex.rasp.util.am.PassportViewModelFactory_Factory;
import ru.yandex.rasp.util.location.CommonLocationModule;
import ru.yandex.rasp.util.location.CommonLocationModule_ProvideFakeLocationSourceFactory;
import ru.yandex.rasp.util.location.CommonLocationModule_ProvideLocationServiceDialogStateFactory;
import ru.yandex.rasp.util.location.CommonLocationModule_ProvideLocationSourceFactory;
import ru.yandex.rasp.util.location.GmsLocationDialogState_Factory;
import ru.yandex.rasp.util.location.GmsLocationModule;
import ru.yandex.rasp.util.location.GmsLocationModule_ProvideGmsLocationSourceFactory;
import ru.yandex.rasp.util.location.GmsLocationModule_ProvideGmsSettingsClientFactory;
import ru.yandex.rasp.util.location.GmsLocationModule_ProvideGsmFusedLocationProviderClientFactory;
import ru.yandex.rasp.util.location.LocationManagerImpl_Factory;
import ru.yandex.rasp.webview.FriendlyHostsRepositoryImpl;
import ru.yandex.rasp.widget.FavoriteWidgetFactory;
import ru.yandex.rasp.widget.FavoriteWidgetFactory_MembersInjector;
import ru.yandex.rasp.widget.WidgetUpdateTrigger;
import ru.yandex.rasp.widget.WidgetUpdateTrigger_Factory;

/**
 * Serves only as the entry point: being abstract it is never instantiated and holds no state, and
 * the whole graph lives in the nested ApplicationComponentImpl that Builder.build() returns.
 */
public abstract class DaggerApplicationComponent {

  /**
   * Each call returns a new Builder. Two builders produce two independent components, each with
   * its own set of singletons, so the application must build once and keep the result if objects
   * are to be shared.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the modules for one component. Only the application module can be supplied from
   * outside; the other seven fields have no setter in this builder, so build() fills each of them
   * with a module made by its no-argument constructor.
   */
  public static final class Builder {
    private AndroidApplicationModule androidApplicationModule;
    private DaoModule daoModule;
    private InteractorModule interactorModule;
    private ApiModule apiModule;
    private AdLoaderNativeModule adLoaderNativeModule;
    private CommonLocationModule commonLocationModule;
    private GmsLocationModule gmsLocationModule;
    private CoreNetworkModule coreNetworkModule;

    /**
     * Private, so a Builder can only come from DaggerApplicationComponent.builder().
     */
    private Builder() {}

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws a NullPointerException
     * here rather than deep inside a factory later. Calling it a second time replaces the module;
     * the last one wins.
     */
    public Builder androidApplicationModule(AndroidApplicationModule androidApplicationModule) {
      this.androidApplicationModule = Preconditions.checkNotNull(androidApplicationModule);
      return this;
    }

    /**
     * Throws an IllegalStateException from checkBuilderRequirement when androidApplicationModule()
     * was never called. The null checks mean a second build() on the same builder reuses the
     * module objects created by the first call, yet still returns a new ApplicationComponentImpl
     * with its own, unshared singletons.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(this.androidApplicationModule, AndroidApplicationModule.class);
      if (this.daoModule == null) {
        this.daoModule = new DaoModule();
      }
      if (this.interactorModule == null) {
        this.interactorModule = new InteractorModule();
      }
      if (this.apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (this.adLoaderNativeModule == null) {
        this.adLoaderNativeModule = new AdLoaderNativeModule();
      }
      if (this.commonLocationModule == null) {
        this.commonLocationModule = new CommonLocationModule();
      }
      if (this.gmsLocationModule == null) {
        this.gmsLocationModule = new GmsLocationModule();
      }
      if (this.coreNetworkModule == null) {
        this.coreNetworkModule = new CoreNetworkModule();
      }
      // The component keeps only the application, interactor and core network modules as fields;
      // the other modules are used while the constructor wires the factories and are afterwards
      // reachable only through those factories.
      return new ApplicationComponentImpl(this.androidApplicationModule, this.daoModule, this.interactorModule, this.apiModule, this.adLoaderNativeModule, this.commonLocationModule, this.gmsLocationModule, this.coreNetworkModule);
    }
  }

  /**
   * Subcomponent for one payment flow, built from a single PaymentModule. Its DoubleCheck
   * providers are scoped to the subcomponent instance, so two payment components never share a
   * payment helper, merchant or flow provider, while application-level objects such as the
   * passport interactor, debug feature manager and ticket polling manager come from the parent and
   * are shared with everything else.
   */
  private static final class PaymentComponentImpl implements PaymentComponent {
    private final PaymentComponentImpl paymentComponentImpl = this;

    /**
     * Providers are stored as raw Provider, so each getter below casts the result of get(); a
     * binding of the wrong type would show up as a ClassCastException at that call, not at compile
     * time.
     */
    private Provider paymentFactoryProvider;

    private Provider paymentScreenConfigProvider;

    private Provider paymentMethodsFilterProvider;

    private Provider additionalSettingsProvider;

    private Provider merchantProvider;

    private Provider paymentHelperProvider;

    private Provider paymentInteractorProvider;

    private Provider paymentSdkFlowProvider;

    private Provider fintechPaymentFactoryProvider;

    private Provider fintechAdditionalSettingsProvider;

    private Provider fintechMerchantProvider;

    private Provider fintechPaymentHelperProvider;

    private Provider fintechSdkFlowProvider;

    private Provider paymentFlowProvider;

    private Provider buyTicketViewModelFactoryProvider;

    /**
     * Parent component; initialize reads its provider fields through the static accessors on
     * ApplicationComponentImpl.
     */
    private final ApplicationComponentImpl applicationComponent;

    /**
     * The parent is stored before initialize runs because initialize reads parent providers
     * through it; swapping these two lines would hand null to the static accessors and fail with a
     * NullPointerException.
     */
    private PaymentComponentImpl(ApplicationComponentImpl applicationComponent,
        PaymentModule paymentModuleParam) {
      this.applicationComponent = applicationComponent;
      initialize(paymentModuleParam);
    }

    /**
     * Wires the graph in dependency order: each line may use only providers assigned on earlier
     * lines, because a factory keeps the Provider reference it was created with and a field still
     * null at that point would stay null inside it. Two chains are built side by side, the plain
     * SDK one (payment factory, screen config, methods filter, settings, merchant, helper,
     * interactor, flow) and the fintech one (payment factory, settings, merchant, helper, flow),
     * and both feed paymentFlowProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PaymentModule paymentModuleParam) {
      // Reads the parent's aeroexpress host provider, the same scoped object the parent also hands
      // out through getDefaultSellingHostProvider.
      this.paymentFactoryProvider = DoubleCheck.provider(PaymentSdkModule_ProvidePaymentFactoryFactory.create(ApplicationComponentImpl.applicationContextProvider(applicationComponent), ApplicationComponentImpl.aeroexpressHostProvider(applicationComponent)));
      this.paymentScreenConfigProvider = DoubleCheck.provider(PaymentModule_ProvidePaymentScreenConfigFactory.create(paymentModuleParam));
      this.paymentMethodsFilterProvider = DoubleCheck.provider(PaymentSdkModule_ProvidePaymentMethodsFilterFactory.create(ApplicationComponentImpl.debugFeatureManagerProvider(applicationComponent)));
      // The screen config and methods filter providers must already be set here, since this
      // factory captures both; the screen config is also reused by the merchant on the next line
      // and by the fintech merchant.
      this.additionalSettingsProvider = DoubleCheck.provider(PaymentSdkModule_ProvideAdditionalSettingsFactory.create(paymentScreenConfigProvider, paymentMethodsFilterProvider));
      this.merchantProvider = DoubleCheck.provider(PaymentSdkModule_ProvideMerchantFactory.create(paymentScreenConfigProvider));
      // Combines the context with the three providers just built, so the helper sees the same
      // scoped payment factory, settings and merchant that this component holds.
      this.paymentHelperProvider = DoubleCheck.provider(PaymentHelper_Factory.create(ApplicationComponentImpl.applicationContextProvider(applicationComponent), paymentFactoryProvider, additionalSettingsProvider, merchantProvider));
      // The passport interactor comes from the parent and is its singleton, so payment sees the
      // same account state as the rest of the application.
      this.paymentInteractorProvider = DoubleCheck.provider(PaymentInteractor_Factory.create(ApplicationComponentImpl.passportInteractorProvider(applicationComponent), paymentHelperProvider));
      this.paymentSdkFlowProvider = DoubleCheck.provider(PaymentSdkFlowProvider_Factory.create(paymentInteractorProvider));
      // The fintech chain mirrors the plain one but takes its own payment factory, settings and
      // merchant; only the screen config and the parent's objects are shared between the two
      // chains.
      this.fintechPaymentFactoryProvider = DoubleCheck.provider(FintechSdkModule_ProvideFintechPaymentFactoryFactory.create(ApplicationComponentImpl.applicationContextProvider(applicationComponent), ApplicationComponentImpl.aeroexpressHostProvider(applicationComponent)));
      this.fintechAdditionalSettingsProvider = DoubleCheck.provider(FintechSdkModule_ProvideFintechAdditionalSettingsFactory.create(ApplicationComponentImpl.applicationContextProvider(applicationComponent)));
      this.fintechMerchantProvider = DoubleCheck.provider(FintechSdkModule_ProvideFintechMerchantFactory.create(paymentScreenConfigProvider));
      this.fintechPaymentHelperProvider = DoubleCheck.provider(FintechPaymentHelper_Factory.create(fintechPaymentFactoryProvider, fintechAdditionalSettingsProvider, fintechMerchantProvider));
      // Uses the parent's passport interactor, exactly as the plain SDK flow does through the
      // payment interactor.
      this.fintechSdkFlowProvider = DoubleCheck.provider(FintechSdkFlowProvider_Factory.create(ApplicationComponentImpl.passportInteractorProvider(applicationComponent), fintechPaymentHelperProvider));
      // Receives both flow providers together with the debug feature manager; which flow the
      // application gets is decided inside the module method, and because the result is scoped,
      // that decision is made once per payment component.
      this.paymentFlowProvider = DoubleCheck.provider(PaymentModule_ProvidePaymentFlowProviderFactory.create(paymentModuleParam, paymentSdkFlowProvider, fintechSdkFlowProvider, ApplicationComponentImpl.debugFeatureManagerProvider(applicationComponent)));
      // Scoped here, so the module method runs once per payment component. Its ticket polling
      // manager is scoped in the parent and therefore shared with every other payment component,
      // while the purchase ticket interactor provider it receives is unscoped in the parent.
      this.buyTicketViewModelFactoryProvider = DoubleCheck.provider(PaymentModule_ProvideBuyTicketViewModelFactoryFactory.create(paymentModuleParam, ApplicationComponentImpl.purchaseTicketInteractorProvider(applicationComponent), ApplicationComponentImpl.ticketPollingManagerProvider(applicationComponent), paymentFlowProvider, ApplicationComponentImpl.debugFeatureManagerProvider(applicationComponent)));
    }

    @Override
    public PaymentFlowProvider getPaymentFlowProvider() {
      return (PaymentFlowProvider) paymentFlowProvider.get();
    }

    @Override
    public ViewModelProvider.Factory getBuyTicketViewModelFactory() {
      return (ViewModelProvider.Factory) buyTicketViewModelFactoryProvider.get();
    }
  }

  /**
   * Subcomponent that exposes a single choose-tariff view model factory per TripInfoModule;
   * everything it needs apart from the module comes from the parent.
   */
  private static final class TripInfoComponentImpl implements TripInfoComponent {
    private final TripInfoComponentImpl tripInfoComponentImpl = this;

    private Provider chooseTariffViewModelFactoryProvider;

    private final ApplicationComponentImpl applicationComponent;

    private TripInfoComponentImpl(ApplicationComponentImpl applicationComponent,
        TripInfoModule tripInfoModuleParam) {
      this.applicationComponent = applicationComponent;
      initialize(tripInfoModuleParam);
    }

    /**
     * Reads six parent providers. The trips, station, personal data, passport and ticket polling
     * bindings are scoped in the parent and resolve to its singletons; the discount settings
     * repository provider is unscoped there, so any instance resolved from it belongs to this
     * factory alone.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final TripInfoModule tripInfoModuleParam) {
      this.chooseTariffViewModelFactoryProvider = DoubleCheck.provider(TripInfoModule_ProvideChooseTariffViewModelFactoryFactory.create(tripInfoModuleParam, ApplicationComponentImpl.tripsInteractorProvider(applicationComponent), ApplicationComponentImpl.stationInteractorProvider(applicationComponent), ApplicationComponentImpl.personalDataInteractorProvider(applicationComponent), ApplicationComponentImpl.passportInteractorProvider(applicationComponent), ApplicationComponentImpl.ticketPollingManagerProvider(applicationComponent), ApplicationComponentImpl.tripDiscountSettingsRepositoryProvider(applicationComponent)));
    }

    @Override
    public ChooseTariffViewModelFactory getChooseTariffViewModelFactory() {
      return (ChooseTariffViewModelFactory) chooseTariffViewModelFactoryProvider.get();
    }
  }

  /**
   * Subcomponent for the alarm clock screen. Its audio manager, vibration, media player, ringer
   * config, ringer and media manager are scoped to each AlarmClockComponent instance, so separate
   * instances hold separate media players, while the application context comes from the parent.
   */
  private static final class AlarmClockComponentImpl implements AlarmClockComponent {
    private final AlarmClockComponentImpl alarmClockComponentImpl = this;

    private Provider audioManagerProvider;

    private Provider vibrateProvider;

    private Provider mediaPlayerProvider;

    private Provider ringerConfigProvider;

    private Provider ringerProvider;

    private Provider mediaManagerProvider;

    private Provider alarmClockViewModelFactoryProvider;

    private final ApplicationComponentImpl applicationComponent;

    private AlarmClockComponentImpl(ApplicationComponentImpl applicationComponent,
        AlarmClockModule alarmClockModuleParam) {
      this.applicationComponent = applicationComponent;
      initialize(alarmClockModuleParam);
    }

    /**
     * Order follows the dependency chain: vibrate, media player and ringer config must exist
     * before the ringer; the audio manager and ringer before the media manager; the media manager
     * before the view model factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AlarmClockModule alarmClockModuleParam) {
      this.audioManagerProvider = DoubleCheck.provider(AlarmClockModule_ProvideAudioManagerFactory.create(alarmClockModuleParam, ApplicationComponentImpl.applicationContextProvider(applicationComponent)));
      this.vibrateProvider = DoubleCheck.provider(AlarmClockModule_ProvideVibrateFactory.create(alarmClockModuleParam, ApplicationComponentImpl.applicationContextProvider(applicationComponent)));
      // Depends only on the module, not on the parent; it is created once per component, when the
      // ringer is first built.
      this.mediaPlayerProvider = DoubleCheck.provider(AlarmClockModule_ProvideMediaPlayerFactory.create(alarmClockModuleParam));
      this.ringerConfigProvider = DoubleCheck.provider(AlarmClockModule_ProvideRingerConfigFactory.create(alarmClockModuleParam, ApplicationComponentImpl.applicationContextProvider(applicationComponent)));
      this.ringerProvider = DoubleCheck.provider(AlarmClockModule_ProvideRingerFactory.create(alarmClockModuleParam, ApplicationComponentImpl.applicationContextProvider(applicationComponent), vibrateProvider, mediaPlayerProvider, ringerConfigProvider));
      this.mediaManagerProvider = DoubleCheck.provider(AlarmClockModule_ProvideMediaManagerFactory.create(alarmClockModuleParam, audioManagerProvider, ringerProvider));
      this.alarmClockViewModelFactoryProvider = DoubleCheck.provider(AlarmClockModule_ProvideAlarmClockViewModelFactoryFactory.create(alarmClockModuleParam, mediaManagerProvider));
    }

    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
      return (ViewModelProvider.Factory) alarmClockViewModelFactoryProvider.get();
    }
  }

  /**
   * Subcomponent for reading codes with the camera. A QR code validator feeds both the GMS
   * detector list and the recognition delegate, the delegate drives the frame info recognizer, and
   * that recognizer feeds both the camera source and the view model factory. A separate provider
   * supplies the camera permission controller from the parent's permission helper.
   */
  private static final class RecognitionComponentImpl implements RecognitionComponent {
    private final RecognitionComponentImpl recognitionComponentImpl = this;

    private Provider qrCodeValidatorProvider;

    private Provider gmsDetectorListProvider;

    private Provider zxingReaderProvider;

    private Provider recognitionDelegateProvider;

    private Provider frameInfoRecognizerProvider;

    private Provider cameraSourceProvider;

    private Provider recognitionConfigProvider;

    private Provider recognitionViewModelFactoryProvider;

    private Provider cameraPermissionProvider;

    private final ApplicationComponentImpl applicationComponent;

    private RecognitionComponentImpl(ApplicationComponentImpl applicationComponent,
        RecognitionModule recognitionModuleParam) {
      this.applicationComponent = applicationComponent;
      initialize(recognitionModuleParam);
    }

    /**
     * Every provider is scoped per recognition component, so within one component the validator
     * given to the detector list is the one given to the delegate, and the frame recognizer used
     * by the camera source is the one the view model factory receives.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final RecognitionModule recognitionModuleParam) {
      this.qrCodeValidatorProvider = DoubleCheck.provider(RecognitionModule_ProvideQRCodeValidatorFactory.create(recognitionModuleParam));
      // The validator provider assigned on the line above must already be set, since both this
      // list and the delegate capture it.
      this.gmsDetectorListProvider = DoubleCheck.provider(RecognitionModule_ProvideGMSDetectorListFactory.create(recognitionModuleParam, ApplicationComponentImpl.applicationContextProvider(applicationComponent), qrCodeValidatorProvider));
      this.zxingReaderProvider = DoubleCheck.provider(RecognitionModule_ProviderZxingReaderFactory.create(recognitionModuleParam));
      this.recognitionDelegateProvider = DoubleCheck.provider(RecognitionModule_ProvideRecognitionDelegateFactory.create(recognitionModuleParam, ApplicationComponentImpl.applicationContextProvider(applicationComponent), gmsDetectorListProvider, zxingReaderProvider, qrCodeValidatorProvider));
      this.frameInfoRecognizerProvider = DoubleCheck.provider(RecognitionModule_ProvideFrameInfoRecognizerFactory.create(recognitionModuleParam, recognitionDelegateProvider));
      // The debug feature manager is the parent's singleton, shared with every other consumer in
      // the application.
      this.cameraSourceProvider = DoubleCheck.provider(RecognitionModule_ProvideCameraSourceFactory.create(recognitionModuleParam, ApplicationComponentImpl.applicationContextProvider(applicationComponent), frameInfoRecognizerProvider, ApplicationComponentImpl.debugFeatureManagerProvider(applicationComponent)));
      this.recognitionConfigProvider = DoubleCheck.provider(RecognitionModule_ProvideRecognitionConfigFactory.create(recognitionModuleParam));
      // The parent's suburbs ticket info interactor provider is unscoped, so an interactor
      // resolved from it is a new object rather than the one a ticket screen holds, though the
      // DAOs and activation bus inside it are parent singletons.
      this.recognitionViewModelFactoryProvider = DoubleCheck.provider(RecognitionModule_ProvideRecognitionViewModelFactoryFactory.create(recognitionModuleParam, cameraSourceProvider, recognitionConfigProvider, frameInfoRecognizerProvider, ApplicationComponentImpl.suburbsTicketInfoInteractorProvider(applicationComponent)));
      // Independent of the recognition chain: asking for the permission controller does not build
      // the camera source or any detector.
      this.cameraPermissionProvider = DoubleCheck.provider(RecognitionModule_ProvideCameraPermissionFactory.create(recognitionModuleParam, ApplicationComponentImpl.permissionHelperProvider(applicationComponent)));
    }

    @Override
    public ViewModelProvider.Factory getViewModelFactory() {
      return (ViewModelProvider.Factory) recognitionViewModelFactoryProvider.get();
    }

    @Override
    public IPermissionController getCameraPermissionController() {
      return (IPermissionController) cameraPermissionProvider.get();
    }
  }

  /**
   * Holds the whole application graph. The constructor assigns every Provider field through eight
   * initialize steps, and no other method reassigns them, so after construction the only
   * concurrency is inside DoubleCheck, which creates each scoped object once even when first calls
   * overlap. The remaining members are private builders for unscoped objects, inject helpers, the
   * ApplicationComponent overrides, and factories for the four subcomponents.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Kept as a field because okHttpClient() calls the module's provideOkHttpClient directly when
     * it builds a client outside the provider fields.
     */
    private final CoreNetworkModule coreNetworkModule;

    /**
     * Kept because sellingRemoteRepository() calls the module's provideSellingRemoteRepository
     * directly.
     */
    private final InteractorModule interactorModule;

    /**
     * Kept because several helpers call static methods of the module's factories with it, for the
     * application context and for resources.
     */
    private final AndroidApplicationModule appModule;

    /**
     * Handed to each subcomponent as its parent so the subcomponent can read these provider
     * fields.
     */
    private final ApplicationComponentImpl self = this;

    /**
     * Unscoped: each get() asks the module for the context again. Almost every binding that needs
     * a Context takes this provider, and the subcomponents read it through
     * applicationContextProvider(impl).
     */
    private Provider applicationContextProvider;

    /**
     * generalAppInfoImplProvider would build a new GeneralAppInfoImpl on each get(); its only use
     * is to be wrapped by generalAppInfoProvider, which every consumer reads, so the app info is a
     * single object in practice.
     */
    private Provider generalAppInfoImplProvider;

    private Provider generalAppInfoProvider;

    private Provider passportBusProvider;

    private Provider passportInteractorProvider;

    private Provider alarmManagerProvider;

    private Provider alarmManagerSenderProvider;

    private Provider widgetUpdateTriggerProvider;

    private Provider daoProvider;

    private Provider favoriteDaoProvider;

    private Provider tripDaoProvider;

    private Provider tipsManagerProvider;

    private Provider favoriteBusProvider;

    private Provider favoritesInteractorProvider;

    private Provider exportHostProvider;

    private Provider s3ApiHostProvider;

    private Provider aeroexpressHostProvider;

    private Provider supHostProvider;

    private Provider driveRetrofitProvider;

    private Provider preferencesBusProvider;

    private Provider gmsSettingsClientProvider;

    private Provider fusedLocationProviderClientProvider;

    private Provider gmsLocationSourceProvider;

    private Provider fakeLocationSourceProvider;

    private Provider locationSourceProvider;

    private Provider permissionHelperProvider;

    private Provider processBusProvider;

    private Provider nfcAdapterProvider;

    private Provider nfcHelperProvider;

    private Provider processManagerProvider;

    private Provider locationServiceDialogStateProvider;

    private Provider debugFeatureBusProvider;

    private Provider debugFeatureLocalRepositoryProvider;

    private Provider debugFeatureManagerImplProvider;

    /**
     * Built by the application module from the debug feature manager, so it can only be assigned
     * after the debug feature chain.
     */
    private Provider locationCacheProvider;

    /**
     * Same pattern as the app info: the unscoped implementation factory is read only through
     * locationManagerProvider, which wraps it in DoubleCheck, so one location manager serves the
     * whole component.
     */
    private Provider locationManagerImplProvider;

    private Provider locationManagerProvider;

    private Provider zoneDaoProvider;

    private Provider recentSearchDaoProvider;

    private Provider stationDaoProvider;

    private Provider zoneManagerProvider;

    private Provider recognitionRouterHelperProvider;

    /**
     * The unscoped factory is wrapped by analyticsAppInfoProvider, the singleton every consumer
     * reads; appMetricaAnalyticsAppInfo() builds a separate instance for the web view headers.
     */
    private Provider appMetricaAnalyticsAppInfoProvider;

    private Provider analyticsAppInfoProvider;

    private Provider exportUserAgentProvider;

    private Provider retrofitFactoryProvider;

    private Provider raspApiServiceProvider;

    private Provider tripsRemoteRepositoryProvider;

    private Provider tripSegmentDaoProvider;

    private Provider tariffInfoDaoProvider;

    private Provider reminderDaoProvider;

    private Provider reminderBusProvider;

    private Provider driveAppRemoteRepositoryProvider;

    private Provider driveAppUtilsProvider;

    private Provider stationInteractorProvider;

    private Provider driveAppInteractorProvider;

    private Provider reminderInteractorProvider;

    private Provider serverSettingsBusProvider;

    private Provider serverSettingsInteractorProvider;

    private Provider teaserDaoProvider;

    private Provider teaserInteractorProvider;

    private Provider sellingPartnerDaoProvider;

    private Provider sellingPartnerLocalRepositoryProvider;

    private Provider sellingTariffDaoProvider;

    private Provider tripDiscountDaoProvider;

    private Provider tripDiscountRepositoryProvider;

    private Provider tripDiscountSettingsRepositoryProvider;

    private Provider findMaxDiscountInTariffUseCaseProvider;

    private Provider tripsInteractorProvider;

    private Provider tagsDaoProvider;

    private Provider notificationHelperProvider;

    private Provider reminderRingerConfigDaoProvider;

    private Provider reminderRingerConfigInteractorProvider;

    private Provider authDataProvider;

    private Provider dataSyncRetrofitProvider;

    private Provider dataSyncApiServiceProvider;

    private Provider dataSyncMapperProvider;

    private Provider dataSyncRemoteRepositoryProvider;

    private Provider dataSyncLocalRepositoryProvider;

    private Provider yDiskLocalRepositoryProvider;

    private Provider yDiskRemoteRepositoryProvider;

    private Provider yDiskInteractorProvider;

    private Provider dataSyncInteractorProvider;

    private Provider orderDetailDaoProvider;

    private Provider ticketActivationInfoSyncDaoProvider;

    private Provider ticketActivationInfoBusProvider;

    private Provider sellingServiceProvider;

    /**
     * Unscoped: each get() builds a new selling remote repository; it reaches consumers mainly
     * through the unscoped ticket info and purchase interactors.
     */
    private Provider sellingRemoteRepositoryProvider;

    /**
     * Unscoped, which is why the subcomponents and factories that take it each end up with their
     * own ticket info interactor instance.
     */
    private Provider suburbsTicketInfoInteractorProvider;

    private Provider sellingLocalRepositoryProvider;

    private Provider rsaHelperProvider;

    private Provider cryptHelperProvider;

    private Provider personalDataDaoProvider;

    private Provider personalDataInteractorProvider;

    private Provider aeroexpressQrCodeLoaderProvider;

    /**
     * Unscoped; the scoped ticket polling manager and handle-order factory each resolve it once
     * when they are built.
     */
    private Provider purchaseTicketInteractorProvider;

    private Provider connectivityManagerProvider;

    private Provider networkAvailabilityManagerProvider;

    private Provider ticketPollingManagerProvider;

    private Provider sellingInfoPollingManagerProvider;

    private Provider nativeAdLoaderProvider;

    private Provider yandexAdFavoriteLoaderProvider;

    private Provider yandexAdTripSearchLoaderProvider;

    private Provider appOpenAdLoaderProvider;

    private Provider yandexAppOpenAdLoaderProvider;

    private Provider interstitialAdLoaderProvider;

    private Provider yandexAdfoxInterstitialAdLoaderProvider;

    private Provider yandexMobileAdProvider;

    private Provider adsManagerProvider;

    private Provider appInfoInterceptorProvider;

    private Provider authTokenInterceptorProvider;

    private Provider suburbsAuthenticatorProvider;

    private Provider forceUnsafeModeInterceptorProvider;

    private Provider locationInterceptorProvider;

    /**
     * Unscoped: each get() calls the module's provideOkHttpClient again, so callers that need a
     * client repeatedly should hold the network client they got.
     */
    private Provider okHttpClientProvider;

    private Provider suburbanAppHostProvider;

    private Provider httpClientProvider;

    private Provider okHttpNetworkClientProvider;

    private Provider trainsTicketDaoProvider;

    private Provider trainsTicketRepositoryProvider;

    private Provider appViewModelProvider;

    private Provider applicationProvider;

    private Provider supUserLoginInteractorProvider;

    private Provider stationThreadDaoProvider;

    private Provider cacheDataInteractorProvider;

    private Provider recentlySelectedTrainsStationDaoProvider;

    private Provider trainsLocalStorageProvider;

    private Provider savedStateFlusherProvider;

    private Provider mainViewModelFactoryProvider;

    private Provider contextualModeProvider;

    private Provider recentSearchInteractorProvider;

    private Provider musicAppInteractorProvider;

    private Provider yAppAdOfTripSearchManagerProvider;

    private Provider trainsStationRepositoryProvider;

    private Provider searchParamsLocalDataSourceProvider;

    private Provider searchParamsRepositoryProvider;

    private Provider observeSearchParamsUseCaseProvider;

    private Provider updateSearchInputUseCaseProvider;

    private Provider searchViewModelFactoryProvider;

    private Provider notificationRouterProvider;

    private Provider credistoryManagerProvider;

    private Provider timetableInteractorProvider;

    private Provider directionsLoadedBusProvider;

    private Provider timetableViewModelFactoryProvider;

    private Provider externalDeepLinkHelperProvider;

    private Provider weatherOkHttpClientProvider;

    private Provider weatherManagerProvider;

    private Provider tripThreadDaoProvider;

    private Provider tripThreadRemoteRepositoryProvider;

    private Provider rtStationDaoProvider;

    private Provider markerDaoProvider;

    private Provider cancelledSegmentInfoDaoProvider;

    private Provider tripThreadInteractorProvider;

    private Provider feedbackHelperProvider;

    private Provider tripThreadViewModelFactoryProvider;

    private Provider widgetPreferencesDaoProvider;

    private Provider preferencesInteractorProvider;

    private Provider debugHelperProvider;

    private Provider transportBannerHelperProvider;

    private Provider preferencesViewModelFactoryProvider;

    private Provider passportViewModelFactoryProvider;

    private Provider favoritesViewModelFactoryProvider;

    private Provider handleOrderViewModelFactoryProvider;

    private Provider zonesInteractorProvider;

    private Provider zoneSelectViewModelFactoryProvider;

    private Provider stationInfoInteractorProvider;

    private Provider stationInfoViewModelFactoryProvider;

    private Provider recentStationDaoProvider;

    private Provider directionSelectViewModelFactoryProvider;

    private Provider stationTypeDaoProvider;

    private Provider settlementsDaoProvider;

    private Provider zonesSettlementsDaoProvider;

    private Provider raspDebugMenuViewModelFactoryProvider;

    private Provider tariffsInteractorProvider;

    private Provider tariffsViewModelFactoryProvider;

    private Provider widgetPreferencesInteractorProvider;

    private Provider widgetPreferencesViewModelFactoryProvider;

    private Provider windowManagerProvider;

    /**
     * Typed as the concrete TripSearchViewModel_Factory because
     * TripSearchViewModel_Factory_Impl.create takes that type; the Impl turns the arguments known
     * only at runtime plus these dependencies into a view model.
     */
    private TripSearchViewModel_Factory tripSearchViewModelProvider;

    private Provider tripSearchViewModelFactoryProvider;

    private Provider trainsWebResourceRepositoryProvider;

    private Provider fetchTrainsSerpUrlUseCaseProvider;

    private TrainTripSearchViewModel_Factory trainTripSearchViewModelProvider;

    private Provider trainTripSearchViewModelFactoryProvider;

    private Provider permissionGranterProvider;

    private Provider downloaderProvider;

    private TrainsWebViewFragmentViewModel_Factory trainsWebViewFragmentViewModelProvider;

    private Provider trainsWebViewFragmentViewModelFactoryProvider;

    /**
     * Same pattern as the app info: this unscoped factory is read only through
     * appThemeLocalStorageProvider, the scoped wrapper the web view headers use.
     */
    private Provider appThemeLocalStorageImplProvider;

    private Provider appThemeLocalStorageProvider;

    private TrainsWebViewActivityViewModel_Factory trainsWebViewActivityViewModelProvider;

    private Provider trainsWebViewActivityViewModelFactoryProvider;

    private DateSelectViewModel_Factory dateSelectViewModelProvider;

    private Provider dateSelectViewModelFactoryProvider;

    private Provider infoCenterHostProvider;

    private Provider scheduleChangeDaoProvider;

    private Provider subscriptionBusProvider;

    private Provider scheduledChangesInteractorProvider;

    private Provider subscribeNotificationsInteractorProvider;

    /**
     * Keeps three modules for the helper methods, then runs the eight initialize steps. The steps
     * form one sequence: each may read any field set by an earlier step but none set by a later
     * one, because a factory keeps the Provider reference it is given at creation. Moving a
     * binding ahead of its dependencies would leave a null inside the factory and fail at its
     * first get().
     */
    private ApplicationComponentImpl(AndroidApplicationModule androidApplicationModuleParam,
        DaoModule daoModuleParam, InteractorModule interactorModuleParam, ApiModule apiModuleParam,
        AdLoaderNativeModule adLoaderNativeModuleParam,
        CommonLocationModule commonLocationModuleParam, GmsLocationModule gmsLocationModuleParam,
        CoreNetworkModule coreNetworkModuleParam) {
      this.appModule = androidApplicationModuleParam;
      this.coreNetworkModule = coreNetworkModuleParam;
      this.interactorModule = interactorModuleParam;
      initialize(androidApplicationModuleParam, daoModuleParam, interactorModuleParam, apiModuleParam, adLoaderNativeModuleParam, commonLocationModuleParam, gmsLocationModuleParam, coreNetworkModuleParam);
      initialize2(androidApplicationModuleParam, daoModuleParam, interactorModuleParam, apiModuleParam, adLoaderNativeModuleParam, commonLocationModuleParam, gmsLocationModuleParam, coreNetworkModuleParam);
      initialize3(androidApplicationModuleParam, daoModuleParam, interactorModuleParam, apiModuleParam, adLoaderNativeModuleParam, commonLocationModuleParam, gmsLocationModuleParam, coreNetworkModuleParam);
      initialize4(androidApplicationModuleParam, daoModuleParam, interactorModuleParam, apiModuleParam, adLoaderNativeModuleParam, commonLocationModuleParam, gmsLocationModuleParam, coreNetworkModuleParam);
      initialize5(androidApplicationModuleParam, daoModuleParam, interactorModuleParam, apiModuleParam, adLoaderNativeModuleParam, commonLocationModuleParam, gmsLocationModuleParam, coreNetworkModuleParam);
      initialize6(androidApplicationModuleParam, daoModuleParam, interactorModuleParam, apiModuleParam, adLoaderNativeModuleParam, commonLocationModuleParam, gmsLocationModuleParam, coreNetworkModuleParam);
      initialize7(androidApplicationModuleParam, daoModuleParam, interactorModuleParam, apiModuleParam, adLoaderNativeModuleParam, commonLocationModuleParam, gmsLocationModuleParam, coreNetworkModuleParam);
      initialize8(androidApplicationModuleParam, daoModuleParam, interactorModuleParam, apiModuleParam, adLoaderNativeModuleParam, commonLocationModuleParam, gmsLocationModuleParam, coreNetworkModuleParam);
    }

    /**
     * These static accessors let the subcomponents, which are separate nested classes, read the
     * parent's provider fields. They return the Provider itself, not an instance, so a
     * subcomponent resolves the parent's scoped objects lazily and shares them with the rest of
     * the application.
     */
    static Provider stationInteractorProvider(ApplicationComponentImpl impl) {
      return impl.stationInteractorProvider;
    }

    static Provider suburbsTicketInfoInteractorProvider(ApplicationComponentImpl impl) {
      return impl.suburbsTicketInfoInteractorProvider;
    }

    static Provider ticketPollingManagerProvider(ApplicationComponentImpl impl) {
      return impl.ticketPollingManagerProvider;
    }

    static Provider tripDiscountSettingsRepositoryProvider(ApplicationComponentImpl impl) {
      return impl.tripDiscountSettingsRepositoryProvider;
    }

    static Provider tripsInteractorProvider(ApplicationComponentImpl impl) {
      return impl.tripsInteractorProvider;
    }

    static Provider aeroexpressHostProvider(ApplicationComponentImpl impl) {
      return impl.aeroexpressHostProvider;
    }

    /**
     * Returns the DebugFeatureManagerImpl provider under the shorter name the subcomponents use;
     * both names refer to the same scoped manager.
     */
    static Provider debugFeatureManagerProvider(ApplicationComponentImpl impl) {
      return impl.debugFeatureManagerImplProvider;
    }

    static Provider passportInteractorProvider(ApplicationComponentImpl impl) {
      return impl.passportInteractorProvider;
    }

    static Provider personalDataInteractorProvider(ApplicationComponentImpl impl) {
      return impl.personalDataInteractorProvider;
    }

    static Provider applicationContextProvider(ApplicationComponentImpl impl) {
      return impl.applicationContextProvider;
    }

    static Provider permissionHelperProvider(ApplicationComponentImpl impl) {
      return impl.permissionHelperProvider;
    }

    static Provider purchaseTicketInteractorProvider(ApplicationComponentImpl impl) {
      return impl.purchaseTicketInteractorProvider;
    }

    /**
     * First step: context, app info, passport, alarm sender and widget trigger, DAO root,
     * favorites, API hosts and location sources. The passport bus must exist before the passport
     * interactor, the alarm manager before its sender, and the sender before the widget update
     * trigger, because each factory here takes the earlier provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AndroidApplicationModule androidApplicationModuleParam,
        final DaoModule daoModuleParam, final InteractorModule interactorModuleParam,
        final ApiModule apiModuleParam, final AdLoaderNativeModule adLoaderNativeModuleParam,
        final CommonLocationModule commonLocationModuleParam,
        final GmsLocationModule gmsLocationModuleParam, CoreNetworkModule coreNetworkModuleParam) {
      // Every later binding that needs a Context takes this provider, so it has to be the first
      // assignment.
      this.applicationContextProvider = AndroidApplicationModule_ProvideApplicationContextFactory.create(androidApplicationModuleParam);
      this.generalAppInfoImplProvider = GeneralAppInfoImpl_Factory.create(applicationContextProvider);
      this.generalAppInfoProvider = DoubleCheck.provider(generalAppInfoImplProvider);
      this.passportBusProvider = DoubleCheck.provider(PassportBus_Factory.create());
      // Takes the passport bus from the line above; most account-aware bindings in later steps
      // read this interactor, including the Retrofit factory and the HTTP interceptors.
      this.passportInteractorProvider = DoubleCheck.provider(InteractorModule_PassportInteractorFactory.create(interactorModuleParam, applicationContextProvider, passportBusProvider));
      this.alarmManagerProvider = DoubleCheck.provider(AndroidApplicationModule_ProvideAlarmManagerFactory.create(androidApplicationModuleParam, applicationContextProvider));
      this.alarmManagerSenderProvider = DoubleCheck.provider(AlarmManagerSender_Factory.create(applicationContextProvider, alarmManagerProvider));
      // Needs both the alarm sender and the alarm manager; getWidgetUpdateTrigger and the favorite
      // widget factory receive this same scoped trigger.
      this.widgetUpdateTriggerProvider = DoubleCheck.provider(WidgetUpdateTrigger_Factory.create(applicationContextProvider, alarmManagerSenderProvider, alarmManagerProvider));
      // Scoped root for every DAO binding here and in later steps; each DaoModule factory receives
      // it, so all DAOs come from the one object it returns.
      this.daoProvider = DoubleCheck.provider(DaoModule_DaoProviderFactory.create(daoModuleParam));
      this.favoriteDaoProvider = DoubleCheck.provider(DaoModule_FavoriteDaoFactory.create(daoModuleParam, daoProvider));
      this.tripDaoProvider = DoubleCheck.provider(DaoModule_TripDaoFactory.create(daoModuleParam, daoProvider));
      // TipsLocalRepository_Factory.create() is passed bare, so the repository has no scope of its
      // own; it is built once only because the tips manager around it is scoped.
      this.tipsManagerProvider = DoubleCheck.provider(TipsManager_Factory.create(TipsLocalRepository_Factory.create()));
      this.favoriteBusProvider = DoubleCheck.provider(FavoriteBus_Factory.create());
      // Needs the favorite and trip DAOs, tips manager, favorite bus and both passport objects
      // assigned above. This one interactor is shared by data sync, the app view model, the search
      // and favorites factories and the favorites update executor.
      this.favoritesInteractorProvider = DoubleCheck.provider(InteractorModule_FavoritesInteractorFactory.create(interactorModuleParam, applicationContextProvider, favoriteDaoProvider, tripDaoProvider, tipsManagerProvider, favoriteBusProvider, passportInteractorProvider, passportBusProvider));
      this.exportHostProvider = DoubleCheck.provider(ApiModule_ExportHostProviderFactory.create(apiModuleParam, applicationContextProvider));
      // The host providers are scoped, so the debug menu view model factory receives the same
      // objects that the host getters hand out.
      this.s3ApiHostProvider = DoubleCheck.provider(ApiModule_S3ApiHostProviderFactory.create(apiModuleParam));
      this.aeroexpressHostProvider = DoubleCheck.provider(ApiModule_AeroexpressHostProviderFactory.create(apiModuleParam));
      this.supHostProvider = DoubleCheck.provider(ApiModule_SupHostProviderFactory.create(apiModuleParam));
      this.driveRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideDriveRetrofitProviderFactory.create(apiModuleParam));
      this.preferencesBusProvider = DoubleCheck.provider(PreferencesBus_Factory.create());
      this.gmsSettingsClientProvider = DoubleCheck.provider(GmsLocationModule_ProvideGmsSettingsClientFactory.create(gmsLocationModuleParam, applicationContextProvider));
      this.fusedLocationProviderClientProvider = DoubleCheck.provider(GmsLocationModule_ProvideGsmFusedLocationProviderClientFactory.create(gmsLocationModuleParam, applicationContextProvider));
      // Needs the settings client and the fused location client from the two lines above.
      this.gmsLocationSourceProvider = DoubleCheck.provider(GmsLocationModule_ProvideGmsLocationSourceFactory.create(gmsLocationModuleParam, gmsSettingsClientProvider, fusedLocationProviderClientProvider));
      this.fakeLocationSourceProvider = DoubleCheck.provider(CommonLocationModule_ProvideFakeLocationSourceFactory.create(commonLocationModuleParam));
      // The module builds the location source from the context, the GMS source and the fake
      // source; being scoped, it does so once for the component's lifetime.
      this.locationSourceProvider = DoubleCheck.provider(CommonLocationModule_ProvideLocationSourceFactory.create(commonLocationModuleParam, applicationContextProvider, gmsLocationSourceProvider, fakeLocationSourceProvider));
    }

    /**
     * Second step: process tracking, debug features, the location manager, zones, analytics info
     * and the Retrofit factory. It reads the location source, app info and passport providers from
     * the first step.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final AndroidApplicationModule androidApplicationModuleParam,
        final DaoModule daoModuleParam, final InteractorModule interactorModuleParam,
        final ApiModule apiModuleParam, final AdLoaderNativeModule adLoaderNativeModuleParam,
        final CommonLocationModule commonLocationModuleParam,
        final GmsLocationModule gmsLocationModuleParam, CoreNetworkModule coreNetworkModuleParam) {
      this.permissionHelperProvider = DoubleCheck.provider(AndroidApplicationModule_ProvidePermissionHelperFactory.create(androidApplicationModuleParam));
      this.processBusProvider = DoubleCheck.provider(ProcessBus_Factory.create());
      this.nfcAdapterProvider = DoubleCheck.provider(AndroidApplicationModule_ProvideNfcAdapterFactory.create(androidApplicationModuleParam, applicationContextProvider));
      // Unscoped, but its only consumer is the scoped process manager on the next line, so a
      // single helper is built when the process manager is.
      this.nfcHelperProvider = NfcHelper_Factory.create(nfcAdapterProvider);
      this.processManagerProvider = DoubleCheck.provider(ProcessManager_Factory.create(applicationContextProvider, processBusProvider, nfcHelperProvider));
      // GmsLocationDialogState_Factory.create() is passed bare, so the dialog state has no scope
      // of its own and is built once only through this scoped binding.
      this.locationServiceDialogStateProvider = DoubleCheck.provider(CommonLocationModule_ProvideLocationServiceDialogStateFactory.create(commonLocationModuleParam, applicationContextProvider, GmsLocationDialogState_Factory.create()));
      this.debugFeatureBusProvider = DoubleCheck.provider(DebugFeatureBus_Factory.create());
      this.debugFeatureLocalRepositoryProvider = DoubleCheck.provider(DebugFeatureLocalRepository_Factory.create(applicationContextProvider, debugFeatureBusProvider));
      // The manager sits on the local repository, which is built with the debug feature bus. This
      // chain must come before the location cache, Retrofit factory and every later binding that
      // reads debug features.
      this.debugFeatureManagerImplProvider = DoubleCheck.provider(DebugFeatureManagerImpl_Factory.create(debugFeatureLocalRepositoryProvider));
      this.locationCacheProvider = DoubleCheck.provider(AndroidApplicationModule_ProvideLocationCacheFactory.create(androidApplicationModuleParam, debugFeatureManagerImplProvider));
      // Combines the location source, permission helper, process manager, location service dialog
      // state and cache; all five are set above, three of them in this step.
      this.locationManagerImplProvider = LocationManagerImpl_Factory.create(locationSourceProvider, permissionHelperProvider, processManagerProvider, locationServiceDialogStateProvider, locationCacheProvider);
      this.locationManagerProvider = DoubleCheck.provider(locationManagerImplProvider);
      this.zoneDaoProvider = DoubleCheck.provider(DaoModule_ZoneDaoFactory.create(daoModuleParam, daoProvider));
      this.recentSearchDaoProvider = DoubleCheck.provider(DaoModule_RecentSearchDaoFactory.create(daoModuleParam, daoProvider));
      this.stationDaoProvider = DoubleCheck.provider(DaoModule_StationDaoFactory.create(daoModuleParam, daoProvider));
      // Needs the preferences bus, location manager and the zone, recent search and station DAOs,
      // so it follows all of them; screens receive this single zone manager.
      this.zoneManagerProvider = DoubleCheck.provider(AndroidApplicationModule_ZoneManagerFactory.create(androidApplicationModuleParam, preferencesBusProvider, locationManagerProvider, zoneDaoProvider, recentSearchDaoProvider, stationDaoProvider));
      this.recognitionRouterHelperProvider = DoubleCheck.provider(RecognitionRouterHelper_Factory.getInstance());
      // AnalyticsImpl_Factory.create() yields an unscoped factory, so every binding given one
      // builds its own AnalyticsImpl; the same holds wherever this call appears below.
      this.appMetricaAnalyticsAppInfoProvider = AppMetricaAnalyticsAppInfo_Factory.create(applicationContextProvider, AnalyticsImpl_Factory.create());
      this.analyticsAppInfoProvider = DoubleCheck.provider(appMetricaAnalyticsAppInfoProvider);
      // Unscoped; the scoped Retrofit factory on the next line resolves it once.
      this.exportUserAgentProvider = NetworkModule_ProvideExportUserAgentFactory.create(generalAppInfoProvider);
      // The single Retrofit factory for the component. Most remote bindings take it, as do the
      // tags, stations, markers and zones workers and the suburbs search fragment. It needs the
      // passport, app info, analytics, debug features, user agent and location manager, so it can
      // only come after all of them.
      this.retrofitFactoryProvider = DoubleCheck.provider(ApiModule_RetrofitFactoryFactory.create(apiModuleParam, passportInteractorProvider, generalAppInfoProvider, analyticsAppInfoProvider, debugFeatureManagerImplProvider, exportUserAgentProvider, locationManagerProvider));
      this.raspApiServiceProvider = DoubleCheck.provider(ApiModule_RaspApiServiceFactory.create(apiModuleParam, retrofitFactoryProvider));
      // Unscoped, but read only by the scoped trips interactor, so one repository exists in
      // practice.
      this.tripsRemoteRepositoryProvider = TripsRemoteRepository_Factory.create(raspApiServiceProvider, debugFeatureManagerImplProvider);
      this.tripSegmentDaoProvider = DoubleCheck.provider(DaoModule_TripSegmentDaoFactory.create(daoModuleParam, daoProvider));
      this.tariffInfoDaoProvider = DoubleCheck.provider(DaoModule_TariffInfoDaoFactory.create(daoModuleParam, daoProvider));
    }

    /**
     * Third step: reminders, drive app, stations, server settings, teasers, selling partners,
     * discounts, trips, tags, notifications, ringer configs and the data sync auth source.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final AndroidApplicationModule androidApplicationModuleParam,
        final DaoModule daoModuleParam, final InteractorModule interactorModuleParam,
        final ApiModule apiModuleParam, final AdLoaderNativeModule adLoaderNativeModuleParam,
        final CommonLocationModule commonLocationModuleParam,
        final GmsLocationModule gmsLocationModuleParam, CoreNetworkModule coreNetworkModuleParam) {
      this.reminderDaoProvider = DoubleCheck.provider(DaoModule_ReminderDaoFactory.create(daoModuleParam, daoProvider));
      this.reminderBusProvider = DoubleCheck.provider(ReminderBus_Factory.create());
      this.driveAppRemoteRepositoryProvider = DoubleCheck.provider(InteractorModule_ProvideDriveAppRemoteRepositoryFactory.create(interactorModuleParam, passportInteractorProvider, retrofitFactoryProvider));
      this.driveAppUtilsProvider = DoubleCheck.provider(InteractorModule_ProvideDriveAppUtilsFactory.create(interactorModuleParam, applicationContextProvider));
      this.stationInteractorProvider = DoubleCheck.provider(InteractorModule_StationInteractorFactory.create(interactorModuleParam, favoriteDaoProvider, stationDaoProvider));
      // Must follow the station interactor on the previous line, and takes the Retrofit factory,
      // zone manager and location manager from the second step through its remote repository and
      // directly.
      this.driveAppInteractorProvider = DoubleCheck.provider(InteractorModule_ProvideDriveAppInteractorFactory.create(interactorModuleParam, driveAppRemoteRepositoryProvider, locationManagerProvider, zoneManagerProvider, driveAppUtilsProvider, stationInteractorProvider, debugFeatureManagerImplProvider));
      // Needs the drive app interactor from the line above, so reminders and drive app bindings
      // must stay in this order.
      this.reminderInteractorProvider = DoubleCheck.provider(ReminderInteractor_Factory.create(reminderDaoProvider, alarmManagerSenderProvider, reminderBusProvider, tipsManagerProvider, driveAppInteractorProvider));
      this.serverSettingsBusProvider = DoubleCheck.provider(ServerSettingsBus_Factory.create());
      // The server settings bus is the same scoped object the ads manager and preferences factory
      // later receive.
      this.serverSettingsInteractorProvider = DoubleCheck.provider(InteractorModule_ProvideServerSettingsInteractorFactory.create(interactorModuleParam, AnalyticsImpl_Factory.create(), raspApiServiceProvider, serverSettingsBusProvider));
      this.teaserDaoProvider = DoubleCheck.provider(DaoModule_TeaserDaoFactory.create(daoModuleParam, daoProvider));
      this.teaserInteractorProvider = DoubleCheck.provider(TeaserInteractor_Factory.create(teaserDaoProvider));
      this.sellingPartnerDaoProvider = DoubleCheck.provider(DaoModule_SellingPartnerDaoFactory.create(daoModuleParam, daoProvider));
      this.sellingPartnerLocalRepositoryProvider = DoubleCheck.provider(SellingPartnerLocalRepository_Factory.create(sellingPartnerDaoProvider));
      this.sellingTariffDaoProvider = DoubleCheck.provider(DaoModule_SellingTariffDaoFactory.create(daoModuleParam, daoProvider));
      this.tripDiscountDaoProvider = DoubleCheck.provider(DaoModule_TripDiscountDaoFactory.create(daoModuleParam, daoProvider));
      // The discount repository, discount settings and max-discount use case are unscoped, so each
      // scoped consumer that resolves them gets its own instance rather than a shared one; the use
      // case builds its settings repository from the debug feature manager.
      this.tripDiscountRepositoryProvider = TripDiscountRepositoryImpl_Factory.create(tripDiscountDaoProvider);
      this.tripDiscountSettingsRepositoryProvider = TripDiscountSettingsRepositoryImpl_Factory.create(debugFeatureManagerImplProvider);
      this.findMaxDiscountInTariffUseCaseProvider = FindMaxDiscountInTariffUseCase_Factory.create(tripDiscountSettingsRepositoryProvider);
      // Takes the module plus eleven providers, all set earlier in this or previous steps. This
      // shared trips interactor is used by search, the trip info subcomponent, subscription
      // notifications and the favorites update executor.
      this.tripsInteractorProvider = DoubleCheck.provider(InteractorModule_TripsInteractorFactory.create(interactorModuleParam, retrofitFactoryProvider, tripsRemoteRepositoryProvider, tripSegmentDaoProvider, tariffInfoDaoProvider, reminderInteractorProvider, serverSettingsInteractorProvider, teaserInteractorProvider, sellingPartnerLocalRepositoryProvider, sellingTariffDaoProvider, tripDiscountRepositoryProvider, findMaxDiscountInTariffUseCaseProvider));
      this.tagsDaoProvider = DoubleCheck.provider(DaoModule_TagsDaoFactory.create(daoModuleParam, daoProvider));
      this.notificationHelperProvider = DoubleCheck.provider(NotificationHelper_Factory.create(applicationContextProvider));
      this.reminderRingerConfigDaoProvider = DoubleCheck.provider(DaoModule_ReminderRingerConfigDaoFactory.create(daoModuleParam, daoProvider));
      this.reminderRingerConfigInteractorProvider = DoubleCheck.provider(ReminderRingerConfigInteractor_Factory.create(reminderRingerConfigDaoProvider));
      // Built from the passport interactor; the data sync remote repository uses it in the next
      // step.
      this.authDataProvider = DoubleCheck.provider(InteractorModule_ProvideIAuthDataFactory.create(interactorModuleParam, passportInteractorProvider));
      // Has no dependencies and does not read the Retrofit factory; the data sync API service in
      // the next step is built from it.
      this.dataSyncRetrofitProvider = DoubleCheck.provider(DataSyncRetrofitProvider_Factory.getInstance());
    }

    /**
     * Fourth step: data sync, disk sync, ticket activation, selling, personal data and ticket
     * polling.
     */
    @SuppressWarnings("unchecked")
    private void initialize4(final AndroidApplicationModule androidApplicationModuleParam,
        final DaoModule daoModuleParam, final InteractorModule interactorModuleParam,
        final ApiModule apiModuleParam, final AdLoaderNativeModule adLoaderNativeModuleParam,
        final CommonLocationModule commonLocationModuleParam,
        final GmsLocationModule gmsLocationModuleParam, CoreNetworkModule coreNetworkModuleParam) {
      this.dataSyncApiServiceProvider = DoubleCheck.provider(ApiModule_ProvideDataSyncApiServiceFactory.create(apiModuleParam, dataSyncRetrofitProvider));
      // Unscoped; the scoped remote repository on the next line resolves it once.
      this.dataSyncMapperProvider = DataSyncMapper_Factory.create(analyticsAppInfoProvider);
      this.dataSyncRemoteRepositoryProvider = DoubleCheck.provider(DataSyncRemoteRepository_Factory.create(authDataProvider, dataSyncApiServiceProvider, dataSyncMapperProvider));
      this.dataSyncLocalRepositoryProvider = DoubleCheck.provider(DataSyncLocalRepository_Factory.create(applicationContextProvider));
      this.yDiskLocalRepositoryProvider = DoubleCheck.provider(YDiskLocalRepository_Factory.create(applicationContextProvider));
      this.yDiskRemoteRepositoryProvider = DoubleCheck.provider(InteractorModule_ProvideYDiskRemoteRepositoryFactory.create(interactorModuleParam, applicationContextProvider, passportInteractorProvider));
      this.yDiskInteractorProvider = DoubleCheck.provider(YDiskInteractor_Factory.create(yDiskLocalRepositoryProvider, yDiskRemoteRepositoryProvider));
      // Reads the favorites interactor from the first step and the disk interactor from the line
      // above; DataSyncMergeData_Factory.create() is bare, so the merge helper is built once for
      // this scoped interactor.
      this.dataSyncInteractorProvider = DoubleCheck.provider(DataSyncInteractor_Factory.create(dataSyncRemoteRepositoryProvider, dataSyncLocalRepositoryProvider, favoritesInteractorProvider, yDiskInteractorProvider, DataSyncMergeData_Factory.create(), passportInteractorProvider));
      this.orderDetailDaoProvider = DoubleCheck.provider(DaoModule_OrderDetailDaoFactory.create(daoModuleParam, daoProvider));
      this.ticketActivationInfoSyncDaoProvider = DoubleCheck.provider(DaoModule_GetTicketActivationInfoSyncDaoFactory.create(daoModuleParam, daoProvider));
      this.ticketActivationInfoBusProvider = DoubleCheck.provider(TicketActivationInfoBus_Factory.create());
      this.sellingServiceProvider = DoubleCheck.provider(ApiModule_ProvideSellingServiceFactory.create(apiModuleParam, retrofitFactoryProvider));
      // Unscoped. It passes the debug feature manager and aeroexpress host as providers and the
      // rest as resolved values, so every get() builds a new repository over the shared passport
      // and selling service.
      this.sellingRemoteRepositoryProvider = InteractorModule_ProvideSellingRemoteRepositoryFactory.create(interactorModuleParam, passportInteractorProvider, sellingServiceProvider, analyticsAppInfoProvider, debugFeatureManagerImplProvider, aeroexpressHostProvider);
      // Unscoped, so each get() builds a new interactor and, through the unscoped selling
      // repository, a new remote repository; the DAOs and activation bus inside are shared
      // singletons, so interactors built at different times still post to the same bus.
      this.suburbsTicketInfoInteractorProvider = SuburbsTicketInfoInteractor_Factory.create(orderDetailDaoProvider, ticketActivationInfoSyncDaoProvider, ticketActivationInfoBusProvider, sellingRemoteRepositoryProvider);
      // Unscoped over the shared order detail DAO; consumers each hold their own repository
      // object.
      this.sellingLocalRepositoryProvider = SellingLocalRepository_Factory.create(orderDetailDaoProvider);
      this.rsaHelperProvider = DoubleCheck.provider(RSAHelper_Factory.create(applicationContextProvider));
      // Built on the RSA helper from the line above; the personal data and trip thread interactors
      // receive this single crypt helper.
      this.cryptHelperProvider = DoubleCheck.provider(CryptHelper_Factory.create(rsaHelperProvider));
      this.personalDataDaoProvider = DoubleCheck.provider(DaoModule_PersonalDataDaoFactory.create(daoModuleParam, daoProvider));
      this.personalDataInteractorProvider = DoubleCheck.provider(InteractorModule_PersonalDataInteractorFactory.create(interactorModuleParam, applicationContextProvider, cryptHelperProvider, personalDataDaoProvider, passportInteractorProvider, retrofitFactoryProvider));
      this.aeroexpressQrCodeLoaderProvider = AeroexpressQrCodeLoader_Factory.create(applicationContextProvider);
      // Unscoped; combines the selling repositories, aeroexpress host, personal data interactor,
      // QR code loader and a new analytics object each time it is resolved.
      this.purchaseTicketInteractorProvider = PurchaseTicketInteractor_Factory.create(sellingRemoteRepositoryProvider, sellingLocalRepositoryProvider, aeroexpressHostProvider, personalDataInteractorProvider, aeroexpressQrCodeLoaderProvider, AnalyticsImpl_Factory.create());
      this.connectivityManagerProvider = DoubleCheck.provider(AndroidApplicationModule_ProvideConnectivityManagerFactory.create(androidApplicationModuleParam, applicationContextProvider));
      // Needs the connectivity manager from the line above; ticket polling, selling info polling,
      // the music app interactor, trains search and trains web views all share this manager.
      this.networkAvailabilityManagerProvider = DoubleCheck.provider(AndroidApplicationModule_ProvideNetworkAvailabilityManagerFactory.create(androidApplicationModuleParam, applicationContextProvider, connectivityManagerProvider));
      // Scoped, so one polling manager is shared by the splash screen, app view model, order and
      // ticket list factories and the payment and trip info subcomponents, even though the
      // purchase ticket interactor beneath it is unscoped.
      this.ticketPollingManagerProvider = DoubleCheck.provider(TicketPollingManager_Factory.create(purchaseTicketInteractorProvider, networkAvailabilityManagerProvider));
      // Takes the unscoped ticket info interactor, resolved once here, together with the shared
      // activation bus and network availability manager.
      this.sellingInfoPollingManagerProvider = DoubleCheck.provider(SellingInfoPollingManager_Factory.create(suburbsTicketInfoInteractorProvider, ticketActivationInfoBusProvider, networkAvailabilityManagerProvider));
    }

    /**
     * Fifth step: ads, HTTP interceptors and clients, trains tickets and the application-wide view
     * model.
     */
    @SuppressWarnings("unchecked")
    private void initialize5(final AndroidApplicationModule androidApplicationModuleParam,
        final DaoModule daoModuleParam, final InteractorModule interactorModuleParam,
        final ApiModule apiModuleParam, final AdLoaderNativeModule adLoaderNativeModuleParam,
        final CommonLocationModule commonLocationModuleParam,
        final GmsLocationModule gmsLocationModuleParam, CoreNetworkModule coreNetworkModuleParam) {
      // Unscoped: the two scoped ad loaders on the next lines each resolve it, so the module
      // method runs once for each of them.
      this.nativeAdLoaderProvider = AdLoaderNativeModule_ProvideNativeAdLoaderFactory.create(adLoaderNativeModuleParam, applicationContextProvider);
      this.yandexAdFavoriteLoaderProvider = DoubleCheck.provider(AdLoaderNativeModule_ProvideYandexAdFavoriteLoaderFactory.create(adLoaderNativeModuleParam, nativeAdLoaderProvider));
      this.yandexAdTripSearchLoaderProvider = DoubleCheck.provider(AdLoaderNativeModule_ProvideYandexAdTripSearchLoaderFactory.create(adLoaderNativeModuleParam, nativeAdLoaderProvider));
      // The app-open and interstitial loaders are unscoped and are resolved when the scoped mobile
      // ad object is first built.
      this.appOpenAdLoaderProvider = AdLoaderNativeModule_ProvideAppOpenAdLoaderFactory.create(adLoaderNativeModuleParam, applicationContextProvider);
      this.yandexAppOpenAdLoaderProvider = AdLoaderNativeModule_ProvideYandexAppOpenAdLoaderFactory.create(adLoaderNativeModuleParam, appOpenAdLoaderProvider);
      this.interstitialAdLoaderProvider = AdLoaderNativeModule_ProvideInterstitialAdLoaderFactory.create(adLoaderNativeModuleParam, applicationContextProvider);
      this.yandexAdfoxInterstitialAdLoaderProvider = AdLoaderNativeModule_ProvideYandexAdfoxInterstitialAdLoaderFactory.create(adLoaderNativeModuleParam, interstitialAdLoaderProvider, debugFeatureManagerImplProvider);
      // Combines four loaders with the passport bus, passport interactor and location manager, so
      // it must come after all of them.
      this.yandexMobileAdProvider = DoubleCheck.provider(AdLoaderNativeModule_ProvideYandexMobileAdFactory.create(adLoaderNativeModuleParam, applicationContextProvider, yandexAdFavoriteLoaderProvider, yandexAdTripSearchLoaderProvider, yandexAppOpenAdLoaderProvider, yandexAdfoxInterstitialAdLoaderProvider, passportBusProvider, passportInteractorProvider, locationManagerProvider));
      // Depends on the server settings bus from the third step as well as the mobile ad object on
      // the line above.
      this.adsManagerProvider = DoubleCheck.provider(AdLoaderNativeModule_ProvideAdsManagerFactory.create(adLoaderNativeModuleParam, yandexMobileAdProvider, serverSettingsBusProvider));
      // The interceptors and authenticator on the next lines are unscoped, so each client built
      // from them gets its own interceptor objects, while the passport interactor, location
      // manager and app info they wrap are shared singletons.
      this.appInfoInterceptorProvider = AppInfoInterceptor_Factory.create(generalAppInfoProvider, analyticsAppInfoProvider);
      this.authTokenInterceptorProvider = AuthTokenInterceptor_Factory.create(passportInteractorProvider);
      this.suburbsAuthenticatorProvider = SuburbsAuthenticator_Factory.create(passportInteractorProvider);
      this.forceUnsafeModeInterceptorProvider = ForceUnsafeModeInterceptor_Factory.create(generalAppInfoProvider, debugFeatureManagerImplProvider);
      this.locationInterceptorProvider = LocationInterceptor_Factory.create(locationManagerProvider);
      // Unscoped: each get() calls the module's provideOkHttpClient again with newly built
      // interceptors, in the order app info, auth token, authenticator, unsafe mode, location,
      // followed by the app info.
      this.okHttpClientProvider = CoreNetworkModule_ProvideOkHttpClientFactory.create(coreNetworkModuleParam, appInfoInterceptorProvider, authTokenInterceptorProvider, suburbsAuthenticatorProvider, forceUnsafeModeInterceptorProvider, locationInterceptorProvider, generalAppInfoProvider);
      this.suburbanAppHostProvider = DoubleCheck.provider(SuburbanAppHostProvider_Factory.create());
      // httpClientProvider and okHttpNetworkClientProvider are unscoped too, so every network
      // client resolved from them runs the whole chain down to a new call of the module method;
      // the suburban host provider is the only scoped part.
      this.httpClientProvider = HttpClient_Factory.create(okHttpClientProvider, suburbanAppHostProvider);
      this.okHttpNetworkClientProvider = OkHttpNetworkClient_Factory.create(httpClientProvider);
      this.trainsTicketDaoProvider = DoubleCheck.provider(DaoModule_TrainsTicketDaoFactory.create(daoModuleParam, daoProvider));
      // Scoped, so its network client, built through the unscoped chain above, is created once and
      // then reused by the app view model, main factory, bought ticket factory and trains web
      // view.
      this.trainsTicketRepositoryProvider = DoubleCheck.provider(TicketsModule_ProvideTrainsTicketRepositoryFactory.create(okHttpNetworkClientProvider, AnalyticsImpl_Factory.create(), trainsTicketDaoProvider, passportInteractorProvider));
      // Scoped: getAppViewModel always returns this one object. It needs ticket polling from the
      // fourth step, the ads manager and trains ticket repository from this step, and the widget
      // update trigger from the first.
      this.appViewModelProvider = DoubleCheck.provider(AppViewModel_Factory.create(applicationContextProvider, dataSyncInteractorProvider, processBusProvider, passportBusProvider, favoritesInteractorProvider, favoriteBusProvider, suburbsTicketInfoInteractorProvider, ticketPollingManagerProvider, sellingInfoPollingManagerProvider, processManagerProvider, adsManagerProvider, trainsTicketRepositoryProvider, locationManagerProvider, widgetUpdateTriggerProvider));
      // Unscoped: each get() asks the module for the application again.
      this.applicationProvider = AndroidApplicationModule_ApplicationFactory.create(androidApplicationModuleParam);
      this.supUserLoginInteractorProvider = DoubleCheck.provider(InteractorModule_SupUserLoginInteractorFactory.create(interactorModuleParam, retrofitFactoryProvider, passportInteractorProvider));
      this.stationThreadDaoProvider = DoubleCheck.provider(DaoModule_StationThreadDaoFactory.create(daoModuleParam, daoProvider));
      this.cacheDataInteractorProvider = DoubleCheck.provider(CacheDataInteractor_Factory.create(tripDaoProvider, stationThreadDaoProvider, stationThreadDaoProvider));
    }

    /**
     * Sixth step: trains storage, main and search view model factories, timetable, deep links,
     * weather and trip thread data.
     */
    @SuppressWarnings("unchecked")
    private void initialize6(final AndroidApplicationModule androidApplicationModuleParam,
        final DaoModule daoModuleParam, final InteractorModule interactorModuleParam,
        final ApiModule apiModuleParam, final AdLoaderNativeModule adLoaderNativeModuleParam,
        final CommonLocationModule commonLocationModuleParam,
        final GmsLocationModule gmsLocationModuleParam, CoreNetworkModule coreNetworkModuleParam) {
      this.recentlySelectedTrainsStationDaoProvider = DoubleCheck.provider(DaoModule_RecentlySelectedTrainsStationDaoFactory.create(daoModuleParam, daoProvider));
      // Scoped, so every trains station repository and the saved state flusher read and write the
      // same local storage.
      this.trainsLocalStorageProvider = DoubleCheck.provider(TrainsLocalStorageImpl_Factory.create(recentlySelectedTrainsStationDaoProvider));
      // Unscoped; the scoped main view model factory resolves it once.
      this.savedStateFlusherProvider = SavedStateFlusher_Factory.create(trainsLocalStorageProvider);
      // Takes the application plus fourteen providers from earlier steps, including the unscoped
      // ticket info interactor; being scoped, MainActivity injections share this one factory.
      this.mainViewModelFactoryProvider = DoubleCheck.provider(MainViewModelFactory_Factory.create(applicationProvider, stationInteractorProvider, supUserLoginInteractorProvider, passportInteractorProvider, passportBusProvider, cacheDataInteractorProvider, zoneManagerProvider, reminderInteractorProvider, tipsManagerProvider, suburbsTicketInfoInteractorProvider, adsManagerProvider, analyticsAppInfoProvider, savedStateFlusherProvider, serverSettingsInteractorProvider, trainsTicketRepositoryProvider));
      // Scoped, so MainActivity and FavoritesFragment receive the same contextual mode object.
      this.contextualModeProvider = DoubleCheck.provider(AndroidApplicationModule_ProvideContextualModeFactory.create(androidApplicationModuleParam));
      this.recentSearchInteractorProvider = DoubleCheck.provider(InteractorModule_RecentSearchInteractorFactory.create(interactorModuleParam, recentSearchDaoProvider, stationDaoProvider, zoneManagerProvider));
      this.musicAppInteractorProvider = DoubleCheck.provider(InteractorModule_ProvideMusicAppInteractorFactory.create(interactorModuleParam, networkAvailabilityManagerProvider, debugFeatureManagerImplProvider));
      this.yAppAdOfTripSearchManagerProvider = DoubleCheck.provider(InteractorModule_ProvideYAppAdOfTripSearchManagerFactory.create(interactorModuleParam, driveAppInteractorProvider, musicAppInteractorProvider));
      // Unscoped: each get() builds a new trains station repository with a new analytics object
      // and a new network client chain, over the shared location manager and trains local storage.
      this.trainsStationRepositoryProvider = StationsModule_ProvideTrainsStationRepositoryFactory.create(AnalyticsImpl_Factory.create(), okHttpNetworkClientProvider, locationManagerProvider, trainsLocalStorageProvider);
      // The local data source is the only scoped part of search parameters. The repository and
      // both use cases are unscoped, so each consumer gets its own objects, yet all of them share
      // state through this single data source.
      this.searchParamsLocalDataSourceProvider = DoubleCheck.provider(SearchParamsLocalDataSource_Factory.create());
      this.searchParamsRepositoryProvider = SearchParamsRepositoryImpl_Factory.create(searchParamsLocalDataSourceProvider);
      this.observeSearchParamsUseCaseProvider = ObserveSearchParamsUseCaseImpl_Factory.create(searchParamsRepositoryProvider);
      this.updateSearchInputUseCaseProvider = UpdateSearchInputUseCaseImpl_Factory.create(searchParamsRepositoryProvider);
      // Takes fifteen providers; the trains station repository and search parameter use cases it
      // receives are unscoped and are built for this one factory.
      this.searchViewModelFactoryProvider = DoubleCheck.provider(SearchViewModelFactory_Factory.create(favoritesInteractorProvider, tripsInteractorProvider, recentSearchInteractorProvider, preferencesBusProvider, adsManagerProvider, favoriteBusProvider, reminderBusProvider, tipsManagerProvider, serverSettingsInteractorProvider, yAppAdOfTripSearchManagerProvider, stationInteractorProvider, trainsStationRepositoryProvider, debugFeatureManagerImplProvider, observeSearchParamsUseCaseProvider, updateSearchInputUseCaseProvider));
      this.notificationRouterProvider = DoubleCheck.provider(NotificationRouter_Factory.getInstance());
      this.credistoryManagerProvider = DoubleCheck.provider(CredistoryManager_Factory.create(debugFeatureLocalRepositoryProvider));
      // Receives the DAO root provider itself rather than a specific DAO.
      this.timetableInteractorProvider = DoubleCheck.provider(InteractorModule_TimetableInteractorFactory.create(interactorModuleParam, daoProvider, serverSettingsInteractorProvider, teaserInteractorProvider, retrofitFactoryProvider));
      this.directionsLoadedBusProvider = DoubleCheck.provider(DirectionsLoadedBus_Factory.create());
      this.timetableViewModelFactoryProvider = DoubleCheck.provider(TimetableViewModelFactory_Factory.create(timetableInteractorProvider, recentSearchInteractorProvider, preferencesBusProvider, directionsLoadedBusProvider, locationManagerProvider, stationInteractorProvider));
      this.externalDeepLinkHelperProvider = DoubleCheck.provider(ExternalDeepLinkHelper_Factory.create());
      // Both weather bindings are unscoped; the scoped trip thread interactor in the next step
      // resolves the weather manager once.
      this.weatherOkHttpClientProvider = AndroidApplicationModule_OkHttpClientFactory.create(androidApplicationModuleParam);
      this.weatherManagerProvider = AndroidApplicationModule_WeatherManagerFactory.create(androidApplicationModuleParam, applicationContextProvider, weatherOkHttpClientProvider);
      this.tripThreadDaoProvider = DoubleCheck.provider(DaoModule_TripThreadDaoFactory.create(daoModuleParam, daoProvider));
      // Scoped and built on the shared Rasp API service from the Retrofit factory.
      this.tripThreadRemoteRepositoryProvider = DoubleCheck.provider(TripThreadRemoteRepository_Factory.create(raspApiServiceProvider));
      this.rtStationDaoProvider = DoubleCheck.provider(DaoModule_RtStationDaoFactory.create(daoModuleParam, daoProvider));
    }

    /**
     * Seventh step: trip thread, feedback, preferences, passport, favorites, orders, zones,
     * station info, direction selection, debug menu and tariffs.
     */
    @SuppressWarnings("unchecked")
    private void initialize7(final AndroidApplicationModule androidApplicationModuleParam,
        final DaoModule daoModuleParam, final InteractorModule interactorModuleParam,
        final ApiModule apiModuleParam, final AdLoaderNativeModule adLoaderNativeModuleParam,
        final CommonLocationModule commonLocationModuleParam,
        final GmsLocationModule gmsLocationModuleParam, CoreNetworkModule coreNetworkModuleParam) {
      this.markerDaoProvider = DoubleCheck.provider(DaoModule_MarkerDaoFactory.create(daoModuleParam, daoProvider));
      this.cancelledSegmentInfoDaoProvider = DoubleCheck.provider(DaoModule_GetCancelledSegmentInfoDaoFactory.create(daoModuleParam, daoProvider));
      // Takes seventeen providers, among them the weather manager and trip thread data from the
      // sixth step; the discount repository and max-discount use case it receives are unscoped.
      this.tripThreadInteractorProvider = DoubleCheck.provider(TripThreadInteractor_Factory.create(applicationContextProvider, weatherManagerProvider, stationInteractorProvider, tripSegmentDaoProvider, tripThreadDaoProvider, tripThreadRemoteRepositoryProvider, rtStationDaoProvider, markerDaoProvider, cryptHelperProvider, tariffInfoDaoProvider, serverSettingsInteractorProvider, zoneManagerProvider, cancelledSegmentInfoDaoProvider, tripDiscountRepositoryProvider, findMaxDiscountInTariffUseCaseProvider, retrofitFactoryProvider, analyticsAppInfoProvider));
      // Scoped, so the trip thread, preferences, purchase error and smart rate factories all use
      // the same feedback helper.
      this.feedbackHelperProvider = DoubleCheck.provider(FeedbackHelper_Factory.create(applicationContextProvider, zoneManagerProvider, passportInteractorProvider, notificationHelperProvider, analyticsAppInfoProvider));
      this.tripThreadViewModelFactoryProvider = DoubleCheck.provider(TripThreadViewModelFactory_Factory.create(tripThreadInteractorProvider, locationManagerProvider, notificationHelperProvider, tipsManagerProvider, serverSettingsInteractorProvider, feedbackHelperProvider));
      this.widgetPreferencesDaoProvider = DoubleCheck.provider(DaoModule_WidgetPreferencesDaoFactory.create(daoModuleParam, daoProvider));
      this.preferencesInteractorProvider = DoubleCheck.provider(InteractorModule_PreferencesInteractorFactory.create(interactorModuleParam, widgetPreferencesDaoProvider, zoneManagerProvider));
      // Combines analytics info, passport and the Retrofit factory; the preferences factory on the
      // next lines is its only consumer.
      this.debugHelperProvider = DoubleCheck.provider(DebugHelper_Factory.create(analyticsAppInfoProvider, passportInteractorProvider, retrofitFactoryProvider));
      this.transportBannerHelperProvider = DoubleCheck.provider(TransportBannerHelper_Factory.create(applicationContextProvider, aeroexpressHostProvider));
      // Takes nine providers, including the feedback helper and debug helper from the lines above
      // and the suburban host provider's neighbour, the transport banner helper.
      this.preferencesViewModelFactoryProvider = DoubleCheck.provider(PreferencesViewModelFactory_Factory.create(preferencesInteractorProvider, preferencesBusProvider, debugHelperProvider, feedbackHelperProvider, driveAppInteractorProvider, serverSettingsBusProvider, passportBusProvider, passportInteractorProvider, transportBannerHelperProvider));
      this.passportViewModelFactoryProvider = DoubleCheck.provider(PassportViewModelFactory_Factory.create(passportInteractorProvider));
      this.favoritesViewModelFactoryProvider = DoubleCheck.provider(FavoritesViewModelFactory_Factory.create(favoritesInteractorProvider, passportInteractorProvider, musicAppInteractorProvider, favoriteBusProvider, adsManagerProvider));
      // Built on the unscoped purchase ticket interactor and the shared ticket polling manager.
      this.handleOrderViewModelFactoryProvider = DoubleCheck.provider(HandleOrderViewModelFactory_Factory.create(purchaseTicketInteractorProvider, ticketPollingManagerProvider));
      this.zonesInteractorProvider = DoubleCheck.provider(ZonesInteractor_Factory.create(zoneDaoProvider));
      this.zoneSelectViewModelFactoryProvider = DoubleCheck.provider(ZoneSelectViewModelFactory_Factory.create(zonesInteractorProvider, locationManagerProvider));
      this.stationInfoInteractorProvider = DoubleCheck.provider(StationInfoInteractor_Factory.create(raspApiServiceProvider, markerDaoProvider, serverSettingsInteractorProvider));
      this.stationInfoViewModelFactoryProvider = DoubleCheck.provider(StationInfoViewModelFactory_Factory.create(stationInfoInteractorProvider, locationManagerProvider));
      this.recentStationDaoProvider = DoubleCheck.provider(DaoModule_RecentStationDaoFactory.create(daoModuleParam, daoProvider));
      // Shares the directions loaded bus with the timetable factory, so both see the same events.
      this.directionSelectViewModelFactoryProvider = DoubleCheck.provider(DirectionSelectViewModelFactory_Factory.create(directionsLoadedBusProvider));
      this.stationTypeDaoProvider = DoubleCheck.provider(DaoModule_StationTypeDaoFactory.create(daoModuleParam, daoProvider));
      this.settlementsDaoProvider = DoubleCheck.provider(DaoModule_SettlementsDaoFactory.create(daoModuleParam, daoProvider));
      this.zonesSettlementsDaoProvider = DoubleCheck.provider(DaoModule_ZonesSettlementsDaoFactory.create(daoModuleParam, daoProvider));
      // Receives every host provider, including the suburban host from the fifth step, plus debug
      // features and data sync; it sees the same host objects the getters hand out.
      this.raspDebugMenuViewModelFactoryProvider = DoubleCheck.provider(RaspDebugMenuViewModelFactory_Factory.create(exportHostProvider, s3ApiHostProvider, aeroexpressHostProvider, supHostProvider, suburbanAppHostProvider, debugFeatureManagerImplProvider, dataSyncInteractorProvider));
      this.tariffsInteractorProvider = DoubleCheck.provider(TariffsInteractor_Factory.create(tariffInfoDaoProvider));
      this.tariffsViewModelFactoryProvider = DoubleCheck.provider(TariffsViewModelFactory_Factory.create(tariffsInteractorProvider));
    }

    /**
     * Last step: widget preferences, window manager, the assisted view model factories for trip
     * search, trains search, trains web views and date selection, and the subscription bindings.
     */
    @SuppressWarnings("unchecked")
    private void initialize8(final AndroidApplicationModule androidApplicationModuleParam,
        final DaoModule daoModuleParam, final InteractorModule interactorModuleParam,
        final ApiModule apiModuleParam, final AdLoaderNativeModule adLoaderNativeModuleParam,
        final CommonLocationModule commonLocationModuleParam,
        final GmsLocationModule gmsLocationModuleParam, CoreNetworkModule coreNetworkModuleParam) {
      // Unscoped; the widget preferences factory and getWidgetPrefContainerViewModelFactory
      // receive it as a provider and resolve it when they need it.
      this.widgetPreferencesInteractorProvider = WidgetPreferencesInteractor_Factory.create(favoriteDaoProvider, widgetPreferencesDaoProvider, passportInteractorProvider);
      this.widgetPreferencesViewModelFactoryProvider = DoubleCheck.provider(WidgetPreferencesViewModelFactory_Factory.create(applicationProvider, widgetPreferencesInteractorProvider));
      this.windowManagerProvider = DoubleCheck.provider(AndroidApplicationModule_ProvideWindowManagerFactory.create(androidApplicationModuleParam));
      // The trip search view model takes arguments only known at runtime, so the fragment receives
      // the Impl, which forwards those arguments together with these dependencies to
      // TripSearchViewModel_Factory.
      this.tripSearchViewModelProvider = TripSearchViewModel_Factory.create(observeSearchParamsUseCaseProvider, updateSearchInputUseCaseProvider, AnalyticsImpl_Factory.create());
      this.tripSearchViewModelFactoryProvider = TripSearchViewModel_Factory_Impl.create(tripSearchViewModelProvider);
      this.trainsWebResourceRepositoryProvider = TrainsWebResourceRepository_Factory.create(okHttpNetworkClientProvider);
      this.fetchTrainsSerpUrlUseCaseProvider = FetchTrainsSerpUrlUseCaseImpl_Factory.create(trainsWebResourceRepositoryProvider);
      // Built on the unscoped trains station repository and serp URL use case, so each trains
      // search view model gets its own repository and network chain.
      this.trainTripSearchViewModelProvider = TrainTripSearchViewModel_Factory.create(trainsStationRepositoryProvider, fetchTrainsSerpUrlUseCaseProvider, networkAvailabilityManagerProvider, AnalyticsImpl_Factory.create());
      this.trainTripSearchViewModelFactoryProvider = TrainTripSearchViewModel_Factory_Impl.create(trainTripSearchViewModelProvider);
      // The permission granter and downloader are unscoped, so each trains web view fragment view
      // model gets its own.
      this.permissionGranterProvider = PermissionsModule_ProvidePermissionGranterFactory.create(AnalyticsImpl_Factory.create(), processManagerProvider);
      this.downloaderProvider = NetworkModule_ProvideDownloaderFactory.create(AnalyticsImpl_Factory.create(), applicationContextProvider, permissionGranterProvider);
      // Takes six providers, including the shared server settings bus, network availability
      // manager and trains ticket repository.
      this.trainsWebViewFragmentViewModelProvider = TrainsWebViewFragmentViewModel_Factory.create(passportInteractorProvider, downloaderProvider, passportInteractorProvider, serverSettingsBusProvider, networkAvailabilityManagerProvider, trainsTicketRepositoryProvider);
      // Unlike the trip search Impl, this one is obtained through createFactoryProvider; the
      // fragment receives its get() result during injection.
      this.trainsWebViewFragmentViewModelFactoryProvider = TrainsWebViewFragmentViewModel_Factory_Impl.createFactoryProvider(trainsWebViewFragmentViewModelProvider);
      this.appThemeLocalStorageImplProvider = AppThemeLocalStorageImpl_Factory.create(applicationContextProvider);
      this.appThemeLocalStorageProvider = DoubleCheck.provider(appThemeLocalStorageImplProvider);
      // Has no dependencies beyond the runtime arguments passed through its Impl.
      this.trainsWebViewActivityViewModelProvider = TrainsWebViewActivityViewModel_Factory.create();
      this.trainsWebViewActivityViewModelFactoryProvider = TrainsWebViewActivityViewModel_Factory_Impl.createFactoryProvider(trainsWebViewActivityViewModelProvider);
      // Built on the unscoped trains station repository, so each date selection view model gets
      // its own repository.
      this.dateSelectViewModelProvider = DateSelectViewModel_Factory.create(trainsStationRepositoryProvider);
      this.dateSelectViewModelFactoryProvider = DateSelectViewModel_Factory_Impl.create(dateSelectViewModelProvider);
      // The info center host provider is scoped like the other host providers. RetrofitFactory
      // reads it through getDefaultInfoCenterHostProvider() when it first builds the info center
      // service that both subscription interactors use.
      this.infoCenterHostProvider = DoubleCheck.provider(ApiModule_InfoCenterHostProviderFactory.create(apiModuleParam));
      // Scoped, so the subscription interactor and every schedule changes view model factory share
      // this DAO.
      this.scheduleChangeDaoProvider = DoubleCheck.provider(DaoModule_ScheduleChangeDaoFactory.create(daoModuleParam, daoProvider));
      // One bus for the component, so whoever subscribes sees every change the interactor posts.
      this.subscriptionBusProvider = DoubleCheck.provider(SubscriptionBus_Factory.create());
      // Built on the Retrofit factory and passport interactor only; the subscription interactor on
      // the next line depends on it, so it must come first.
      this.scheduledChangesInteractorProvider = DoubleCheck.provider(InteractorModule_ScheduledChangesInteractorFactory.create(interactorModuleParam, retrofitFactoryProvider, passportInteractorProvider));
      // Takes the module plus ten dependencies; SubscribeNotificationsUtil_Factory.create() is
      // bare, so its util is built once for this scoped interactor, while every schedule changes
      // factory gets a separate util.
      this.subscribeNotificationsInteractorProvider = DoubleCheck.provider(InteractorModule_SubscribeNotificationsInteractorFactory.create(interactorModuleParam, passportInteractorProvider, tripsInteractorProvider, scheduledChangesInteractorProvider, SubscribeNotificationsUtil_Factory.create(), stationDaoProvider, scheduleChangeDaoProvider, retrofitFactoryProvider, subscriptionBusProvider, tipsManagerProvider));
    }

    /**
     * The private builders from here to updateFavoriteExecutor() construct objects directly rather
     * than through a provider field, so each call returns a new object and only the values read
     * from scoped providers are shared. This one pairs a new ticket info interactor with a new
     * local repository for every activation dialog injection.
     */
    private ActivationTicketDialogViewModelFactory activationTicketDialogViewModelFactory() {
      return new ActivationTicketDialogViewModelFactory(suburbsTicketInfoInteractor(), sellingLocalRepository());
    }

    /**
     * Passes the unscoped QR code loader provider, so the factory resolves a loader only when it
     * asks for one.
     */
    private AeroexpressCardViewModelFactory aeroexpressCardViewModelFactory() {
      return new AeroexpressCardViewModelFactory(suburbsTicketInfoInteractor(), aeroexpressQrCodeLoaderProvider, sellingLocalRepository());
    }

    /**
     * New interceptor per call around the shared app info singletons; okHttpClient() calls it once
     * per client.
     */
    private AppInfoInterceptor appInfoInterceptor() {
      return new AppInfoInterceptor((GeneralAppInfo) generalAppInfoProvider.get(), (AnalyticsAppInfo) analyticsAppInfoProvider.get());
    }

    /**
     * A separate analytics app info with its own AnalyticsImpl, distinct from the
     * analyticsAppInfoProvider singleton; only defaultWebViewHeaders() uses it.
     */
    private AppMetricaAnalyticsAppInfo appMetricaAnalyticsAppInfo() {
      return new AppMetricaAnalyticsAppInfo(AndroidApplicationModule_ProvideApplicationContextFactory.provideApplicationContext(appModule), new AnalyticsImpl());
    }

    /**
     * The passport interactor singleton is passed as the token source, so the cast requires that
     * instance to be an AuthTokenDataSource; suburbsAuthenticator() uses the same object.
     */
    private AuthTokenInterceptor authTokenInterceptor() {
      return new AuthTokenInterceptor((AuthTokenDataSource) passportInteractorProvider.get());
    }

    /**
     * Passes five providers, so ticket info, polling, local selling, trains tickets and debug
     * features are resolved when the factory needs them; the tickets and tickets page fragments
     * each get their own factory.
     */
    private BoughtTicketViewModelFactory.Factory boughtTicketViewModelFactory() {
      return new BoughtTicketViewModelFactory.Factory(suburbsTicketInfoInteractorProvider, ticketPollingManagerProvider, sellingLocalRepositoryProvider, trainsTicketRepositoryProvider, debugFeatureManagerImplProvider);
    }

    private DefaultWebViewHeaders defaultWebViewHeaders() {
      // Called by both web view controllers; each call builds new headers from a new analytics
      // info object and the shared theme storage.
      return WebViewModule_ProvideDefaultWebViewHeadersFactory.provideDefaultWebViewHeaders(appMetricaAnalyticsAppInfo(), (AppThemeLocalStorage) appThemeLocalStorageProvider.get());
    }

    private ForceUnsafeModeInterceptor forceUnsafeModeInterceptor() {
      // New interceptor per call around the shared app info and debug feature manager.
      return new ForceUnsafeModeInterceptor((GeneralAppInfo) generalAppInfoProvider.get(), (DebugFeatureManager) debugFeatureManagerImplProvider.get());
    }

    private Function1 stationSuggestInteractorProvider() {
      // Builds both the suburbs and the trains suggest interactors before handing them to the
      // module, so each call pays for both, including a new trains network client chain.
      return SuggestsModule_ProvideStationSuggestInteractorProviderFactory.provideStationSuggestInteractorProvider(suburbsStationSuggestInteractor(), trainsStationSuggestInteractor());
    }

    private LocationInterceptor locationInterceptor() {
      // New interceptor per call around the shared location manager.
      return new LocationInterceptor((LocationManager) locationManagerProvider.get());
    }

    private HttpClient httpClient() {
      // Mirrors httpClientProvider: a new client from okHttpClient() paired with the shared
      // suburban host provider, which is cast to NetworkConfig.
      return new HttpClient(okHttpClient(), (NetworkConfig) suburbanAppHostProvider.get());
    }

    private OkHttpClient okHttpClient() {
      // Builds all five interceptors fresh and passes them with the shared app info in the same
      // order as okHttpClientProvider, so clients made here and through the provider are set up
      // alike.
      return CoreNetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(coreNetworkModule, appInfoInterceptor(), authTokenInterceptor(), suburbsAuthenticator(), forceUnsafeModeInterceptor(), locationInterceptor(), (GeneralAppInfo) generalAppInfoProvider.get());
    }

    private OkHttpNetworkClient okHttpNetworkClient() {
      // Wraps a new HttpClient, so each call runs the full client chain again.
      return new OkHttpNetworkClient(httpClient());
    }

    private PurchaseErrorDialogViewModelFactory purchaseErrorDialogViewModelFactory() {
      // The feedback helper is the shared singleton also used by the smart rate dialog.
      return new PurchaseErrorDialogViewModelFactory((FeedbackHelper) feedbackHelperProvider.get());
    }

    private SellingLocalRepository sellingLocalRepository() {
      // New repository per call over the shared order detail DAO, matching
      // sellingLocalRepositoryProvider.
      return new SellingLocalRepository((OrderDetailDao) orderDetailDaoProvider.get());
    }

    private SellingPartnerViewModelFactory sellingPartnerViewModelFactory() {
      // Passes the scoped partner repository provider, so the factory resolves the shared
      // repository on demand.
      return new SellingPartnerViewModelFactory(sellingPartnerLocalRepositoryProvider);
    }

    private SellingRemoteRepository sellingRemoteRepository() {
      // Passport, selling service and analytics are resolved now; the debug feature manager and
      // aeroexpress host are passed as providers and resolved by the repository when it needs
      // them.
      return InteractorModule_ProvideSellingRemoteRepositoryFactory.provideSellingRemoteRepository(interactorModule, (PassportInteractor) passportInteractorProvider.get(), (SellingService) sellingServiceProvider.get(), (AnalyticsAppInfo) analyticsAppInfoProvider.get(), debugFeatureManagerImplProvider, aeroexpressHostProvider);
    }

    private SimpleTicketCardViewModelFactory simpleTicketCardViewModelFactory() {
      // Resources come from the application module each call; the window manager is the shared
      // scoped instance.
      return new SimpleTicketCardViewModelFactory((WindowManager) windowManagerProvider.get(), suburbsTicketInfoInteractor(), AndroidApplicationModule_ProvideResourcesFactory.provideResources(appModule));
    }

    private SmartRateViewModelFactory smartRateViewModelFactory() {
      return new SmartRateViewModelFactory((FeedbackHelper) feedbackHelperProvider.get());
    }

    private StandaloneWebViewController standaloneWebViewController() {
      // Each call creates a new friendly hosts repository, analytics object and headers; nothing
      // is shared between standalone web view fragments except the singletons behind the headers.
      return new StandaloneWebViewController(new FriendlyHostsRepositoryImpl(), new AnalyticsImpl(), defaultWebViewHeaders());
    }

    private StationSuggestViewModelFactory stationSuggestViewModelFactory() {
      // Resolves the shared location manager now and hands over a suggest function built by
      // stationSuggestInteractorProvider().
      return new StationSuggestViewModelFactory((LocationManager) locationManagerProvider.get(), stationSuggestInteractorProvider());
    }

    private SuburbsAuthenticator suburbsAuthenticator() {
      // Uses the same passport singleton as the auth token interceptor, cast to
      // AuthTokenDataSource.
      return new SuburbsAuthenticator((AuthTokenDataSource) passportInteractorProvider.get());
    }

    private SuburbsStationRepository suburbsStationRepository() {
      // Resolves the shared station and recent station DAOs and zone manager before the module
      // builds the repository.
      return StationsModule_ProvideSuburbsStationRepositoryFactory.provideSuburbsStationRepository((StationDao) stationDaoProvider.get(), (RecentStationDao) recentStationDaoProvider.get(), (ZoneManager) zoneManagerProvider.get());
    }

    private SuburbsStationSuggestInteractor suburbsStationSuggestInteractor() {
      // New interactor per call over a new suburbs station repository and the shared location
      // manager.
      return new SuburbsStationSuggestInteractor((LocationManager) locationManagerProvider.get(), suburbsStationRepository());
    }

    private TicketListViewModelFactory ticketListViewModelFactory() {
      // Passes providers, so the list factory resolves a new ticket info interactor and the shared
      // polling manager when it needs them.
      return new TicketListViewModelFactory(suburbsTicketInfoInteractorProvider, ticketPollingManagerProvider);
    }

    private TrainsStationRepository trainsStationRepository() {
      // Counterpart of trainsStationRepositoryProvider: a new analytics object and a new network
      // client chain per call, over the shared location manager and trains local storage.
      return StationsModule_ProvideTrainsStationRepositoryFactory.provideTrainsStationRepository(new AnalyticsImpl(), okHttpNetworkClient(), (LocationManager) locationManagerProvider.get(), (TrainsLocalStorage) trainsLocalStorageProvider.get());
    }

    private TrainsStationSuggestInteractor trainsStationSuggestInteractor() {
      return SuggestsModule_ProvideTrainsStationSuggestInteractorFactory.provideTrainsStationSuggestInteractor(trainsStationRepository());
    }

    private TrainsWebViewController trainsWebViewController() {
      // Casts the debug feature singleton to DebugFeatureManagerImpl, and builds new headers, a
      // new friendly hosts repository and analytics object per call.
      return new TrainsWebViewController(defaultWebViewHeaders(), (DebugFeatureManagerImpl) debugFeatureManagerImplProvider.get(), new FriendlyHostsRepositoryImpl(), new AnalyticsImpl());
    }

    private TripActionDialogViewModelFactory tripActionDialogViewModelFactory() {
      // The context comes straight from the module; the remaining six dependencies are passed as
      // providers and resolved by the factory.
      return new TripActionDialogViewModelFactory(AndroidApplicationModule_ProvideApplicationContextFactory.provideApplicationContext(appModule), stationInteractorProvider, reminderInteractorProvider, tripSegmentDaoProvider, notificationHelperProvider, locationManagerProvider, reminderBusProvider);
    }

    private ValidatorTicketCardViewModelFactory validatorTicketCardViewModelFactory() {
      // Combines a new ticket info interactor and local repository with module resources and the
      // shared window manager.
      return new ValidatorTicketCardViewModelFactory(suburbsTicketInfoInteractor(), sellingLocalRepository(), AndroidApplicationModule_ProvideResourcesFactory.provideResources(appModule), (WindowManager) windowManagerProvider.get());
    }

    public SuburbsTicketInfoInteractor suburbsTicketInfoInteractor() {
      // Public counterpart of suburbsTicketInfoInteractorProvider with the same arguments; each
      // call also builds a new selling remote repository.
      return new SuburbsTicketInfoInteractor((OrderDetailDao) orderDetailDaoProvider.get(), (TicketActivationInfoSyncDao) ticketActivationInfoSyncDaoProvider.get(), (TicketActivationInfoBus) ticketActivationInfoBusProvider.get(), sellingRemoteRepository());
    }

    public UpdateFavoriteExecutor updateFavoriteExecutor() {
      // New executor per call over the shared favorites and trips interactors, DAOs and passport;
      // each favorites worker injection gets its own.
      return new UpdateFavoriteExecutor(AndroidApplicationModule_ProvideApplicationContextFactory.provideApplicationContext(appModule), (FavoritesInteractor) favoritesInteractorProvider.get(), (TripsInteractor) tripsInteractorProvider.get(), (TagsDao) tagsDaoProvider.get(), (FavoriteDao) favoriteDaoProvider.get(), (PassportInteractor) passportInteractorProvider.get());
    }

    /**
     * Each inject helper sets the listed fields through the type's MembersInjector and returns the
     * same instance, which must already exist; fields it does not list are left alone. Values read
     * from scoped providers are shared across screens, while those built by the helpers above are
     * new for every injection.
     */
    private ActivationTicketDialogFragment injectActivationTicketDialogFragment(
        ActivationTicketDialogFragment instance) {
      ActivationTicketDialogFragment_MembersInjector.injectRecognitionRouterHelper(instance, (RecognitionRouterHelper) recognitionRouterHelperProvider.get());
      ActivationTicketDialogFragment_MembersInjector.injectActivationTicketDialogViewModelFactory(instance, activationTicketDialogViewModelFactory());
      return instance;
    }

    private AeroexpressCardFragment injectAeroexpressCardFragment(
        AeroexpressCardFragment instance) {
      AeroexpressCardFragment_MembersInjector.injectViewModelFactory(instance, aeroexpressCardViewModelFactory());
      return instance;
    }

    private AlarmPermissionDialogFragment injectAlarmPermissionDialogFragment(
        AlarmPermissionDialogFragment instance) {
      AlarmPermissionDialogFragment_MembersInjector.injectReminderInteractor(instance, (ReminderInteractor) reminderInteractorProvider.get());
      return instance;
    }

    private AskForFullscreenNotificationPermissionDialog injectAskForFullscreenNotificationPermissionDialog(
        AskForFullscreenNotificationPermissionDialog instance) {
      AskForFullscreenNotificationPermissionDialog_MembersInjector.injectNotificationHelper(instance, (NotificationHelper) notificationHelperProvider.get());
      return instance;
    }

    /**
     * Sets three zone-related DAOs and the station interactor, all shared singletons, so the
     * worker writes to the same tables the zone screens read.
     */
    private AssetsWorker injectAssetsWorker(AssetsWorker instance) {
      AssetsWorker_MembersInjector.injectZoneDao(instance, (ZoneDao) zoneDaoProvider.get());
      AssetsWorker_MembersInjector.injectSettlementsDao(instance, (SettlementsDao) settlementsDaoProvider.get());
      AssetsWorker_MembersInjector.injectZonesSettlementsDao(instance, (ZonesSettlementsDao) zonesSettlementsDaoProvider.get());
      AssetsWorker_MembersInjector.injectStationInteractor(instance, (StationInteractor) stationInteractorProvider.get());
      return instance;
    }

    private DateSelectActivity injectDateSelectActivity(DateSelectActivity instance) {
      DateSelectActivity_MembersInjector.injectViewModelFactory(instance, (DateSelectViewModel.Factory) dateSelectViewModelFactoryProvider.get());
      return instance;
    }

    private DirectionSelectActivity injectDirectionSelectActivity(DirectionSelectActivity instance) {
      DirectionSelectActivity_MembersInjector.injectViewModelFactory(instance, (DirectionSelectViewModelFactory) directionSelectViewModelFactoryProvider.get());
      return instance;
    }

    private FavoriteWidgetFactory injectFavoriteWidgetFactory(FavoriteWidgetFactory instance) {
      // The update trigger is the same singleton getWidgetUpdateTrigger returns.
      FavoriteWidgetFactory_MembersInjector.injectUpdateTrigger(instance, (WidgetUpdateTrigger) widgetUpdateTriggerProvider.get());
      FavoriteWidgetFactory_MembersInjector.injectPassportInteractor(instance, (PassportInteractor) passportInteractorProvider.get());
      return instance;
    }

    private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
      FavoritesFragment_MembersInjector.injectViewModelFactory(instance, (FavoritesViewModelFactory) favoritesViewModelFactoryProvider.get());
      // The contextual mode is the same singleton MainActivity receives.
      FavoritesFragment_MembersInjector.injectContextualMode(instance, (ContextualMode) contextualModeProvider.get());
      return instance;
    }

    private HandleOrderFragment injectHandleOrderFragment(HandleOrderFragment instance) {
      HandleOrderFragment_MembersInjector.injectViewModelFactory(instance, (HandleOrderViewModelFactory) handleOrderViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Sets five fields; the view model factory, alarm sender, passport, debug features and
     * contextual mode are all shared singletons.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectViewModelFactory(instance, (MainViewModelFactory) mainViewModelFactoryProvider.get());
      MainActivity_MembersInjector.injectAlarmManagerSender(instance, (AlarmManagerSender) alarmManagerSenderProvider.get());
      MainActivity_MembersInjector.injectPassportInteractor(instance, (PassportInteractor) passportInteractorProvider.get());
      MainActivity_MembersInjector.injectDebugFeatureManager(instance, (DebugFeatureManagerImpl) debugFeatureManagerImplProvider.get());
      MainActivity_MembersInjector.injectContextualMode(instance, (ContextualMode) contextualModeProvider.get());
      return instance;
    }

    private MarkersDialogFragment injectMarkersDialogFragment(MarkersDialogFragment instance) {
      MarkersDialogFragment_MembersInjector.injectExternalDeepLinkHelper(instance, (ExternalDeepLinkHelper) externalDeepLinkHelperProvider.get());
      return instance;
    }

    /**
     * Sets nine fields, all from scoped providers, so the fragment shares its preferences bus and
     * zone manager with the other screens.
     */
    private PreferencesFragment injectPreferencesFragment(PreferencesFragment instance) {
      PreferencesFragment_MembersInjector.injectDebugFeatureManager(instance, (DebugFeatureManagerImpl) debugFeatureManagerImplProvider.get());
      PreferencesFragment_MembersInjector.injectPassportInteractor(instance, (PassportInteractor) passportInteractorProvider.get());
      PreferencesFragment_MembersInjector.injectPreferencesViewModelFactory(instance, (PreferencesViewModelFactory) preferencesViewModelFactoryProvider.get());
      PreferencesFragment_MembersInjector.injectPassportViewModelFactory(instance, (PassportViewModelFactory) passportViewModelFactoryProvider.get());
      PreferencesFragment_MembersInjector.injectPreferencesBus(instance, (PreferencesBus) preferencesBusProvider.get());
      PreferencesFragment_MembersInjector.injectZoneManager(instance, (ZoneManager) zoneManagerProvider.get());
      PreferencesFragment_MembersInjector.injectRecognitionRouterHelper(instance, (RecognitionRouterHelper) recognitionRouterHelperProvider.get());
      PreferencesFragment_MembersInjector.injectNotificationHelper(instance, (NotificationHelper) notificationHelperProvider.get());
      PreferencesFragment_MembersInjector.injectNotificationRouter(instance, (NotificationRouter) notificationRouterProvider.get());
      return instance;
    }

    private PurchaseErrorDialogFragment injectPurchaseErrorDialogFragment(
        PurchaseErrorDialogFragment instance) {
      // Each injection builds a new view model factory over the shared feedback helper.
      PurchaseErrorDialogFragment_MembersInjector.injectViewModelFactory(instance, purchaseErrorDialogViewModelFactory());
      return instance;
    }

    private RaspDebugMenuFragment injectRaspDebugMenuFragment(RaspDebugMenuFragment instance) {
      RaspDebugMenuFragment_MembersInjector.injectViewModelFactory(instance, (RaspDebugMenuViewModelFactory) raspDebugMenuViewModelFactoryProvider.get());
      return instance;
    }

    private SellingPartnerFragment injectSellingPartnerFragment(SellingPartnerFragment instance) {
      SellingPartnerFragment_MembersInjector.injectViewModelFactory(instance, sellingPartnerViewModelFactory());
      return instance;
    }

    private SimpleTicketCardFragment injectSimpleTicketCardFragment(
        SimpleTicketCardFragment instance) {
      SimpleTicketCardFragment_MembersInjector.injectViewModelFactory(instance, simpleTicketCardViewModelFactory());
      return instance;
    }

    private SmartRateDialogFragment injectSmartRateDialogFragment(
        SmartRateDialogFragment instance) {
      SmartRateDialogFragment_MembersInjector.injectViewModelFactory(instance, smartRateViewModelFactory());
      return instance;
    }

    /**
     * Sets the passport, zone manager, ticket polling manager and debug features; resolving the
     * polling manager here may be the first use that builds the purchase chain.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectPassportInteractor(instance, (PassportInteractor) passportInteractorProvider.get());
      SplashActivity_MembersInjector.injectZoneManager(instance, (ZoneManager) zoneManagerProvider.get());
      SplashActivity_MembersInjector.injectTicketPollingManager(instance, (TicketPollingManager) ticketPollingManagerProvider.get());
      SplashActivity_MembersInjector.injectDebugFeatureManager(instance, (DebugFeatureManager) debugFeatureManagerImplProvider.get());
      return instance;
    }

    private StationInfoActivity injectStationInfoActivity(StationInfoActivity instance) {
      StationInfoActivity_MembersInjector.injectViewModelFactory(instance, (StationInfoViewModelFactory) stationInfoViewModelFactoryProvider.get());
      StationInfoActivity_MembersInjector.injectDeepLinkHelper(instance, (ExternalDeepLinkHelper) externalDeepLinkHelperProvider.get());
      return instance;
    }

    private StationSuggestActivity injectStationSuggestActivity(StationSuggestActivity instance) {
      // The suggest view model factory is new per injection and builds both suggest interactors;
      // the zone manager and permission helper are shared.
      StationSuggestActivity_MembersInjector.injectViewModelFactory(instance, stationSuggestViewModelFactory());
      StationSuggestActivity_MembersInjector.injectZoneManager(instance, (ZoneManager) zoneManagerProvider.get());
      StationSuggestActivity_MembersInjector.injectPermissionHelper(instance, (PermissionHelper) permissionHelperProvider.get());
      return instance;
    }

    private StationTimetableFragment injectStationTimetableFragment(
        StationTimetableFragment instance) {
      StationTimetableFragment_MembersInjector.injectViewModelFactory(instance, (TimetableViewModelFactory) timetableViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Sets ten fields, all from scoped providers, including the Retrofit factory itself.
     */
    private SuburbsTripSearchFragment injectSuburbsTripSearchFragment(
        SuburbsTripSearchFragment instance) {
      SuburbsTripSearchFragment_MembersInjector.injectSearchViewModelFactory(instance, (SearchViewModelFactory) searchViewModelFactoryProvider.get());
      SuburbsTripSearchFragment_MembersInjector.injectPassportInteractor(instance, (PassportInteractor) passportInteractorProvider.get());
      SuburbsTripSearchFragment_MembersInjector.injectZoneManager(instance, (ZoneManager) zoneManagerProvider.get());
      SuburbsTripSearchFragment_MembersInjector.injectNotificationRouter(instance, (NotificationRouter) notificationRouterProvider.get());
      SuburbsTripSearchFragment_MembersInjector.injectTipsManager(instance, (TipsManager) tipsManagerProvider.get());
      SuburbsTripSearchFragment_MembersInjector.injectServerSettingsInteractor(instance, (ServerSettingsInteractor) serverSettingsInteractorProvider.get());
      SuburbsTripSearchFragment_MembersInjector.injectTeaserInteractor(instance, (TeaserInteractor) teaserInteractorProvider.get());
      SuburbsTripSearchFragment_MembersInjector.injectDebugFeatureManager(instance, (DebugFeatureManagerImpl) debugFeatureManagerImplProvider.get());
      SuburbsTripSearchFragment_MembersInjector.injectCredistoryManager(instance, (CredistoryManager) credistoryManagerProvider.get());
      SuburbsTripSearchFragment_MembersInjector.injectRetrofitFactory(instance, (RetrofitFactory) retrofitFactoryProvider.get());
      return instance;
    }

    /**
     * The tags DAO, Retrofit factory and analytics info are shared singletons.
     */
    private TagsUpdateWorker injectTagsUpdateWorker(TagsUpdateWorker instance) {
      TagsUpdateWorker_MembersInjector.injectTagsDao(instance, (TagsDao) tagsDaoProvider.get());
      TagsUpdateWorker_MembersInjector.injectRetrofitFactory(instance, (RetrofitFactory) retrofitFactoryProvider.get());
      TagsUpdateWorker_MembersInjector.injectAppInfo(instance, (AnalyticsAppInfo) analyticsAppInfoProvider.get());
      return instance;
    }

    private TariffsFragment injectTariffsFragment(TariffsFragment instance) {
      TariffsFragment_MembersInjector.injectViewModelFactory(instance, (TariffsViewModelFactory) tariffsViewModelFactoryProvider.get());
      return instance;
    }

    private TicketListDialogFragment injectTicketListDialogFragment(
        TicketListDialogFragment instance) {
      TicketListDialogFragment_MembersInjector.injectViewModelFactory(instance, ticketListViewModelFactory());
      return instance;
    }

    private TicketsFragment injectTicketsFragment(TicketsFragment instance) {
      // Builds its own bought ticket factory; TicketsPageFragment builds a separate one, so the
      // two do not share a factory object.
      TicketsFragment_MembersInjector.injectTicketFactory(instance, boughtTicketViewModelFactory());
      return instance;
    }

    private TicketsPageFragment injectTicketsPageFragment(TicketsPageFragment instance) {
      TicketsPageFragment_MembersInjector.injectViewModelFactory(instance, boughtTicketViewModelFactory());
      TicketsPageFragment_MembersInjector.injectRecognitionRouterHelper(instance, (RecognitionRouterHelper) recognitionRouterHelperProvider.get());
      TicketsPageFragment_MembersInjector.injectDebugFeatureManager(instance, (DebugFeatureManagerImpl) debugFeatureManagerImplProvider.get());
      return instance;
    }

    private TrainsTripSearchFragment injectTrainsTripSearchFragment(
        TrainsTripSearchFragment instance) {
      TrainsTripSearchFragment_MembersInjector.injectViewModelFactory(instance, (TrainTripSearchViewModel.Factory) trainTripSearchViewModelFactoryProvider.get());
      return instance;
    }

    private TrainsWebViewActivity injectTrainsWebViewActivity(TrainsWebViewActivity instance) {
      TrainsWebViewActivity_MembersInjector.injectViewModelFactory(instance, (TrainsWebViewActivityViewModel.Factory) trainsWebViewActivityViewModelFactoryProvider.get());
      return instance;
    }

    private TrainsWebViewFragment injectTrainsWebViewFragment(TrainsWebViewFragment instance) {
      // The view model factory is the Impl's single object, while the web view controller is new
      // per injection.
      TrainsWebViewFragment_MembersInjector.injectViewModelFactory(instance, (TrainsWebViewFragmentViewModel.Factory) trainsWebViewFragmentViewModelFactoryProvider.get());
      TrainsWebViewFragment_MembersInjector.injectWebViewController(instance, trainsWebViewController());
      return instance;
    }

    private TripActionDialogFragment injectTripActionDialogFragment(
        TripActionDialogFragment instance) {
      TripActionDialogFragment_MembersInjector.injectViewModelFactory(instance, tripActionDialogViewModelFactory());
      TripActionDialogFragment_MembersInjector.injectNotificationRouter(instance, (NotificationRouter) notificationRouterProvider.get());
      return instance;
    }

    private TripSearchFragment injectTripSearchFragment(TripSearchFragment instance) {
      TripSearchFragment_MembersInjector.injectViewModelFactory(instance, (TripSearchViewModel.Factory) tripSearchViewModelFactoryProvider.get());
      return instance;
    }

    private TripThreadActivity injectTripThreadActivity(TripThreadActivity instance) {
      TripThreadActivity_MembersInjector.injectAlarmManagerSender(instance, (AlarmManagerSender) alarmManagerSenderProvider.get());
      TripThreadActivity_MembersInjector.injectZoneManager(instance, (ZoneManager) zoneManagerProvider.get());
      TripThreadActivity_MembersInjector.injectNotificationRouter(instance, (NotificationRouter) notificationRouterProvider.get());
      TripThreadActivity_MembersInjector.injectDebugFeatureManager(instance, (DebugFeatureManagerImpl) debugFeatureManagerImplProvider.get());
      TripThreadActivity_MembersInjector.injectCredistoryManager(instance, (CredistoryManager) credistoryManagerProvider.get());
      TripThreadActivity_MembersInjector.injectDeepLinkHelper(instance, (ExternalDeepLinkHelper) externalDeepLinkHelperProvider.get());
      TripThreadActivity_MembersInjector.injectAnalyticsAppInfo(instance, (AnalyticsAppInfo) analyticsAppInfoProvider.get());
      // Passes get() uncast, since the injector accepts whatever the scoped trip thread factory
      // provider returns.
      TripThreadActivity_MembersInjector.injectViewModelFactory(instance, tripThreadViewModelFactoryProvider.get());
      return instance;
    }

    private UpdateFavoritesWorker injectUpdateFavoritesWorker(UpdateFavoritesWorker instance) {
      // Builds a new executor per worker injection; the notification helper is shared.
      UpdateFavoritesWorker_MembersInjector.injectExecutor(instance, updateFavoriteExecutor());
      UpdateFavoritesWorker_MembersInjector.injectNotificationHelper(instance, (NotificationHelper) notificationHelperProvider.get());
      return instance;
    }

    private UpdateStationsMarkersWorker injectUpdateStationsMarkersWorker(
        UpdateStationsMarkersWorker instance) {
      UpdateStationsMarkersWorker_MembersInjector.injectMarkerDao(instance, (MarkerDao) markerDaoProvider.get());
      UpdateStationsMarkersWorker_MembersInjector.injectRetrofitFactory(instance, (RetrofitFactory) retrofitFactoryProvider.get());
      return instance;
    }

    private UpdateStationsWorker injectUpdateStationsWorker(UpdateStationsWorker instance) {
      // Sets the station and station type DAOs, server settings and Retrofit factory, all shared
      // singletons.
      UpdateStationsWorker_MembersInjector.injectStationDao(instance, (StationDao) stationDaoProvider.get());
      UpdateStationsWorker_MembersInjector.injectStationTypeDao(instance, (StationTypeDao) stationTypeDaoProvider.get());
      UpdateStationsWorker_MembersInjector.injectServerSettings(instance, (ServerSettingsInteractor) serverSettingsInteractorProvider.get());
      UpdateStationsWorker_MembersInjector.injectRetrofitFactory(instance, (RetrofitFactory) retrofitFactoryProvider.get());
      return instance;
    }

    private UpdateZonesWorker injectUpdateZonesWorker(UpdateZonesWorker instance) {
      // Sets four DAOs, server settings and the Retrofit factory, all shared singletons.
      UpdateZonesWorker_MembersInjector.injectZoneDao(instance, (ZoneDao) zoneDaoProvider.get());
      UpdateZonesWorker_MembersInjector.injectSettlementsDao(instance, (SettlementsDao) settlementsDaoProvider.get());
      UpdateZonesWorker_MembersInjector.injectZonesSettlementsDao(instance, (ZonesSettlementsDao) zonesSettlementsDaoProvider.get());
      UpdateZonesWorker_MembersInjector.injectStationDao(instance, (StationDao) stationDaoProvider.get());
      UpdateZonesWorker_MembersInjector.injectServerSettings(instance, (ServerSettingsInteractor) serverSettingsInteractorProvider.get());
      UpdateZonesWorker_MembersInjector.injectRetrofitFactory(instance, (RetrofitFactory) retrofitFactoryProvider.get());
      return instance;
    }

    private ValidatorTicketCardFragment injectValidatorTicketCardFragment(
        ValidatorTicketCardFragment instance) {
      // A new validator card factory per injection, with the shared recognition router helper.
      ValidatorTicketCardFragment_MembersInjector.injectViewModelFactory(instance, validatorTicketCardViewModelFactory());
      ValidatorTicketCardFragment_MembersInjector.injectRecognitionRouterHelper(instance, (RecognitionRouterHelper) recognitionRouterHelperProvider.get());
      return instance;
    }

    private WebViewFragment injectWebViewFragment(WebViewFragment instance) {
      // Each fragment gets a newly built standalone web view controller.
      WebViewFragment_MembersInjector.injectWebViewController(instance, standaloneWebViewController());
      return instance;
    }

    private WidgetPreferencesFragment injectWidgetPreferencesFragment(
        WidgetPreferencesFragment instance) {
      WidgetPreferencesFragment_MembersInjector.injectViewModelFactory(instance, (WidgetPreferencesViewModelFactory) widgetPreferencesViewModelFactoryProvider.get());
      return instance;
    }

    private ZoneSelectActivity injectZoneSelectActivity(ZoneSelectActivity instance) {
      // The view model factory and zone manager are both shared singletons.
      ZoneSelectActivity_MembersInjector.injectViewModelFactory(instance, (ZoneSelectViewModelFactory) zoneSelectViewModelFactoryProvider.get());
      ZoneSelectActivity_MembersInjector.injectZoneManager(instance, (ZoneManager) zoneManagerProvider.get());
      return instance;
    }

    /**
     * This and the following overrides make up ApplicationComponent; each inject override
     * delegates to its helper and discards the returned instance.
     */
    @Override
    public void inject(UpdateZonesWorker worker) {
      injectUpdateZonesWorker(worker);
    }

    @Override
    public RingerConfigListDialogViewModelFactory getRingerConfigListDialogViewModelFactory() {
      return new RingerConfigListDialogViewModelFactory(reminderRingerConfigInteractorProvider, reminderInteractorProvider);
    }

    @Override
    public void inject(DateSelectActivity activity) {
      injectDateSelectActivity(activity);
    }

    @Override
    public void inject(FavoriteWidgetFactory factory) {
      injectFavoriteWidgetFactory(factory);
    }

    @Override
    public DriveAppInteractor getDriveAppInteractor() {
      return (DriveAppInteractor) driveAppInteractorProvider.get();
    }

    @Override
    public ExportHostProvider getExportHostProvider() {
      return (ExportHostProvider) exportHostProvider.get();
    }

    @Override
    public SuburbanAppHostProvider getSuburbanAppHostProvider() {
      return (SuburbanAppHostProvider) suburbanAppHostProvider.get();
    }

    @Override
    public void inject(SmartRateDialogFragment fragment) {
      injectSmartRateDialogFragment(fragment);
    }

    @Override
    public void inject(StationInfoActivity activity) {
      injectStationInfoActivity(activity);
    }

    @Override
    public void inject(StationThreadBaseRecyclerAdapter adapter) {}

    @Override
    public void inject(RaspDebugMenuFragment fragment) {
      injectRaspDebugMenuFragment(fragment);
    }

    @Override
    public void inject(TariffsFragment fragment) {
      injectTariffsFragment(fragment);
    }

    @Override
    public void inject(HandleOrderFragment fragment) {
      injectHandleOrderFragment(fragment);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(UpdateStationsWorker worker) {
      injectUpdateStationsWorker(worker);
    }

    @Override
    public void inject(AssetsWorker worker) {
      injectAssetsWorker(worker);
    }

    @Override
    public WidgetUpdateTrigger getWidgetUpdateTrigger() {
      return (WidgetUpdateTrigger) widgetUpdateTriggerProvider.get();
    }

    @Override
    public AlarmManagerSender getAlarmManagerSender() {
      return (AlarmManagerSender) alarmManagerSenderProvider.get();
    }

    @Override
    public void inject(StationSuggestActivity activity) {
      injectStationSuggestActivity(activity);
    }

    @Override
    public DriveRetrofitProvider getDriveRetrofitProvider() {
      return (DriveRetrofitProvider) driveRetrofitProvider.get();
    }

    @Override
    public void inject(ZoneSelectActivity activity) {
      injectZoneSelectActivity(activity);
    }

    @Override
    public void inject(TariffsDialogFragment fragment) {}

    @Override
    public void inject(TripThreadActivity activity) {
      injectTripThreadActivity(activity);
    }

    @Override
    public ReminderInteractor getReminderInteractor() {
      return (ReminderInteractor) reminderInteractorProvider.get();
    }

    @Override
    public void inject(ValidatorTicketCardFragment fragment) {
      injectValidatorTicketCardFragment(fragment);
    }

    @Override
    public void inject(TicketsFragment fragment) {
      injectTicketsFragment(fragment);
    }

    @Override
    public TipsManager getTipsManager() {
      return (TipsManager) tipsManagerProvider.get();
    }

    @Override
    public void inject(TrainsWebViewFragment fragment) {
      injectTrainsWebViewFragment(fragment);
    }

    @Override
    public AppViewModel getAppViewModel() {
      return (AppViewModel) appViewModelProvider.get();
    }

    @Override
    public void inject(SuburbsTripSearchFragment fragment) {
      injectSuburbsTripSearchFragment(fragment);
    }

    @Override
    public void inject(StationTimetableFragment fragment) {
      injectStationTimetableFragment(fragment);
    }

    @Override
    public DefaultS3ApiHostProvider getDefaultS3ApiHostProvider() {
      return (DefaultS3ApiHostProvider) s3ApiHostProvider.get();
    }

    @Override
    public DefaultInfoCenterHostProvider getDefaultInfoCenterHostProvider() {
      return (DefaultInfoCenterHostProvider) infoCenterHostProvider.get();
    }

    @Override
    public DataSyncInteractor getDataSyncInteractor() {
      return (DataSyncInteractor) dataSyncInteractorProvider.get();
    }

    @Override
    public void inject(TripActionDialogFragment fragment) {
      injectTripActionDialogFragment(fragment);
    }

    /**
     * Sets four fields: a new view model factory holding the notification helper and passport
     * providers, the shared notification router, a new passport helper and a new state informer.
     */
    @Override
    public void inject(FavoriteAddWithSubscriptionDialogFragment fragment) {
      FavoriteAddWithSubscriptionDialogFragment_MembersInjector.injectViewModelFactory(fragment, new FavoriteAddWithNotificationDialogViewModelFactory(notificationHelperProvider, passportInteractorProvider));
      FavoriteAddWithSubscriptionDialogFragment_MembersInjector.injectRouter(fragment, (NotificationRouter) notificationRouterProvider.get());
      // A new passport helper per injection, built on the shared context and passport interactor.
      FavoriteAddWithSubscriptionDialogFragment_MembersInjector.injectPassportHelper(fragment, PassportHelper_Factory.newInstance((Context) applicationContextProvider.get(), (PassportInteractor) passportInteractorProvider.get()));
      FavoriteAddWithSubscriptionDialogFragment_MembersInjector.injectStateInformer(fragment, SubscriptionStateInformer_Factory.newInstance());
    }

    @Override
    public void inject(SubscribeNotificationsFormFragment fragment) {
      // A new view model factory per injection, built from the resolved subscription interactor,
      // passport, SUP login interactor and tips manager, all shared singletons.
      SubscribeNotificationsFormFragment_MembersInjector.injectViewModelFactory(fragment, SubscribeNotificationsViewModelFactory_Factory.newInstance((SubscribeNotificationsInteractor) subscribeNotificationsInteractorProvider.get(), (PassportInteractor) passportInteractorProvider.get(), (SupUserLoginInteractor) supUserLoginInteractorProvider.get(), (TipsManager) tipsManagerProvider.get()));
      // The helper caches departure times, so each fragment gets its own.
      SubscribeNotificationsFormFragment_MembersInjector.injectIntervalTrainsHelper(fragment, new IntervalTrainsHelper((Context) applicationContextProvider.get()));
      SubscribeNotificationsFormFragment_MembersInjector.injectPassportInteractor(fragment, (PassportInteractor) passportInteractorProvider.get());
      SubscribeNotificationsFormFragment_MembersInjector.injectAnalyticsAppInfo(fragment, (AnalyticsAppInfo) analyticsAppInfoProvider.get());
      // Each injection builds a separate state informer instance.
      SubscribeNotificationsFormFragment_MembersInjector.injectSubscriptionStateInformer(fragment, SubscriptionStateInformer_Factory.newInstance());
    }

    @Override
    public void inject(ScheduleChangesFragment fragment) {
      // A new view model factory per fragment, since setPoints stores the fragment's points in it.
      ScheduleChangesFragment_MembersInjector.injectViewModelFactory(fragment, ScheduleChangesViewModelFactory_Factory.newScheduleChangesViewModelFactory((ScheduledChangesInteractor) scheduledChangesInteractorProvider.get(), (PassportInteractor) passportInteractorProvider.get(), (StationInteractor) stationInteractorProvider.get(), SubscribeNotificationsUtil_Factory.newInstance(), (ScheduleChangeDao) scheduleChangeDaoProvider.get()));
      // The same passport singleton already handed to the view model factory above.
      ScheduleChangesFragment_MembersInjector.injectPassportInteractor(fragment, (PassportInteractor) passportInteractorProvider.get());
    }

    @Override
    public void inject(FavoriteSubscriptionDialogFragment fragment) {
      // A new factory with no dependencies per injection.
      FavoriteSubscriptionDialogFragment_MembersInjector.injectViewModelFactory(fragment, new FavoriteSubscriptionDialogViewModelFactory());
    }

    @Override
    public RingerConfigEditViewModelFactory getRingerConfigEditViewModelFactory() {
      return new RingerConfigEditViewModelFactory(reminderRingerConfigInteractorProvider);
    }

    @Override
    public RecognitionComponent createRecognitionComponent(RecognitionModule recognitionModule) {
      Preconditions.checkNotNull(recognitionModule);
      return new RecognitionComponentImpl(self, recognitionModule);
    }

    @Override
    public void inject(TrainsTripSearchFragment fragment) {
      injectTrainsTripSearchFragment(fragment);
    }

    @Override
    public PassportInteractor getPassportInteractor() {
      return (PassportInteractor) passportInteractorProvider.get();
    }

    @Override
    public TimePickerDialogViewModelFactory getTimePickerDialogViewModelFactory() {
      return new TimePickerDialogViewModelFactory();
    }

    @Override
    public PaymentComponent createPaymentComponent(PaymentModule paymentModule) {
      Preconditions.checkNotNull(paymentModule);
      return new PaymentComponentImpl(self, paymentModule);
    }

    @Override
    public void inject(MarkersDialogFragment fragment) {
      injectMarkersDialogFragment(fragment);
    }

    @Override
    public TravelCardInteractor getTravelCardInteractor() {
      // Unscoped: each call builds a new interactor over a new OCR repository and its own
      // Retrofit client.
      return new TravelCardInteractor(new OcrRemoteRepository(new OcrRetrofitProvider().createRetrofit().create(OcrApiService.class)));
    }

    @Override
    public NotificationHelper getNotificationHelper() {
      return (NotificationHelper) notificationHelperProvider.get();
    }

    @Override
    public void inject(PurchaseErrorDialogFragment fragment) {
      injectPurchaseErrorDialogFragment(fragment);
    }

    @Override
    public void inject(WebViewFragment fragment) {
      injectWebViewFragment(fragment);
    }

    @Override
    public void inject(ActivationTicketDialogFragment fragment) {
      injectActivationTicketDialogFragment(fragment);
    }

    @Override
    public void inject(AeroexpressCardFragment fragment) {
      injectAeroexpressCardFragment(fragment);
    }

    @Override
    public void inject(DirectionSelectActivity activity) {
      injectDirectionSelectActivity(activity);
    }

    @Override
    public DefaultSellingHostProvider getDefaultSellingHostProvider() {
      return (DefaultSellingHostProvider) aeroexpressHostProvider.get();
    }

    @Override
    public void inject(UpdateStationsMarkersWorker worker) {
      injectUpdateStationsMarkersWorker(worker);
    }

    @Override
    public void inject(TicketListDialogFragment fragment) {
      injectTicketListDialogFragment(fragment);
    }

    @Override
    public TripInfoComponent createTripInfoComponent(TripInfoModule tripInfoModule) {
      Preconditions.checkNotNull(tripInfoModule);
      return new TripInfoComponentImpl(self, tripInfoModule);
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    @Override
    public void inject(TripSearchFragment fragment) {
      injectTripSearchFragment(fragment);
    }

    @Override
    public void inject(FavoritesFragment fragment) {
      injectFavoritesFragment(fragment);
    }

    @Override
    public AlarmClockComponent createAlarmClockComponent(AlarmClockModule alarmClockModule) {
      Preconditions.checkNotNull(alarmClockModule);
      return new AlarmClockComponentImpl(self, alarmClockModule);
    }

    @Override
    public void inject(TagsUpdateWorker worker) {
      injectTagsUpdateWorker(worker);
    }

    @Override
    public DefaultSupHostProvider getDefaultSupHostProvider() {
      return (DefaultSupHostProvider) supHostProvider.get();
    }

    @Override
    public void inject(SimpleTicketCardFragment fragment) {
      injectSimpleTicketCardFragment(fragment);
    }

    @Override
    public void inject(SellingPartnerFragment fragment) {
      injectSellingPartnerFragment(fragment);
    }

    @Override
    public void inject(TicketsPageFragment fragment) {
      injectTicketsPageFragment(fragment);
    }

    @Override
    public WidgetPrefContainerViewModelFactory getWidgetPrefContainerViewModelFactory() {
      return new WidgetPrefContainerViewModelFactory(widgetPreferencesInteractorProvider);
    }

    @Override
    public void inject(WidgetPreferencesFragment fragment) {
      injectWidgetPreferencesFragment(fragment);
    }

    @Override
    public void inject(TrainsWebViewActivity activity) {
      injectTrainsWebViewActivity(activity);
    }

    @Override
    public void inject(AlarmPermissionDialogFragment fragment) {
      injectAlarmPermissionDialogFragment(fragment);
    }

    @Override
    public AlarmClockListDialogViewModelFactory getAlarmClockListDialogViewModelFactory() {
      return new AlarmClockListDialogViewModelFactory(reminderInteractorProvider, stationInteractorProvider);
    }

    @Override
    public void inject(PreferencesFragment fragment) {
      injectPreferencesFragment(fragment);
    }

    @Override
    public ZoneManager getZoneManager() {
      return (ZoneManager) zoneManagerProvider.get();
    }

    @Override
    public GeneralAppInfo getGeneralAppInfo() {
      return (GeneralAppInfo) generalAppInfoProvider.get();
    }

    @Override
    public AlarmClockListViewModelFactory getAlarmClockListViewModelFactory() {
      return new AlarmClockListViewModelFactory(reminderInteractorProvider);
    }

    @Override
    public AlarmManager getAlarmManager() {
      return (AlarmManager) alarmManagerProvider.get();
    }

    @Override
    public ReminderRingerConfigInteractor getReminderRingerConfigInteractor() {
      return (ReminderRingerConfigInteractor) reminderRingerConfigInteractorProvider.get();
    }

    @Override
    public void inject(AskForFullscreenNotificationPermissionDialog dialog) {
      injectAskForFullscreenNotificationPermissionDialog(dialog);
    }

    @Override
    public void inject(UpdateFavoritesWorker worker) {
      injectUpdateFavoritesWorker(worker);
    }
  }
}
