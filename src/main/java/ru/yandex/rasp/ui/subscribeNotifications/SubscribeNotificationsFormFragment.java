/*
 * Shows a form for creating, editing or deleting a notification subscription for one train thread.
 * The form edits a single SubscribeNotificationInfoResponse in place. onViewCreated reads that
 * response from the saved state or the arguments, fills the radio and interval buttons from it,
 * observes the view model's LiveData and asks it to load segments. The radio groups write
 * frequency and importance back into the response and enable saving only when both are set, and
 * the interval pickers write intervalFrom and intervalTo, each picker's options bounded by the
 * other value. Save and delete show a progress dialog, the view model answers through dialog-type
 * LiveData, and closing a success dialog finishes the activity with the response as its result.
 */
package ru.yandex.rasp.ui.subscribeNotifications;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxRadioGroup;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportLoginResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Objects;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.api.subscribeNotifications.SubscribeNotificationInfoResponse;
import ru.yandex.rasp.base.ui.OldBaseFragment;
import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.model.helpers.SubscriptionDialogType;
import ru.yandex.rasp.ui.view.ProgressDialogFragment;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.IntervalTrainsHelper;
import ru.yandex.rasp.util.SubscriptionStateInformer;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.am.PassportInteractor;

import timber.log.Timber;

public class SubscribeNotificationsFormFragment extends OldBaseFragment {
    /**
     * Key for the response in the arguments, the saved state and the result intent;
     * INITIAL_FORM_PARAMS holds the same string.
     */
    private static final String FRAGMENT_KEY = "SubscribeNotificationsFormFragment.EXTRA_PARAMETERS";
    private static final String THREAD_NAME = "thread_name";
    private static final String INITIAL_FORM_PARAMS = FRAGMENT_KEY;
    /**
     * Saved-state key for isNewSubscription; the arguments carry the flag under
     * IS_NEW_SUBSCRIPTION instead.
     */
    private static final String IS_NEW_SUBSCRIPTION_KEY = "is_new_subscription_key";
    /**
     * Result extra that is the negation of isNewSubscription at finish time: true after a
     * successful save, false after a successful delete.
     */
    private static final String EXTRA_IS_SUBSCRIBE = "SubscribeNotificationsFormFragment.EXTRA_IS_SUBSCRIBE";
    /**
     * Tags under which the picker dialogs are shown and found again after recreation.
     */
    private static final String INTERVAL_TRAINS_TO_DIALOG_TAG = "INTERVAL_TRAINS_TO_DIALOG_TAG";
    private static final String INTERVAL_TRAINS_FROM_DIALOG_TAG = "INTERVAL_TRAINS_FROM_DIALOG_TAG";
    private static final String IS_NEW_SUBSCRIPTION = "IS_NEW_SUBSCRIPTION";

    @BindView(R.id.subscribe_notifications_frequency_radios)
    RadioGroup frequencyRadioGroup;
    @BindView(R.id.subscribe_notifications_frequency_every_day)
    RadioButton frequencyEveryDayRadioButton;
    @BindView(R.id.subscribe_notifications_frequency_one_time)
    RadioButton frequencyOneTimeRadioButton;
    @BindView(R.id.subscribe_notification_form_importance_radios)
    RadioGroup importanceRadioGroup;
    /**
     * Despite its name, this is the "any" importance option; the next button is the
     * "only_important" option.
     */
    @BindView(R.id.subscribe_notification_form_importance_all_changes)
    RadioButton importanceEveryDayRadioButton;
    @BindView(R.id.subscribe_notification_form_importance_only_cancellations)
    RadioButton importanceOneTimeRadioButton;
    @BindView(R.id.subscribe_notifications_subtitle_text)
    TextView subtitleText;
    @BindView(R.id.subscribe_notification_interval_from_button)
    Button intervalFromButton;
    @BindView(R.id.subscribe_notification_interval_to_button)
    Button intervalToButton;
    @BindView(R.id.unsubscribe_notification_button)
    Button unsubscribeNotificationButton;
    @BindView(R.id.save_notification_settings_button)
    Button saveNotificationSettingsButton;

