/*
 * Declares the app-wide entry points into the dependency graph as three kinds of method. Each void
 * inject method takes an object built outside the graph, such as an activity, fragment, dialog,
 * worker, recycler adapter or widget factory, and fills its injectable members. Each no-argument
 * getter hands out one dependency to code that is not injected. Each create…Component method takes
 * a module instance and returns a child component that extends this graph with that module's
 * bindings.
 */
package ru.yandex.rasp.dagger;

import ru.yandex.rasp.ui.subscribeNotifications.FavoriteAddWithSubscriptionDialogFragment;
import ru.yandex.rasp.ui.subscribeNotifications.FavoriteSubscriptionDialogFragment;
import ru.yandex.rasp.ui.subscribeNotifications.SubscribeNotificationsFormFragment;
import android.app.AlarmManager;

import ru.yandex.rasp.AppViewModel;
import ru.yandex.rasp.adapter.main.timetable.StationThreadBaseRecyclerAdapter;
import ru.yandex.rasp.api.drive.DriveRetrofitProvider;
import ru.yandex.rasp.api.workers.AssetsWorker;
import ru.yandex.rasp.api.workers.TagsUpdateWorker;
import ru.yandex.rasp.api.workers.UpdateFavoritesWorker;
import ru.yandex.rasp.api.workers.UpdateStationsMarkersWorker;
import ru.yandex.rasp.api.workers.UpdateStationsWorker;
import ru.yandex.rasp.api.workers.UpdateZonesWorker;
import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo;
import ru.yandex.rasp.dagger.tripinfo.TripInfoComponent;
import ru.yandex.rasp.dagger.tripinfo.TripInfoModule;
import ru.yandex.rasp.datasync.DataSyncInteractor;
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.TripSearchFragment;
import ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.TrainsTripSearchFragment;
import ru.yandex.rasp.feature.verticals.trains.webview.activity.TrainsWebViewActivity;
import ru.yandex.rasp.feature.verticals.trains.webview.fragment.TrainsWebViewFragment;
import ru.yandex.rasp.feature.webview.standalone.WebViewFragment;
import ru.yandex.rasp.interactors.DriveAppInteractor;
import ru.yandex.rasp.interactors.ReminderInteractor;
import ru.yandex.rasp.interactors.ReminderRingerConfigInteractor;
import ru.yandex.rasp.interactors.WidgetPrefContainerViewModelFactory;
import ru.yandex.rasp.interactors.TravelCardInteractor;
import ru.yandex.rasp.network.DefaultInfoCenterHostProvider;
import ru.yandex.rasp.network.DefaultS3ApiHostProvider;
import ru.yandex.rasp.network.DefaultSellingHostProvider;
import ru.yandex.rasp.network.DefaultSupHostProvider;
import ru.yandex.rasp.network.ExportHostProvider;
import ru.yandex.rasp.network.SuburbanAppHostProvider;
import ru.yandex.rasp.recognition.RecognitionComponent;
import ru.yandex.rasp.recognition.RecognitionModule;
import ru.yandex.rasp.selling.PaymentComponent;
import ru.yandex.rasp.selling.PaymentModule;
import ru.yandex.rasp.ui.SplashActivity;
import ru.yandex.rasp.ui.aeroexpress.ticket.HandleOrderFragment;
import ru.yandex.rasp.ui.alarmclock.AlarmClockComponent;
import ru.yandex.rasp.ui.alarmclock.AlarmClockListViewModelFactory;
import ru.yandex.rasp.ui.alarmclock.AlarmClockModule;
import ru.yandex.rasp.ui.dialog.AlarmClockListDialogViewModelFactory;
import ru.yandex.rasp.ui.dialog.AlarmPermissionDialogFragment;
import ru.yandex.rasp.ui.dialog.AskForFullscreenNotificationPermissionDialog;
import ru.yandex.rasp.ui.dialog.RingerConfigEditViewModelFactory;
import ru.yandex.rasp.ui.dialog.RingerConfigListDialogViewModelFactory;
import ru.yandex.rasp.ui.dialog.TimePickerDialogViewModelFactory;
import ru.yandex.rasp.ui.info.StationInfoActivity;
import ru.yandex.rasp.ui.main.MainActivity;
import ru.yandex.rasp.ui.main.favorites.FavoritesFragment;
import ru.yandex.rasp.ui.main.search.SuburbsTripSearchFragment;
import ru.yandex.rasp.ui.main.search.TripActionDialogFragment;
import ru.yandex.rasp.ui.schedulechanges.ScheduleChangesFragment;
import ru.yandex.rasp.ui.main.settings.PreferencesFragment;
import ru.yandex.rasp.ui.main.settings.debug.RaspDebugMenuFragment;
import ru.yandex.rasp.ui.main.station.StationTimetableFragment;
import ru.yandex.rasp.ui.main.tickets.TicketsFragment;
import ru.yandex.rasp.ui.main.tickets.TicketsPageFragment;
import ru.yandex.rasp.ui.markers.MarkersDialogFragment;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.ui.search.DateSelectActivity;
import ru.yandex.rasp.ui.search.DirectionSelectActivity;
import ru.yandex.rasp.ui.search.StationSuggestActivity;
import ru.yandex.rasp.ui.tariffs.TariffsDialogFragment;
import ru.yandex.rasp.ui.tariffs.TariffsFragment;
import ru.yandex.rasp.ui.thread.TripThreadActivity;
import ru.yandex.rasp.ui.tickets.ActivationTicketDialogFragment;
import ru.yandex.rasp.ui.tickets.TicketListDialogFragment;
import ru.yandex.rasp.ui.tickets.cards.AeroexpressCardFragment;
import ru.yandex.rasp.ui.tickets.cards.SimpleTicketCardFragment;
import ru.yandex.rasp.ui.tickets.cards.ValidatorTicketCardFragment;
import ru.yandex.rasp.ui.tickets.sellingpartner.SellingPartnerFragment;
import ru.yandex.rasp.ui.view.PurchaseErrorDialogFragment;
import ru.yandex.rasp.ui.view.SmartRateDialogFragment;
import ru.yandex.rasp.ui.widget.WidgetPreferencesFragment;
import ru.yandex.rasp.ui.zones.ZoneSelectActivity;
import ru.yandex.rasp.util.AlarmManagerSender;
import ru.yandex.rasp.util.NotificationHelper;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.widget.FavoriteWidgetFactory;
import ru.yandex.rasp.widget.WidgetUpdateTrigger;

