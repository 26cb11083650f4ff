/*
 * Runs the schedule-changes screen for two points. onCreate() gets injected dependencies, reads
 * the points and passes them to the view-model factory before it obtains the view model.
 * onViewCreated() binds the views and observes five LiveData streams: changes fill the list and
 * scroll it to the nearest upcoming day, and the other streams drive the progress bar, the empty,
 * error and sign-in dialogs, and the direction title. A failed load offers a retry. Sign-in goes
 * through the Passport login screen, and a successful sign-in triggers a new load.
 */
package ru.yandex.rasp.ui.schedulechanges;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportLoginResult;

import java.util.List;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.base.recycler.decoration.EmptyFooterDecoration;
import ru.yandex.rasp.base.ui.ToolbarFragment;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.am.PassportInteractor;
import java.util.Objects;

public class ScheduleChangesFragment extends ToolbarFragment {
    /**
     * These keys name the arguments Bundle entries, and they also name the extras of the result
     * Intent sent back from onTodayScheduleButtonClick.
     */
    private static final String ARG_POINT_FROM_KEY = "ScheduleChangesFragment.ARG_POINT_FROM_KEY";
    private static final String ARG_POINT_TO_KEY = "ScheduleChangesFragment.ARG_POINT_TO_KEY";

    @BindView(R.id.schedule_changes_recycler) RecyclerView recyclerView;
    @BindView(R.id.schedule_changes_progress_bar) ProgressBar progressBar;
    @BindView(R.id.direction_title) TextView directionTitleTextView;

    /**
     * Filled by the application component in onCreate, so it is null before that call.
     */
    ScheduleChangesViewModelFactory viewModelFactory;
    PassportInteractor passportInteractor;

    private ScheduleChangesViewModel viewModel;
    private ScheduleChangesAdapter adapter;
    private String pointFrom;
    private String pointTo;

