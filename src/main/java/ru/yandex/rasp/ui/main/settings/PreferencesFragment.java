/*
 * Settings screen that restores each saved preference from Prefs into its bound view and sends
 * user changes to Prefs, analytics and, for some settings, PreferencesBus or background workers.
 * Every save path first checks isScreenActive(), which needs the fragment resumed and the
 * preferences tab selected in MainActivity, so restores and events on a hidden tab write nothing.
 * The profile block is driven by PassportInteractor and a fragment-scoped PassportViewModel: login
 * goes through startActivityForResult and onActivityResult, and logout goes through the launcher
 * registered in onViewCreated. PreferencesViewModel LiveData drives the widget button, zone
 * subtitle, feedback progress, drive-ads row, logout reset and the payment banner.
 */
package ru.yandex.rasp.ui.main.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yandex.fintechsdk.flows.payment.kit.api.PaymentKit;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportAccount;
import com.yandex.passport.api.PassportLoginResult;
import com.yandex.passport.api.PassportLogoutResult;
import com.yandex.passport.api.PassportUid;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.api.workers.TagsUpdateWorker;
import ru.yandex.rasp.api.workers.UpdateFavoritesWorker;
import ru.yandex.rasp.base.ui.RequestFragment;
import ru.yandex.rasp.data.model.Zone;
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.model.FeedbackData;
import ru.yandex.rasp.navigation.NotificationRouter;
import ru.yandex.rasp.navigation.RecognitionRouterHelper;
import ru.yandex.rasp.ui.about.AboutActivity;
import ru.yandex.rasp.ui.alarmclock.AlarmClockListActivity;
import ru.yandex.rasp.ui.dialogs.AppThemeInfoDialogFragment;
import ru.yandex.rasp.ui.main.MainActivity;
import ru.yandex.rasp.ui.main.view.PreferenceAppThemeView;
import ru.yandex.rasp.ui.main.view.PreferenceFilterByExpressView;
import ru.yandex.rasp.ui.main.view.PreferenceFilterByTariffsView;
import ru.yandex.rasp.ui.main.view.PreferenceNumberPickerView;
import ru.yandex.rasp.ui.main.view.PreferenceSwitchView;
import ru.yandex.rasp.ui.main.view.PreferenceTransfersView;
import ru.yandex.rasp.ui.main.view.PreferenceView;
import ru.yandex.rasp.ui.main.view.ProfileView;
import ru.yandex.rasp.ui.view.ProgressDialogFragment;
import ru.yandex.rasp.ui.widget.WidgetPreferencesActivity;
import ru.yandex.rasp.ui.zones.ZoneSelectActivity;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.Interactions;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.NotificationHelper;
import ru.yandex.rasp.util.ScreenUtils;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.am.PassportViewModel;
import ru.yandex.rasp.util.am.PassportViewModelFactory;
import ru.yandex.rasp.util.preferences.Prefs;

@SuppressLint("NonConstantResourceId")
public class PreferencesFragment extends RequestFragment {
    /**
     * Dependencies are assigned by PreferencesFragment_MembersInjector when onAttach runs the
     * application component's inject; the package-private ones are reachable because the injector
     * shares this package.
     */
    NotificationRouter notificationRouter;
    public RecognitionRouterHelper recognitionRouterHelper;
    public PassportInteractor passportInteractor;
    NotificationHelper notificationHelper;
    public PreferencesBus preferencesBus;
    public PreferencesViewModelFactory preferencesViewModelFactory;
    public PassportViewModelFactory passportViewModelFactory;
    public ZoneManager zoneManager;
    DebugFeatureManagerImpl debugFeatureManager;

    @BindView(R.id.fragment_preference_profile_block)
    ProfileView profileView;
    @BindView(R.id.fragment_preference_show_stops)
    PreferenceSwitchView showStopsView;
    @BindView(R.id.fragment_preference_show_train_name)
    PreferenceSwitchView showTrainNameSetting;
    @BindView(R.id.fragment_preference_autoupdate)
    PreferenceSwitchView autoupdateSetting;
    @BindView(R.id.fragment_preference_drive)
    PreferenceSwitchView showDriveAdsView;
    @BindView(R.id.fragment_preference_filter)
    PreferenceFilterByExpressView filterByExpressView;
    @BindView(R.id.fragment_preference_tariffs_filter)
    PreferenceFilterByTariffsView filterByTariffsView;
    @BindView(R.id.fragment_preference_transfers)
    PreferenceTransfersView transfersView;
    @BindView(R.id.fragment_preference_show_push)
    PreferenceSwitchView showPushSetting;
    @BindView(R.id.fragment_widget_preferences)
    TextView widgetPreferencesButton;
    @BindView(R.id.fragment_preference_about)
    TextView aboutTextView;
    @BindView(R.id.fragment_preference_app_theme)
    PreferenceAppThemeView appThemeView;
    @BindView(R.id.fragment_preference_current_zone)
    PreferenceView zoneView;
    @BindView(R.id.fragment_preference_favorite_days)
    PreferenceNumberPickerView favoriteDaysPickerView;
    @BindView(R.id.fragment_preference_transport_banner_container)
    FrameLayout transportBannerContainer;

