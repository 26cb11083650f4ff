/*
 * Decides when to ask for an app rating and runs that dialog. Static helpers work on shared Prefs
 * state: migratePreferences resets and counts starts, saveLastShownTime records an error time, and
 * shouldShowSmartRate combines counters, dates and earlier answers. Once shown, the dialog stores
 * today's date and resets the start counter. A rating above 3 opens the store page, and a lower
 * one switches to a free-text complaint sent through the view model.
 */
package ru.yandex.rasp.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.model.FeedbackData;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.GooglePlayServicesHelper;
import ru.yandex.rasp.util.Interactions;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.preferences.Prefs;

public class SmartRateDialogFragment extends AppCompatDialogFragment {

    /**
     * Kept in microseconds and converted back to milliseconds where used, which gives 3,600,000
     * ms.
     */
    private static final long HOUR_IN_MICROS = TimeUnit.HOURS.toMicros(1);
    /**
     * A month is treated as a flat 30 days, which is 2,592,000,000 ms; the three-month check
     * multiplies it by 3.
     */
    private static final long MONTH_IN_MILLIS = TimeUnit.DAYS.toMillis(30);
    private static final long WEEK_IN_MILLIS = TimeUnit.DAYS.toMillis(7);
    private final String marketUrl = "market://details?id=";
    @BindView(R.id.smart_rate_container)
    ConstraintLayout smartRateContainer;
    @BindView(R.id.bad_rate_send_container)
    ConstraintLayout badRateSendContainer;
    @BindView(R.id.smart_rate_bar)
    RatingBar smartRateBar;
    @BindView(R.id.appreciate_button)
    Button appreciateButton;
    @BindView(R.id.bad_rate_text)
    EditText badRateEditText;
    @BindView(R.id.empty_vertical_line)
    View emptyVerticalLineView;
    @BindView(R.id.remind_later_button)
    Button remindLaterButton;
    SmartRateViewModelFactory viewModelFactory;
    private int rating = 0;
    private SmartRateViewModel viewModel;

    @NonNull
    private SmartRateViewModel obtainViewModel() {
        return new ViewModelProvider(this, viewModelFactory).get(SmartRateViewModel.class);
    }

    /**
     * Compares the absolute gap between server time now and the stored day-only date. The test is
     * strictly greater, so a gap exactly equal to the interval is not yet elapsed. For example, a
     * date saved eight days ago passes the week check but not the month check.
     */
    private static boolean isIntervalElapsed(long intervalInMillis) {
        Date lastShowDate = TimeUtil.Locale.parseDate(Prefs.getLastShowSmartRateDate(), "yyyy-MM-dd");
        Date currentDate = TimeUtil.Locale.getServerNow();

        // without a saved date the dialog should be shown
        if (lastShowDate == null) return true;

        long interval = Math.abs(currentDate.getTime() - lastShowDate.getTime());

        return interval > intervalInMillis;
    }

    /**
     * Returns false outright once a rating above 3 has been saved or never-show is set. Otherwise
     * && binds before ||, which gives three ways to show. The first is: not appreciated, at least
     * 5 starts, no error in the last hour, and a month passed. The second is: remind-later set and
     * a week passed. The third is: a rating of 1 to 3 saved and three months passed.
     */
    public static boolean shouldShowSmartRate() {

        long monthInMillis = MONTH_IN_MILLIS;
        int rating = Prefs.getSmartRateRating();

        if (rating > 3 || Prefs.isNeverShowSmartRate()) return false;

        int appStartCounter = Prefs.getAppStartCounter();
        boolean isMonthElapsed = isIntervalElapsed(monthInMillis);
        boolean isThreeMonthsElapsed = isIntervalElapsed(monthInMillis * 3);
        boolean isWeekElapsed = isIntervalElapsed(WEEK_IN_MILLIS);
        boolean isRemindLaterElapsed = Prefs.isRemindLaterSmartRate();

        // A stored timestamp of 0 means no error was recorded; otherwise more than one hour must
        // have passed since saveLastShownTime ran.
        boolean isSuppressElapsed =
                Prefs.getShowErrorTimestamp() == 0 || Math.abs(TimeUtil.Locale.getServerNow().getTime() - Prefs.getShowErrorTimestamp()) > TimeUnit.MICROSECONDS.toMillis(HOUR_IN_MICROS);

        return !Prefs.isAppreciateApp() && appStartCounter >= 5 && isSuppressElapsed && isMonthElapsed || isRemindLaterElapsed && isWeekElapsed || rating > 0 && isThreeMonthsElapsed;
    }