    /**
     * Assigned by the application component's inject call in onCreate; they are public so the
     * members injector can set them.
     */
    public SubscribeNotificationsViewModelFactory viewModelFactory;
    public IntervalTrainsHelper intervalTrainsHelper;
    public PassportInteractor passportInteractor;
    public AnalyticsAppInfo analyticsAppInfo;
    public SubscriptionStateInformer subscriptionStateInformer;

    private SubscribeNotificationsViewModel viewModel;
    /**
     * The one object the form edits: radio and interval changes write into it, save sends it, and
     * finishWithResult returns it.
     */
    private SubscribeNotificationInfoResponse response;
    private String threadName;
    private boolean isNewSubscription;
    /**
     * Candidate picker times in minutes since midnight, built by initIntervalOptions.
     */
    private List<Integer> fromTimeOptions;
    private List<Integer> toTimeOptions;
    /**
     * API values of the current choices; null while the group's checked id maps to no value.
     */
    private String frequency;
    private String importance;
    /**
     * Segments from the view model; null until the first load, and while null the interval buttons
     * open their picker without refreshing its data.
     */
    private List trains;
    private IntervalTrainsDialog intervalFromDialog;
    private IntervalTrainsDialog intervalToDialog;
    /**
     * Delays finishWithResult after a success dialog; onDestroy drops its pending callbacks so a
     * finish never runs after the fragment is gone.
     */
    private Handler handler = new Handler();
    /**
     * Shared by save and delete, and looked up by tag in onViewCreated so a dialog that survives
     * recreation can still be dismissed.
     */
    private ProgressDialogFragment progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subscribe_notifications_form;
    }

    /**
     * Maps the checked radio id to its API value; any other id, such as -1 when nothing is
     * checked, gives null, and a null argument throws on unboxing in the switch.
     */
    @Nullable
    @VisibleForTesting
    public String frequencyToValue(Integer frequencyChecked) {
        switch (frequencyChecked) {
            case R.id.subscribe_notifications_frequency_every_day:
                return "every_day";
            case R.id.subscribe_notifications_frequency_one_time:
                return "first_day";
            default:
                return null;
        }
    }

    /**
     * Same scheme as frequencyToValue: the two importance ids map to "any" and "only_important",
     * anything else to null.
     */
    @Nullable
    @VisibleForTesting
    public String importanceToValue(Integer importanceChecked) {
        switch (importanceChecked) {
            case R.id.subscribe_notification_form_importance_all_changes:
                return "any";
            case R.id.subscribe_notification_form_importance_only_cancellations:
                return "only_important";
            default:
                return null;
        }
    }

    /**
     * For a valid time the format's placeholder gets "HH:mm", e.g. 30 gives "00:30"; an
     * out-of-range time leaves the button text unchanged.
     */
    private void updateIntervalButton(Button button, String format, int intervalTime) {
        String timeString = formatTimeOfDay(intervalTime);
        if (timeString == null) {
            return;
        }
        String formatted = String.format(format, timeString);
        button.setText(formatted);
    }

    /**
     * Minutes since midnight as "HH:mm": 90 gives "01:30", 1439 gives "23:59"; values outside one
     * day give null.
     */
    @Nullable
    private static String formatTimeOfDay(int minutesOfDay) {
        if (minutesOfDay < 0 || minutesOfDay >= 24 * 60) {
            return null;
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutesOfDay / 60, minutesOfDay % 60);
    }

    /**
     * Only a RESULT_OK answer with data to the login request code stores the Passport result;
     * cancels and other requests are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == getResources().getInteger(R.integer.request_code_account_manager)) {
                PassportLoginResult passportLoginResult = Passport.createPassportLoginResult(data);
                passportInteractor.saveLoginResult(passportLoginResult);
                AnalyticsUtil.LoginEvents.reportSuccess();
            }
        }
    }

    /**
     * Reuses the instance found by tag or made earlier, so save and delete share one dialog.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment();
        }
        progressDialog.show(requireFragmentManager(), "progress dialog");
    }

    /**
     * checkedChanges emits the current checked id on subscribe, so combineLatest fires at once.
     * Mapping also writes each choice into response, and distinctUntilChanged toggles the button
     * only when validity flips; e.g. every_day with nothing checked for importance gives true &&
     * false, so save stays disabled.
     */
    private void bindFormObservables() {
        Observable<Boolean> frequencyValidity =
                RxRadioGroup.checkedChanges(frequencyRadioGroup).map(this::applyFrequency);
        Observable<Boolean> importanceValidity =
                RxRadioGroup.checkedChanges(importanceRadioGroup).map(this::applyImportance);
        Observable.combineLatest(
                frequencyValidity, importanceValidity, SubscribeNotificationsFormFragment::combineValidity)
                .distinctUntilChanged()
                .subscribe(this::setSaveButtonEnabled, Timber::e);
    }

    /**
     * Injection happens here so every injected helper is set before onViewCreated uses it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.from(requireContext()).getApplicationComponent().inject(this);
    }

    /**
     * Stores the edited response and the current mode so that recreation restores the user's edits
     * rather than the original arguments.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean(IS_NEW_SUBSCRIPTION_KEY, isNewSubscription);
        outState.putParcelable(FRAGMENT_KEY, response);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // A progress dialog still showing from before recreation is picked up here.
        progressDialog = (ProgressDialogFragment) requireFragmentManager().findFragmentByTag("progress dialog");
        // The arguments must hold a response and a thread name; requireNonNull throws if the
        // arguments or the thread name are missing.
        response = Objects.requireNonNull(getArguments())
                .getParcelable(INITIAL_FORM_PARAMS);
        threadName = Objects.requireNonNull(getArguments().getString(THREAD_NAME));
        isNewSubscription = getArguments().getBoolean(IS_NEW_SUBSCRIPTION);
        // Saved state takes precedence over the arguments, and picker dialogs still attached to
        // the fragment manager are reused.
        if (savedInstanceState != null) {
            isNewSubscription = savedInstanceState.getBoolean(IS_NEW_SUBSCRIPTION_KEY);
            response = savedInstanceState.getParcelable(FRAGMENT_KEY);
            intervalFromDialog = (IntervalTrainsDialog)
                    getFragmentManager().findFragmentByTag(INTERVAL_TRAINS_FROM_DIALOG_TAG);
            intervalToDialog = (IntervalTrainsDialog)
                    getFragmentManager().findFragmentByTag(INTERVAL_TRAINS_TO_DIALOG_TAG);
        }

        // A new picker is created only when none was found by its tag.
        intervalFromDialog = intervalFromDialog == null ? new IntervalTrainsDialog() : intervalFromDialog;
        intervalToDialog = intervalToDialog == null ? new IntervalTrainsDialog() : intervalToDialog;

        // Must run before any picker update, because those updates read both option lists.
        initIntervalOptions();

        // For an existing subscription, the stored choices are loaded and the form switches to
        // edit mode with an unsubscribe button.
        if (!isNewSubscription) {
            frequency = response.getFrequency();
            importance = response.getImportance();
            unsubscribeNotificationButton.setVisibility(View.VISIBLE);
            saveNotificationSettingsButton.setText(getString(R.string.subscribe_notification_save_changes_button_text));
            restoreRadioButtons(frequency, importance);
        } else {
            // A new form starts with the whole day, 0 (00:00) to 1439 (23:59); after recreation
            // the saved response keeps the user's interval.
            if (savedInstanceState == null) {
                response.setIntervalFrom(0);
                response.setIntervalTo(1439);
            }
        }

        updateIntervalButton(intervalFromButton,
                getString(R.string.subscribe_notification_form_interval_from_text_format),
                response.getIntervalFrom());
        updateIntervalButton(intervalToButton,
                getString(R.string.subscribe_notification_form_interval_to_text_format),
                response.getIntervalTo());
        subtitleText.setText(getString(R.string.subscribe_notification_form_direction_text_format, threadName));

        // Scoped to the activity, so the view model outlives this fragment's view.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory)
                .get(SubscribeNotificationsViewModel.class);
        // Observers are tied to the view lifecycle and stop when the view is destroyed.
        viewModel.getModifyDialogType().observe(getViewLifecycleOwner(), this::handleModifyDialog);
        viewModel.getDeleteDialogType().observe(getViewLifecycleOwner(), this::handleDeleteDialog);
        viewModel.getSegments().observe(getViewLifecycleOwner(), this::onTrainsLoaded);
        viewModel.getAuthRequiredEvent().observe(getViewLifecycleOwner(), this::openAccountManagerIfNeeded);

        // Runs after restoreRadioButtons, so the first validity emission already reflects the
        // restored choices.
        bindFormObservables();

        // The result arrives later through getSegments and onTrainsLoaded.
        viewModel.loadSegments(response);
        AnalyticsUtil.SubscriptionEvents.reportFormShown();
    }

    /**
     * Called by the activity before it handles back; a save or delete still in progress keeps
     * running, only its progress dialog goes.
     */
    public void onBackPressed() {
        dismissProgressDialog();
    }

    /**
     * Acts only on a dialog that is showing and not already being removed, so repeat calls do
     * nothing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()
                && !progressDialog.isRemoving()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Refreshes both pickers without preselecting a value; an open picker redraws at once.
     */
    private void onTrainsLoaded(@NonNull List trains) {
        this.trains = trains;

        updateFromIntervalDialog(trains, false);
        updateToIntervalDialog(trains, false);

    }

    /**
     * From-times get no lower bound and intervalTo as the upper bound, and the train labels use
     * the same bounds. performInitialChecked preselects the current intervalFrom and is true only
     * when the user opens this picker.
     */
    private void updateFromIntervalDialog(@NonNull List trains, boolean performInitialChecked) {
        List<Integer> filteredTimes = intervalTrainsHelper.filterByTimeRange(fromTimeOptions, null, response.getIntervalTo());
        List<String> content = intervalTrainsHelper.countTrainsPerInterval(trains, filteredTimes, null, response.getIntervalTo());

        if (performInitialChecked) {
            intervalFromDialog.setSelectedValue(response.getIntervalFrom());
        }
        intervalFromDialog.setData(filteredTimes, content, this::applyIntervalFrom);

        if (isDialogShowing(intervalFromDialog)) {
            intervalFromDialog.setupPicker();
        }
    }

    /**
     * Mirror of the from-picker: the lower bound is intervalFrom, there is no upper bound, and the
     * optional preselection is intervalTo.
     */
    private void updateToIntervalDialog(List trains, boolean performInitialChecked) {
        List<Integer> filteredTimes = intervalTrainsHelper.filterByTimeRange(toTimeOptions, response.getIntervalFrom(), null);
        List<String> content = intervalTrainsHelper.countTrainsPerInterval(trains, filteredTimes, response.getIntervalFrom(), null);

        if (performInitialChecked) {
            intervalToDialog.setSelectedValue(response.getIntervalTo());
        }

        intervalToDialog.setData(filteredTimes, content, this::applyIntervalTo);

        if (isDialogShowing(intervalToDialog)) {
            intervalToDialog.setupPicker();
        }
    }

    /**
     * Both lists step by 30 minutes from 0. remove(0) removes by index, dropping the leading 0
     * from the to-list, and 23 * 60 + 59 = 1439 (23:59) is appended so that an end time can reach
     * the last minute of the day. The to-list must therefore be mutable.
     */
    private void initIntervalOptions() {
        fromTimeOptions = intervalTrainsHelper.range(0, 24 * 60, 30);
        toTimeOptions = intervalTrainsHelper.range(0, 24 * 60, 30);
        toTimeOptions.remove(0);
        toTimeOptions.add(23 * 60 + 59);
    }

    /**
     * Same showing-and-not-removing check as dismissProgressDialog, used to decide whether
     * setupPicker must redraw an open picker.
     */
    private boolean isDialogShowing(IntervalTrainsDialog dialog) {
        return dialog.getDialog() != null && dialog.getDialog().isShowing() && !dialog.isRemoving();
    }

    /**
     * Unknown values leave the group as the layout set it; bindFormObservables reads whatever is
     * checked afterwards.
     */
    private void restoreRadioButtons(@NonNull String frequency, @NonNull String importance) {
        switch (frequency) {
            case "first_day":
                frequencyOneTimeRadioButton.setChecked(true);
                break;
            case "every_day":
                frequencyEveryDayRadioButton.setChecked(true);
                break;
        }

        switch (importance) {
            case "any":
                importanceEveryDayRadioButton.setChecked(true);
                break;
            case "only_important":
                importanceOneTimeRadioButton.setChecked(true);
                break;
        }

    }

    /**
     * Closing the delete-success dialog finishes the activity 500 ms later.
     */
    private void onDeleteSuccessDismissed(DialogInterface dialogInterface, int i) {
        handler.postDelayed(this::finishWithResult, 500);
        dialogInterface.dismiss();
    }

    /**
     * Closing the modify-success dialog also finishes the activity after 500 ms, through the same
     * handler.
     */
    private void onModifySuccessDismissed(DialogInterface dialogInterface, int i) {
        handler.postDelayed(this::finishWithResult, 500);
        dialogInterface.dismiss();
    }

    /**
     * Sends the whole response, which already holds the radio and interval choices; the outcome
     * comes back through handleModifyDialog.
     */
    @OnClick(R.id.save_notification_settings_button)
    public void onSaveNotificationsClickedClicked() {
        showProgressDialog();
        viewModel.modifySubscription(response);
    }

    /**
     * Delete is identified by the two point keys alone; the outcome comes back through
     * handleDeleteDialog.
     */
    @OnClick(R.id.unsubscribe_notification_button)
    public void onUnsubscribeClicked() {
        showProgressDialog();
        viewModel.deleteSubscription(response.getPointFromKey(), response.getPointToKey());
    }

    /**
     * With segments loaded, the picker gets fresh bounds and the current intervalTo preselected
     * before it shows; otherwise it shows whatever data it last received.
     */
    @OnClick(R.id.subscribe_notification_interval_to_button)
    public void onIntervalToClicked() {
        if (trains != null) {
            updateToIntervalDialog(trains, true);
        }
        intervalToDialog.show(requireFragmentManager(), INTERVAL_TRAINS_TO_DIALOG_TAG);
    }

    @OnClick(R.id.subscribe_notification_interval_from_button)
    public void onIntervalFromClicked() {
        if (trains != null) {
            updateFromIntervalDialog(trains, true);
        }
        intervalFromDialog.show(requireFragmentManager(), INTERVAL_TRAINS_FROM_DIALOG_TAG);
    }

    /**
     * Stores the choice in both the field and the response, and returns its validity for the save
     * button.
     */
    private Boolean applyFrequency(int checkedId) {
        frequency = frequencyToValue(checkedId);
        response.setFrequency(frequency);
        return frequency != null;
    }

    private Boolean applyImportance(int checkedId) {
        importance = importanceToValue(checkedId);
        response.setImportance(importance);
        return importance != null;
    }

    /**
     * Both values come from map calls that always return a non-null Boolean, so unboxing here does
     * not fail.
     */
    private static Boolean combineValidity(Boolean frequencyValid, Boolean importanceValid) {
        return frequencyValid && importanceValid;
    }

    private void setSaveButtonEnabled(Boolean enabled) {
        saveNotificationSettingsButton.setEnabled(enabled);
    }

    /**
     * Picker callback. The to-picker is not refreshed here; its options are recomputed the next
     * time it is opened.
     */
    private void applyIntervalFrom(int time) {
        response.setIntervalFrom(time);
        updateIntervalButton(intervalFromButton,
                getString(R.string.subscribe_notification_form_interval_from_text_format),
                time);
    }

    /**
     * Picker callback; the from-picker picks up the new upper bound when it is next opened.
     */
    private void applyIntervalTo(int time) {
        response.setIntervalTo(time);
        updateIntervalButton(intervalToButton,
                getString(R.string.subscribe_notification_form_interval_to_text_format),
                time);
    }

    /**
     * Puts the result under EXTRA_IS_SUBSCRIBE and FRAGMENT_KEY and closes the hosting activity.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_IS_SUBSCRIBE, !isNewSubscription);
        intent.putExtra(FRAGMENT_KEY, (Parcelable) response);
        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback, including delayed finishes.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * onViewCreated reads these arguments back and requires the response and the thread name to be
     * present.
     */
    public static SubscribeNotificationsFormFragment newInstance(SubscribeNotificationInfoResponse response, String thread, boolean isNew) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(INITIAL_FORM_PARAMS, response);
        bundle.putString(THREAD_NAME, thread);
        bundle.putBoolean(IS_NEW_SUBSCRIPTION, isNew);
        SubscribeNotificationsFormFragment subscribeNotificationsFormFragment = new SubscribeNotificationsFormFragment();
        subscribeNotificationsFormFragment.setArguments(bundle);
        return subscribeNotificationsFormFragment;
    }

    /**
     * The progress dialog closes for every outcome, and types not listed here do nothing more. A
     * first save also calls updateAccountInfo, then the form switches to edit mode before the
     * success dialog and the analytics event.
     */
    private void handleModifyDialog(SubscriptionDialogType subscriptionDialogType) {
        dismissProgressDialog();
        switch (subscriptionDialogType) {
            case MODIFY_SUBSCRIPTION_SUCCESSFUL_DIALOG:
                if (isNewSubscription) {
                    updateAccountInfo();
                }
                saveNotificationSettingsButton.setText(getString(R.string.subscribe_notification_save_changes_button_text));
                unsubscribeNotificationButton.setVisibility(View.VISIBLE);
                isNewSubscription = false;
                subscriptionStateInformer.showModifySuccess(requireContext(), this::onModifySuccessDismissed);
                AnalyticsUtil.SubscriptionEvents.reportSubscriptionSaved(
                        response.getPointFromKey(),
                        response.getPointToKey(),
                        response.getFrequency(),
                        response.getImportance(),
                        threadName,
                        response.getIntervalFrom(),
                        response.getIntervalTo());
                break;
            case MODIFY_SUBSCRIPTION_ERROR_DIALOG:
                subscriptionStateInformer.showModifyError(requireContext());
                break;
            case NOT_INTERNET_DIALOG:
                subscriptionStateInformer.showInternetError(requireContext());
                break;
        }
    }

    /**
     * Driven by the view model's auth event; a false value does nothing.
     */
    private void openAccountManagerIfNeeded(boolean withLogin) {
        if (withLogin) {
            launchAccountManager();
        }
    }

    /**
     * The login result returns through onActivityResult under the same request-code resource.
     */
    private void launchAccountManager() {
        Intent accountManagerIntent = passportInteractor.getLoginIntent(requireActivity());
        AnalyticsUtil.LoginEvents.reportOpenLoginView();
        startActivityForResult(accountManagerIntent, getResources().getInteger(R.integer.request_code_account_manager));
    }

    /**
     * loginSup runs only when both the uuid and the device id are non-null and non-empty.
     */
    private void updateAccountInfo() {
        String uuid = analyticsAppInfo.getUuid();
        String deviceId = analyticsAppInfo.getDeviceId();
        if (uuid != null && !uuid.isEmpty() && deviceId != null && !deviceId.isEmpty()) {
            viewModel.loginSup(uuid, deviceId);
        }
    }

    /**
     * A successful delete switches the buttons back to subscribe mode and marks the subscription
     * as new again.
     */
    private void handleDeleteDialog(SubscriptionDialogType subscriptionDialogType) {
        // Closes the progress dialog for every outcome; types not listed below do nothing more.
        dismissProgressDialog();
        switch (subscriptionDialogType) {
            case DELETE_SUBSCRIPTION_SUCCESSFUL_DIALOG:
                saveNotificationSettingsButton.setText(getString(R.string.subscribe_notification_button_text));
                unsubscribeNotificationButton.setVisibility(View.GONE);
                isNewSubscription = true;
                // Closing this success dialog finishes the activity after 500 ms, through
                // onDeleteSuccessDismissed.
                subscriptionStateInformer.showDeleteSuccess(requireContext(), this::onDeleteSuccessDismissed);
                AnalyticsUtil.SubscriptionEvents.reportSubscriptionDeleted(
                        response.getPointFromKey(),
                        response.getPointToKey(),
                        threadName);
                break;
            case DELETE_SUBSCRIPTION_ERROR_DIALOG:
                subscriptionStateInformer.showDeleteError(requireContext());
                break;
            case NOT_INTERNET_DIALOG:
                subscriptionStateInformer.showInternetError(requireContext());
                break;
        }
    }
}