    /**
     * Created in onAttach, so it exists before onViewCreated registers observers and before
     * clearSnackbar asks it for the payment kit.
     */
    private PreferencesViewModel preferencesViewModel;
    /**
     * True only between onResume and onPause; one of the two conditions in isScreenActive().
     */
    private boolean resumed = false;
    /**
     * Registered in onViewCreated with the passport login contract; it is handed to logout, and
     * its result arrives in onLogoutResult.
     */
    private ActivityResultLauncher loginLauncher;
    /**
     * Flipped on each accepted push-setting change and consumed by runPendingTagsUpdate; an even
     * number of flips leaves it false, so nothing is enqueued.
     */
    private boolean tagsUpdatePending = false;
    /**
     * Raised only while profileView.showProfile runs; onProfileActionClick ignores taps during
     * that window.
     */
    private boolean profileUpdating = false;
    /**
     * Banner view created by PaymentKit; kept so its global-layout listener can be detached later.
     */
    private View kitView;
    /**
     * Holds the updateBannerVisibility reference so the same instance can be removed from
     * kitView's observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Clears the flag before enqueuing, so when hideSnackbar and onPause both run, only the first
     * one starts TagsUpdateWorker.
     */
    private void runPendingTagsUpdate() {
        if (tagsUpdatePending) {
            tagsUpdatePending = false;
            TagsUpdateWorker.Companion.enqueueUpdate(requireContext());
        }
    }

    /**
     * The activity is cast to MainActivity without a type check, so this fragment must be hosted
     * there; a missing or finishing activity counts as inactive.
     */
    private boolean isScreenActive() {
        Activity activity  = getActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return ((MainActivity) activity).isPreferencesTabSelected() && resumed;
    }

    /**
     * The profile is redrawn only for a non-null account, but the open event is reported either
     * way, with a null account when nobody is logged in.
     */
    private void logAccountSettings(int snackbarType, PassportAccount account) {
        if (account != null) {
            showProfile(account);
        }
        AnalyticsUtil.SettingsEvents.reportOpen(LocaleUtil.getDefaultLocaleName(),
                account,
                zoneManager.getZoneId(),
                snackbarType,
                ScreenUtils.getOrientationName(getActivity()));
    }

    /**
     * A null account falls back to the login prompt.
     */
    private void showProfile(PassportAccount account) {
        if (account != null) {
            profileUpdating = true;
            profileView.showProfile(account.getDisplayName(), account.getAvatarUrl());
            profileUpdating = false;
        } else {
            profileView.showLogin();
            profileUpdating = false;
        }
    }

    /**
     * Observer of the logout LiveData; a false value leaves the profile view unchanged.
     */
    private void resetProfileIf(boolean logout) {
        if (logout) {
            profileView.showLogin();
        }
    }