    public static SmartRateDialogFragment newInstance() {
        return new SmartRateDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(new ContextThemeWrapper(getActivity(), R.style.CenterDialogFragment), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_rate_dialog, container, false);
        ButterKnife.bind(this, view);
        App.from(requireContext()).getApplicationComponent().inject(this);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        smartRateBar.setOnRatingBarChangeListener(this::onRatingChanged);

        // On a repeat showing after remind-later, the same button is relabelled, and its handler
        // then sets never-show.
        if (Prefs.isRemindLaterSmartRate()) {
            remindLaterButton.setText(R.string.do_not_show_button_text);
        }

        // Every view creation restarts the week and month windows and the five-start count that
        // shouldShowSmartRate uses.
        Prefs.setLastShowSmartRateDate(TimeUtil.formatDateWithPattern(TimeUtil.Locale.getServerNow(), "yyyy-MM-dd"));
        Prefs.setAppStartCounter(0);
        AnalyticsUtil.SmartRateEvents.reportShow();
        viewModel = obtainViewModel();
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::toggleProgress);
        viewModel.getFeedbackResult().observe(getViewLifecycleOwner(), this::showFeedback);
        return view;
    }

    private void showFeedback(FeedbackData feedbackData) {
        Interactions.INSTANCE.sendFeedback(requireActivity(), feedbackData); }

    private void toggleProgress(boolean loading) {
        if (loading) {
            ProgressDialogFragment.showProgress(getParentFragmentManager());
        } else {
            ProgressDialogFragment.hideProgress(getParentFragmentManager());
        }
    }

    /**
     * The float is truncated, so 3.5 stars becomes 3; the submit button appears only after the
     * first change.
     */
    private void onRatingChanged(RatingBar rating, float value, boolean fromUser) {
        this.rating = (int) value;
        emptyVerticalLineView.setVisibility(View.VISIBLE);
        appreciateButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the remind-later flag whichever button closed the dialog, which enables the weekly
     * branch of shouldShowSmartRate.
     */
    private void dismissForever() {
        Prefs.setRemindLaterSmartRate(true);
        dismiss();
    }

    @OnClick
    public void onAppreciateClickListener() {
        // The rating is saved before branching, so any value above 3 makes shouldShowSmartRate
        // return false from now on, even if the store is never opened.
        Prefs.setSmartRateRating(rating);
        AnalyticsUtil.SmartRateEvents.reportSubmit(rating);

        if (rating > 3) {
            // Without Google Play services the store link is not opened and the dialog just
            // closes.
            if (!GooglePlayServicesHelper.isGooglePlayServicesAvailable(requireContext())) {
                dismiss();
                return;
            }
            Prefs.setNeverShowSmartRate(true);
            String appId = requireContext().getPackageName();
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl + appId));
            // The store page opens in a new task and leaves no history entry.
            int flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
            rateIntent.addFlags(flags);
            startActivity(rateIntent);

            dismiss();
        } else {
            // Ratings of 3 or less swap in the complaint form instead of closing.
            smartRateContainer.setVisibility(View.GONE);
            badRateSendContainer.setVisibility(View.VISIBLE);
        }
    }

    @OnClick
    public void onRemindLaterClickListener() {
        // a second postponement turns the dialog off for good
        if (Prefs.isRemindLaterSmartRate()) {
            Prefs.setNeverShowSmartRate(true);
        }
        AnalyticsUtil.SmartRateEvents.reportLater();
        dismissForever();
    }

    @OnClick
    public void onCloseClickListener() {
        AnalyticsUtil.SmartRateEvents.reportClose();
        dismissForever();
    }

    @OnClick
    public void onBadRateDialogCloseClickListener() {
        AnalyticsUtil.SmartRateEvents.reportClose();
        dismissForever();
    }

    @OnClick
    public void onBadRateSendButtonClickListener() {
        // Sends the complaint text as it is, even if empty; progress and the result arrive through
        // the observers set in onCreateView.
        viewModel.requestBadRateFeedback(badRateEditText.getText().toString());
    }

    /**
     * Records the current server time in milliseconds; shouldShowSmartRate suppresses the dialog
     * for an hour after it.
     */
    public static void saveLastShownTime() {
        Prefs.setShowErrorTimestamp(TimeUtil.Locale.getServerNow().getTime());
    }

    /**
     * When the stored app version differs from "3.69.0", users who had appreciated or postponed
     * get today as the last shown date if none exists. The appreciate flag is then cleared and the
     * start counter reset. Every call then adds one, so right after migration the counter is 1.
     */
    public static void migratePreferences() {

        if (!"3.69.0".equals(Prefs.getAppVersion())) {
            if (Prefs.isAppreciateApp() || Prefs.isRemindLaterSmartRate()) {
                if (Prefs.getLastShowSmartRateDate() == null) {
                    Prefs.setLastShowSmartRateDate(TimeUtil.formatDateWithPattern(TimeUtil.Locale.getServerNow(),
                            "yyyy-MM-dd"));
                }
            }
            Prefs.setAppreciateApp(false);
            Prefs.setAppVersion("3.69.0");
            Prefs.setAppStartCounter(0);
        }

        Prefs.setAppStartCounter(Prefs.getAppStartCounter() + 1);
    }
}