/**
 * Callers must invoke inject on an object after it exists and before it reads its injected fields.
 * For framework-created classes such as activities and fragments, the graph cannot construct them
 * itself, so inject must run early in their lifecycle.
 */
public interface ApplicationComponent {
    /**
     * Getters like this one return whatever the binding produces; whether calls share an instance
     * is decided by the binding, not by the getter.
     */
    TipsManager getTipsManager();

    WidgetUpdateTrigger getWidgetUpdateTrigger();

    /**
     * Fills the splash screen's injected members; Android creates the activity, so injection can
     * only happen after construction.
     */
    void inject(SplashActivity splashActivity);

    void inject(MainActivity mainActivity);

    void inject(StationSuggestActivity stationSuggestActivity);

    /**
     * Exposes ZoneManager to code outside injection; the graph resolves the manager's five
     * dependencies so callers need not.
     */
    ZoneManager getZoneManager();

    void inject(DirectionSelectActivity directionSelectActivity);

    void inject(ZoneSelectActivity zoneSelectActivity);

    void inject(TripThreadActivity tripThreadActivity);

    void inject(StationInfoActivity stationInfoActivity);

    void inject(HandleOrderFragment handleOrderFragment);

    void inject(DateSelectActivity dateSelectActivity);

    void inject(FavoritesFragment favoritesFragment);

    void inject(PreferencesFragment preferencesFragment);

    void inject(SuburbsTripSearchFragment suburbsTripSearchFragment);

    void inject(TripSearchFragment tripSearchFragment);

    void inject(TripActionDialogFragment tripActionDialogFragment);

    void inject(FavoriteAddWithSubscriptionDialogFragment favoriteAddWithSubscriptionDialogFragment);

    void inject(FavoriteSubscriptionDialogFragment favoriteSubscriptionDialogFragment);

    void inject(SubscribeNotificationsFormFragment subscribeNotificationsFormFragment);

    void inject(ScheduleChangesFragment scheduleChangesFragment);

    void inject(TariffsFragment tariffsFragment);

    /**
     * The owning code builds this adapter, not the graph, so it is injected here like a screen.
     */
    void inject(StationThreadBaseRecyclerAdapter stationThreadBaseRecyclerAdapter);

    NotificationHelper getNotificationHelper();

    TravelCardInteractor getTravelCardInteractor();

    /**
     * Each worker class has its own inject overload because members injection works from the
     * declared parameter type: a subclass passed here would only get the members that the declared
     * type has.
     */
    void inject(AssetsWorker assetsWorker);

    void inject(UpdateStationsWorker updateStationsWorker);

    void inject(UpdateFavoritesWorker updateFavoritesWorker);

    void inject(UpdateZonesWorker updateZonesWorker);

    void inject(UpdateStationsMarkersWorker updateStationsMarkersWorker);

    void inject(TagsUpdateWorker tagsUpdateWorker);

    /**
     * Returns a child component built with the given TripInfoModule, so values carried by the
     * module instance join the app-wide bindings; each call gives a separate child.
     */
    TripInfoComponent createTripInfoComponent(TripInfoModule tripInfoModule);