    /**
     * Detaches the layout listener before dropping kitView, so a removed banner no longer calls
     * updateBannerVisibility; both fields are null-checked, so this also runs when no banner was
     * ever shown.
     */
    private void hideTransportBanner() {
        if (globalLayoutListener != null && kitView != null) {
            kitView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        kitView = null;
        transportBannerContainer.removeAllViews();
        transportBannerContainer.setVisibility(View.GONE);
    }

    /**
     * Runs on every global layout of kitView. The container is shown only when the debug menu is
     * enabled and the banner itself is VISIBLE; a banner that is INVISIBLE or GONE hides the
     * container as GONE. Visibility is set only when it differs, so a layout pass does not
     * reassign the same state.
     */
    private void updateBannerVisibility() {
        if (!debugFeatureManager.isDebugMenuEnabled()) {
            transportBannerContainer.setVisibility(View.GONE);
        } else {
            int expectedVisibility = kitView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;
            if (transportBannerContainer.getVisibility() != expectedVisibility) {
                transportBannerContainer.setVisibility(expectedVisibility);
            }
        }
    }

    private void showTransportBanner(PaymentKit paymentKit) {
        // Clearing first keeps at most one banner view and one layout listener attached.
        hideTransportBanner();
        kitView = paymentKit.createBannerView(requireActivity(), "troikaTopUp");
        transportBannerContainer.addView(kitView);
        // Initial state only; the layout listener then follows the banner's own visibility.
        transportBannerContainer.setVisibility(
                debugFeatureManager.isDebugMenuEnabled() ? View.VISIBLE : View.GONE
        );
        globalLayoutListener = this::updateBannerVisibility;
        kitView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Observer of the payment-kit LiveData; null means no banner, so any existing one is removed.
     */
    private void handlePaymentKit(PaymentKit paymentKit) {
        if (paymentKit != null) {
            showTransportBanner(paymentKit);
        } else {
            hideTransportBanner();
        }
    }

    private void setProgressVisible(boolean visible) {
        if (visible) {
            // Both branches use the parent fragment manager, so show and hide act on the same
            // progress dialog.
            ProgressDialogFragment.showProgress(getParentFragmentManager());
        } else {
            ProgressDialogFragment.hideProgress(getParentFragmentManager());
        }
    }

    private void savePushSetting(boolean shouldShow) {
        if (isScreenActive()) {
            // switching back to the previous value cancels the pending tags update
            tagsUpdatePending ^= true;
            Prefs.setHasShowPushSettings(shouldShow);
            AnalyticsUtil.SettingsEvents.reportShowPushChange(shouldShow);
        }
    }

    private void saveDriveAds(boolean shouldShow) {
        if (isScreenActive()) {
            Prefs.setShowDriveAds(shouldShow);
            AnalyticsUtil.SettingsEvents.reportYDriveChange(shouldShow);
        }
    }

    private void saveStopsSetting(boolean shouldShow) {
        if (isScreenActive()) {
            // Stores a changed marker as true next to the chosen value, then notifies other
            // screens through the bus.
            Prefs.setShowTrainStopsChange(true);
            Prefs.setShowTrainStopsEnabled(shouldShow);
            AnalyticsUtil.SettingsEvents.reportTrainStopsChange(shouldShow);
            preferencesBus.publishShowStops(shouldShow);
        }
    }

    private void saveTrainNameSetting(boolean shouldShow) {
        if (isScreenActive()) {
            Prefs.setShowTrainNameSettings(shouldShow);
            AnalyticsUtil.SettingsEvents.reportTrainNameChange(shouldShow);
            // Other screens learn the new value through the bus without rereading Prefs.
            preferencesBus.publishShow(shouldShow);
        }
    }

    private void setFavoritesUpdates(boolean isChecked) {
        if (isScreenActive()) {
            Prefs.setAutoUpdateSettings(isChecked);
            AnalyticsUtil.SettingsEvents.reportAutoUpdateChange(isChecked);
            // Enabling schedules the next periodic favourites update; disabling cancels all of
            // them.
            if (isChecked) {
                UpdateFavoritesWorker.Companion.tryStartNextPeriodicWork(requireContext());
            } else {
                UpdateFavoritesWorker.Companion.cancelAllUpdates(requireContext());
            }
        }
    }

    private void saveTransferType(int transferType) {
        if (isScreenActive()) {
            Prefs.setTransferType(transferType);
            AnalyticsUtil.TransferEvents.reportTypeChange(transferType);
        }
    }

    private void saveExpressFilter(String filter) {
        if (isScreenActive()) {
            // Persists first, then publishes, so a bus subscriber that reads Prefs sees the new
            // filter.
            Prefs.setCurrentFilterByExpress(filter);
            preferencesBus.publishTrainsFilter(filter);
            AnalyticsUtil.FilterByExpress.reportChange(filter, true);
        }
    }

    private void saveTariffsFilter(String filter) {
        if (isScreenActive()) {
            Prefs.setCurrentFilterByTariffs(filter);
            preferencesBus.publishTariffsFilter(filter);
            AnalyticsUtil.TariffsEvents.reportFilterClick(filter);
        }
    }

    /**
     * Each restore method copies one Prefs value into its view; setupListeners runs it before that
     * view's listener is attached.
     */
    private void restoreShowStops() {
        boolean showStops = Prefs.getShowTrainStopsEnabled();
        showStopsView.setChecked(showStops);
    }

    /**
     * The button argument is unused; only the checked state is saved.
     */
    private void onStopsToggled(CompoundButton button, boolean checked) {
        saveStopsSetting(checked);
    }

    private void restoreTrainName() {
        boolean showTrainNameSettings = Prefs.getShowTrainNameSettings();
        showTrainNameSetting.setChecked(showTrainNameSettings);
    }

    private void onTrainNameToggled(CompoundButton buttonView, boolean isChecked) {
        saveTrainNameSetting(isChecked);
    }

    private void restoreAutoUpdate() {
        boolean autoUpdateSettings = Prefs.getAutoUpdateSettings();
        autoupdateSetting.setChecked(autoUpdateSettings);
    }

    private void onAutoUpdateToggled(CompoundButton buttonView, boolean isChecked) {
        setFavoritesUpdates(isChecked);
    }

    private void restorePushSetting() {
        boolean hasShowPushSettings = Prefs.getHasShowPushSettings();
        showPushSetting.setChecked(hasShowPushSettings);
    }

    private void onPushToggled(CompoundButton buttonView, boolean isChecked) {
        savePushSetting(isChecked);
    }

    private void restoreFilterByExpress() {
        String currentFilterByExpress = Prefs.getCurrentFilterByExpress();
        filterByExpressView.setCurrentFilterByExpress(currentFilterByExpress);
    }

    /**
     * Only the option string is stored; the spinner position is ignored.
     */
    private void onExpressFilterSelected(String option, int position) {
        saveExpressFilter(option);
    }

    private void restoreTariffsFilter() {
        String currentFilterByTariff = Prefs.getCurrentFilterByTariffs();
        filterByTariffsView.setCurrentFilterByTariff(currentFilterByTariff);
    }

    private void onTariffsFilterSelected(String option, int position) {
        saveTariffsFilter(option);
    }

    private void restoreDriveAds() {
        boolean showDriveAds = Prefs.getShowDriveAds();
        showDriveAdsView.setChecked(showDriveAds);
    }

    private void onDriveAdsToggled(CompoundButton buttonView, boolean isChecked) {
        saveDriveAds(isChecked);
    }

    private void restoreTransferType() {
        int transferType = Prefs.getTransferType();
        transfersView.setTransferType(transferType);
    }

    /**
     * The numeric type is saved and the display text is ignored.
     */
    private void onTransferTypeSelected(String text, int type) {
        saveTransferType(type);
    }

    /**
     * Called by the number picker; the new day count is persisted and reported only while the
     * screen is active.
     */
    private void onFavoriteDaysChanged(int value) {
        if (isScreenActive()) {
            Prefs.setFavoriteLoadingDays(value);
            AnalyticsUtil.SettingsEvents.reportScheduleUploading(value);
        }
    }

    /**
     * With a uid, account data is observed with the view lifecycle owner and then fetched, and the
     * result is drawn by showProfile; without a uid the login prompt is shown. Runs from
     * onViewCreated, onResume and after a successful login.
     */
    private void loadProfile() {
        PassportUid uid = passportInteractor.getUid();
        if (uid != null) {
            PassportViewModel passportViewModel = new ViewModelProvider(this, passportViewModelFactory).get(PassportViewModel.class);
            passportViewModel.getAccountData().observe(getViewLifecycleOwner(), account -> showProfile((PassportAccount) account));
            passportViewModel.fetchAccount(uid);
        } else {
            profileView.showLogin();
        }
    }

    /**
     * The flag selects the action: false opens the login screen and true logs out; analytics
     * receives the inverse, true for a login tap.
     */
    private void onProfileActionClick(boolean isLogout) {
        if (!profileUpdating) {
            if (!isLogout) {
                launchAccountManager();
            } else {
                passportInteractor.logout(loginLauncher, null, requireContext());
            }
            AnalyticsUtil.SettingsEvents.reportSyncClick(!isLogout);
        }
    }

    private void launchAccountManager() {
        Intent loginIntent = passportInteractor.getLoginIntent(requireActivity());
        AnalyticsUtil.LoginEvents.reportOpenLoginView();
        // The request code comes from resources and must equal the value onActivityResult compares
        // against.
        startActivityForResult(loginIntent, getResources().getInteger(R.integer.request_code_account_manager));
    }

    private void onLogoutResult(PassportLogoutResult result) {
        passportInteractor.onLogoutResult(result);
    }

    /**
     * Every observer is bound to the view lifecycle, so onDestroyView drops them; they are
     * registered before subscribePreferenceChanges and loadSavedUid start producing values.
     */
    private void observeViewModel() {
        preferencesViewModel.getPreferenceLiveData().observe(getViewLifecycleOwner(), enabled -> updateWidgetButton((boolean) enabled));
        preferencesViewModel.getUidLiveData().observe(getViewLifecycleOwner(), this::onZoneSelected);
        preferencesViewModel.subscribePreferenceChanges();
        preferencesViewModel.loadSavedUid();
        preferencesViewModel.getFeedbackLoadingLiveData().observe(getViewLifecycleOwner(), loading -> setProgressVisible((boolean) loading));
        preferencesViewModel.getFeedbackLiveEvent().observe(getViewLifecycleOwner(), this::showFeedback);
        preferencesViewModel.getDriveStateLiveData().observe(getViewLifecycleOwner(), this::setDriveAdsVisible);
        preferencesViewModel.getLogoutLiveData().observe(getViewLifecycleOwner(), this::resetProfileIf);
        preferencesViewModel.getPaymentKitLiveData().observe(getViewLifecycleOwner(), this::handlePaymentKit);
    }

    private void setDriveAdsVisible(boolean show) {
        showDriveAdsView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A colour attribute is resolved from the current theme; with no widgets the listener is
     * cleared, so the greyed button does nothing when tapped.
     */
    private void updateWidgetButton(boolean hasWidgets) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = requireContext().getTheme();
        if (hasWidgets) {
            theme.resolveAttribute(R.attr.preferenceWidgetSettingsTextColor, typedValue, true);
            widgetPreferencesButton.setOnClickListener(this::openWidgetPreferences);
        } else {
            theme.resolveAttribute(R.attr.disablePreferenceTextColor, typedValue, true);
            widgetPreferencesButton.setOnClickListener(null);
        }
        widgetPreferencesButton.setTextColor(typedValue.data);
    }

    private void openWidgetPreferences(View v) {
        AnalyticsUtil.WidgetEvents.reportWidgetSettingsClick();
        WidgetPreferencesActivity.start(requireContext());
    }

    private void showFeedback(FeedbackData data) {
        Interactions.INSTANCE.sendFeedback(requireActivity(), data);
    }

    /**
     * Hook that receives the created view; it has no body.
     */
    private void onViewPrepared(View v) {

    }

    /**
     * Saved values are applied on a later pass of the message loop. Switch listeners are attached
     * right after their saved values are applied; other change callbacks go through the save
     * methods and their isScreenActive() check. The favourite-days value is set before its
     * listener is attached.
     */
    private void setupListeners() {
        showStopsView.postDelayed(() -> {
            restoreShowStops();
            showStopsView.setOnCheckedChangeListener(this::onStopsToggled);
        }, 1);
        showTrainNameSetting.postDelayed(() -> {
            restoreTrainName();
            showTrainNameSetting.setOnCheckedChangeListener(this::onTrainNameToggled);
        }, 1);
        autoupdateSetting.postDelayed(() -> {
            restoreAutoUpdate();
            autoupdateSetting.setOnCheckedChangeListener(this::onAutoUpdateToggled);
        }, 1);
        showPushSetting.postDelayed(() -> {
            restorePushSetting();
            showPushSetting.setOnCheckedChangeListener(this::onPushToggled);
        }, 1);
        // Spinner listeners are attached at once while the restore is posted; any change they
        // report still passes through isScreenActive().
        filterByExpressView.post(this::restoreFilterByExpress);
        filterByExpressView.setValueSpinnerListener(this::onExpressFilterSelected);
        filterByTariffsView.post(this::restoreTariffsFilter);
        filterByTariffsView.setValueSpinnerListener(this::onTariffsFilterSelected);
        showDriveAdsView.postDelayed(() -> {
            restoreDriveAds();
            showDriveAdsView.setOnCheckedChangeListener(this::onDriveAdsToggled);
        }, 1);
        transfersView.post(this::restoreTransferType);
        transfersView.setTransferSpinnerListener(this::onTransferTypeSelected);
        profileView.setActionClickListener(this::onProfileActionClick);
        // The saved value is applied before the listener exists, so it is not written back or
        // reported.
        favoriteDaysPickerView.setCurrentValue(Prefs.getFavoriteLoadingDays());
        favoriteDaysPickerView.setOnChangeListener(this::onFavoriteDaysChanged);
    }

    /**
     * A null zone leaves the subtitle as it is.
     */
    private void onZoneSelected(Zone zone) {
        if (zone == null) {
            return;
        }
        showZone(zone);
    }

    private void showZone(Zone zone) {
        zoneView.setSubtitle(zone.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preferences;
    }

    /**
     * A pending tags update is started before the disappear event and the base class hide.
     */
    @Override
    public void hideSnackbar() {
        runPendingTagsUpdate();
        AnalyticsUtil.SettingsEvents.reportDisappear();
        super.hideSnackbar();
    }

    /**
     * After the base class clears the snackbar, the payment kit is reloaded and the settings-open
     * event is reported with the current account.
     */
    @Override
    public void clearSnackbar(int bannerType) {
        super.clearSnackbar(bannerType);
        preferencesViewModel.loadPaymentKit();
        // Without an activity, nothing is fetched or reported.
        if (getActivity() != null) {
            PassportUid uid = passportInteractor.getUid();
            if (uid != null) {
                // Observers owned by this fragment are removed before a new one is added, so
                // repeated calls do not stack report handlers; loadProfile's observers use the
                // view lifecycle owner and stay attached.
                PassportViewModel passportViewModel = new ViewModelProvider(this, passportViewModelFactory).get(PassportViewModel.class);
                passportViewModel.getAccountData().removeObservers(this);
                passportViewModel.getAccountData().observe(this, account -> onAccountLoaded(bannerType, (PassportAccount) account));
                passportViewModel.fetchAccount(uid);
            } else {
                logAccountSettings(bannerType, null);
            }
        }
    }

    private void onAccountLoaded(int bannerType, PassportAccount account) {
        logAccountSettings(bannerType, account);
    }

    /**
     * Starts the feedback load; progress comes back through the loading LiveData and the result
     * through the feedback event.
     */
    @OnClick
    void onReportClickListener() {
        AnalyticsUtil.SettingsEvents.reportFeedbackClick();
        preferencesViewModel.loadFeedback();
    }

    @OnClick
    void onAboutClickListener() {
        AnalyticsUtil.SettingsEvents.reportAboutClick();
        AboutActivity.start(getActivity());
    }

    /**
     * When the reminder notification channel is disabled, the user is sent to the notification
     * screen instead of the alarm list.
     */
    @OnClick
    void onAlarmClocksClickListener() {
        if (!notificationHelper.isReminderChannelEnabled()) {
            notificationRouter.showForbiddenNotifications(requireContext());
        } else {
            AnalyticsUtil.AlarmClockEvents.reportSettingsReminders();
            AlarmClockListActivity.start(requireContext());
        }
    }

    @OnClick
    void onAppThemeClickListener() {
        AppThemeInfoDialogFragment.newInstance().show(getChildFragmentManager(), "AppThemeInfoDialogFragment");
    }

    @OnClick
    void onZoneClickListener(@NonNull View v) {
        AnalyticsUtil.SettingsEvents.reportZoneClick();
        ZoneSelectActivity.start(getActivity(), false, AnalyticsUtil.ZoneEvents.settingsSource);
    }

    /**
     * Injection must come first because the ViewModel factory is one of the injected fields.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.from(requireContext()).getApplicationComponent().inject(this);
        preferencesViewModel = new ViewModelProvider(this, preferencesViewModelFactory).get(PreferencesViewModel.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Success needs both RESULT_OK and non-null data; any other result shows the login prompt and
     * reports a failure.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == getResources().getInteger(R.integer.request_code_account_manager)) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                PassportLoginResult result = Passport.createPassportLoginResult(data);
                passportInteractor.saveLoginResult(result);
                loadProfile();
                AnalyticsUtil.LoginEvents.reportSuccess();
            } else {
                profileView.showLogin();
                AnalyticsUtil.LoginEvents.reportFail();
            }
        }
    }

    /**
     * Removes the banner's layout listener as hideTransportBanner does, but leaves the container
     * alone because the view is being destroyed.
     */
    @Override
    public void onDestroyView() {
        if (globalLayoutListener != null && kitView != null) {
            kitView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        kitView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clearing resumed before the pending update means no later save can flip the flag after it
     * has been consumed.
     */
    @Override
    public void onPause() {
        resumed = false;
        runPendingTagsUpdate();
        super.onPause();
    }

    /**
     * The profile is reloaded on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        loadProfile();
    }

    /**
     * The launcher is registered here, before the fragment is started. ButterKnife binds the views
     * before observers and listeners that use them are set up, and loadProfile runs last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginLauncher = registerForActivityResult(
                passportInteractor.getLoginContract(),
                this::onLogoutResult
        );
        ButterKnife.bind(this, view);

        observeViewModel();
        onViewPrepared(view);
        setupListeners();
        loadProfile();
    }
}