    /**
     * Passes the points through fragment arguments, which the system keeps when it re-creates the
     * fragment; onCreate reads them back.
     */
    public static ScheduleChangesFragment newInstance(String pointFrom, String pointTo) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_POINT_FROM_KEY, pointFrom);
        bundle.putString(ARG_POINT_TO_KEY, pointTo);
        ScheduleChangesFragment fragment = new ScheduleChangesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Waits for the next layout pass, then places the given row at the top of the list with zero
     * offset. The listener removes itself first, so it runs only once. The cast requires a
     * LinearLayoutManager.
     */
    private void scrollToPositionAfterLayout(final int position) {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    /**
     * Scrolls to the first row dated at or after the start of today. If there is no such row, it
     * scrolls to the last dated row instead. Example: dates [past, null, past] give no future row,
     * the last dated index is 2, and the list scrolls to row 2.
     */
    private void scrollToNearestFutureChange() {
        if (adapter.getItemCount() == 0) return;

        // Although named firstItem, this is overwritten on every dated row, so after the loop it
        // holds the index of the last dated row.
        int firstItem = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ScheduleChangeModel changeModel = adapter.getItem(i);
            if (changeModel.getDate() != null) {
                firstItem = i;
            }
            // The comparison uses the start of today, not the current time, so changes for today
            // count as upcoming.
            if (changeModel.getDate() != null && changeModel.getDate().getTime() >= TimeUtil.Locale.getStartOfTodayMillis()) {
                int position = i;
                // Make recyclerView scroll after laying out items
                scrollToPositionAfterLayout(position);
                return;
            }
        }

        // A value of 0 means either that no row has a date or that the only dated row is already
        // at the top, so no scroll is needed in either case.
        if (firstItem != 0) {
            scrollToPositionAfterLayout(firstItem);
        }
    }

    private void showEmptyItemsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        builder.setMessage(R.string.schedule_changes_empty_items_dialog_text);
        // The only button closes the screen; this dialog offers no retry.
        builder.setPositiveButton(R.string.dialog_positive, this::onEmptyItemsConfirmed);
        builder.create().show();
    }

    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        builder.setMessage(R.string.schedule_changes_error_dialog_text);
        // Retry starts the load again. Cancel only dismisses the dialog, which leaves the list
        // empty on screen.
        builder.setPositiveButton(R.string.snackbar_action_repeat, this::onErrorRetryClick);
        builder.setNegativeButton(R.string.action_cancel_remind, ScheduleChangesFragment::onDialogCancelClick);
        builder.create().show();
    }

    private void onEmptyItemsConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // finish() and then onBackPressed() are both called on the host activity.
        requireActivity().finish();
        requireActivity().onBackPressed();
    }

    private void onErrorRetryClick(DialogInterface dialog, int which) {
        // The progress bar is shown at once, before the view model posts its own loading state.
        progressBar.setVisibility(View.VISIBLE);
        viewModel.loadChanges(pointFrom, pointTo);
    }

    private static void onDialogCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onAuthLoginClick(DialogInterface dialog, int which) {
        startAuthorization();
    }

    private void onAuthCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        requireActivity().finish();
    }

    /**
     * The view model posts null to signal a failed load, which is why null opens the error dialog
     * instead of clearing the list.
     */
    private void onChangesLoaded(List<ScheduleChangeModel> items) {
        if (items != null) {
            adapter.setItems(items);
            scrollToNearestFutureChange();
        } else {
            showErrorDialog();
        }
    }

    private void updateProgress(Boolean isLoading) {
        // Boolean.TRUE.equals treats a null value as false, so a null from LiveData hides the bar
        // instead of throwing.
        progressBar.setVisibility(Boolean.TRUE.equals(isLoading) ? View.VISIBLE : View.GONE);
    }

    private void showEmptyItemsDialogIfNeeded(Boolean isEmpty) {
        if (Boolean.TRUE.equals(isEmpty)) {
            showEmptyItemsDialog();
        }
    }

    private void showAuthDialogIfNeeded(Boolean needAuth) {
        if (Boolean.TRUE.equals(needAuth)) {
            showAuthDialog();
        }
    }

    /**
     * Uses the short titles of the from and to stations; a point without a station on the device
     * leaves the title hidden.
     */
    private void showDirectionTitle(Pair<Station, Station> directionTitle) {
        if (directionTitle.first == null || directionTitle.second == null) return;
        String text = getString(R.string.schedule_changes_direction_title,
                directionTitle.first.getTitleShort(),
                directionTitle.second.getTitleShort());
        directionTitleTextView.setText(text);
        directionTitleTextView.setVisibility(View.VISIBLE);
    }

    @OnClick
    public void onTodayScheduleButtonClick() {
        Intent data = new Intent();
        data.putExtra(ARG_POINT_FROM_KEY, pointFrom);
        data.putExtra(ARG_POINT_TO_KEY, pointTo);
        requireActivity().setResult(Activity.RESULT_OK, data);
        AnalyticsUtil.SubscriptionEvents.reportTodayScheduleClick(pointFrom, pointTo);
        requireActivity().finish();
        requireActivity().onBackPressed();
    }

    private void startAuthorization() {
        Intent intent = passportInteractor.getLoginIntent(requireActivity());
        AnalyticsUtil.LoginEvents.reportOpenLoginView();
        // The result arrives in onActivityResult under the same account-manager request code.
        startActivityForResult(intent, getResources().getInteger(R.integer.request_code_account_manager));
    }

    /**
     * Login starts the Passport sign-in; cancel closes the screen.
     */
    private void showAuthDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        builder.setMessage(R.string.schedule_changes_need_auth_dialog_text);
        builder.setPositiveButton(R.string.subscription_no_authorized_login_dialog_text, this::onAuthLoginClick);
        builder.setNegativeButton(R.string.action_cancel_remind, this::onAuthCancelClick);
        builder.create().show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_schedule_changes;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.schedule_changes_title_text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored here.
        if (requestCode != getResources().getInteger(R.integer.request_code_account_manager)) {
            return;
        }
        // A successful sign-in is saved before the reload, because loadChanges checks
        // authorization first and would otherwise ask for sign-in again.
        if (resultCode == Activity.RESULT_OK && data != null) {
            PassportLoginResult result = Passport.createPassportLoginResult(data);
            passportInteractor.saveLoginResult(result);
            AnalyticsUtil.LoginEvents.reportSuccess();
            progressBar.setVisibility(View.VISIBLE);
            viewModel.loadChanges(pointFrom, pointTo);

        } else if (resultCode == Activity.RESULT_CANCELED) {
            showAuthDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the factory is used two lines down.
        App.from(requireContext()).getApplicationComponent().inject(this);
        Bundle args = Objects.requireNonNull(getArguments());
        pointFrom = Objects.requireNonNull(args.getString(ARG_POINT_FROM_KEY));
        pointTo = Objects.requireNonNull(args.getString(ARG_POINT_TO_KEY));

        // The points must be set before get(), because the factory reads them when it creates the
        // view model. When a view model for this fragment already exists, get() returns it without
        // calling the factory, so no second load starts.
        viewModelFactory.setPoints(pointFrom, pointTo);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ScheduleChangesViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // A new adapter is created for each view, so the list is refilled only when the changes
        // LiveData delivers its value again.
        adapter = new ScheduleChangesAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new EmptyFooterDecoration(
                getResources().getDimensionPixelSize(R.dimen.schedule_changes_footer_offset)
        ));

        // LiveData delivers its latest value to each new observer. For example, a recreated view
        // gets the last list again, or the empty-items dialog again if that flag is still true.
        viewModel.getChanges().observe(this, this::onChangesLoaded);
        viewModel.getLoading().observe(this, this::updateProgress);
        viewModel.getEmptyLiveData().observe(this, this::showEmptyItemsDialogIfNeeded);
        viewModel.getAuthRequiredLiveData().observe(this, this::showAuthDialogIfNeeded);
        viewModel.getDirectionLiveData().observe(this, this::showDirectionTitle);

        AnalyticsUtil.SubscriptionEvents.reportScheduleChangesOpened(pointFrom, pointTo);
    }
}