    /**
     * Widget factory objects are instantiated outside the graph, so their fields are filled
     * through this overload.
     */
    void inject(FavoriteWidgetFactory favoriteWidgetFactory);

    /**
     * Returns the application-level AppViewModel for callers that fetch it directly instead of
     * through injection.
     */
    AppViewModel getAppViewModel();

    void inject(TicketsFragment ticketsFragment);

    GeneralAppInfo getGeneralAppInfo();

    void inject(TariffsDialogFragment tariffsDialogFragment);

    void inject(AeroexpressCardFragment aeroexpressCardFragment);

    void inject(SellingPartnerFragment sellingPartnerFragment);

    void inject(TicketListDialogFragment ticketListDialogFragment);

    void inject(ActivationTicketDialogFragment activationTicketDialogFragment);

    void inject(RaspDebugMenuFragment raspDebugMenuFragment);

    void inject(SimpleTicketCardFragment simpleTicketCardFragment);

    void inject(ValidatorTicketCardFragment validatorTicketCardFragment);

    void inject(PurchaseErrorDialogFragment purchaseErrorDialogFragment);

    void inject(TicketsPageFragment ticketsPage);

    /**
     * This and the other view-model factory getters let UI code build view models backed by graph
     * dependencies without being injected itself.
     */
    RingerConfigListDialogViewModelFactory getRingerConfigListDialogViewModelFactory();

    void inject(AlarmPermissionDialogFragment alarmPermissionDialogFragment);

    /**
     * Hands out the android.app.AlarmManager binding to callers outside injection.
     */
    AlarmManager getAlarmManager();

    /**
     * Like createTripInfoComponent, this builds a child graph from the passed AlarmClockModule;
     * the caller holds the returned component.
     */
    AlarmClockComponent createAlarmClockComponent(AlarmClockModule alarmClockModule);

    /**
     * Follows the same pattern for recognition: the module instance passed in supplies the child
     * component's extra bindings.
     */
    RecognitionComponent createRecognitionComponent(RecognitionModule recognitionModule);

    void inject(WebViewFragment webViewFragment);

    /**
     * The host provider getters here and below expose the graph's host provider objects directly.
     */
    DefaultSupHostProvider getDefaultSupHostProvider();

    DefaultS3ApiHostProvider getDefaultS3ApiHostProvider();

    DefaultInfoCenterHostProvider getDefaultInfoCenterHostProvider();

    void inject(SmartRateDialogFragment smartRateDialogFragment);

    void inject(MarkersDialogFragment markersDialogFragment);

    /**
     * Payment gets its own child component, with its extra bindings supplied by the PaymentModule
     * instance given here.
     */
    PaymentComponent createPaymentComponent(PaymentModule paymentModule);

    DataSyncInteractor getDataSyncInteractor();

    PassportInteractor getPassportInteractor();

    void inject(StationTimetableFragment stationTimetableFragment);

    void inject(TrainsTripSearchFragment trainsTripSearchFragment);

    void inject(TrainsWebViewFragment trainsWebViewFragment);

    /**
     * The trains web view activity and its fragment each have an overload, since the framework
     * creates each one and each is injected separately.
     */
    void inject(TrainsWebViewActivity trainsWebViewActivity);

    AlarmManagerSender getAlarmManagerSender();

    TimePickerDialogViewModelFactory getTimePickerDialogViewModelFactory();

    AlarmClockListDialogViewModelFactory getAlarmClockListDialogViewModelFactory();

    AlarmClockListViewModelFactory getAlarmClockListViewModelFactory();

    RingerConfigEditViewModelFactory getRingerConfigEditViewModelFactory();

    WidgetPrefContainerViewModelFactory getWidgetPrefContainerViewModelFactory();

    /**
     * Returns the ReminderInteractor for callers that are not injected.
     */
    ReminderInteractor getReminderInteractor();

    void inject(WidgetPreferencesFragment widgetPreferencesFragment);

    ReminderRingerConfigInteractor getReminderRingerConfigInteractor();

    /**
     * Dialogs get their own overloads too, because the framework can recreate them and injection
     * must then run again on the new instance.
     */
    void inject(AskForFullscreenNotificationPermissionDialog askForFullscreenNotificationPermissionDialog);

    DefaultSellingHostProvider getDefaultSellingHostProvider();

    ExportHostProvider getExportHostProvider();

    SuburbanAppHostProvider getSuburbanAppHostProvider();

    DriveAppInteractor getDriveAppInteractor();

    /**
     * Like every getter, this needs a DriveRetrofitProvider binding in the graph, or the component
     * fails to build.
     */
    DriveRetrofitProvider getDriveRetrofitProvider();
}
