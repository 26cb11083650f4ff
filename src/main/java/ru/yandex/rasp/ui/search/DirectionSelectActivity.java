/*
 * Lets the user pick one direction and returns it to the calling fragment. start packs the list
 * and current position into the intent, and setupContent shows the list at once or shows progress
 * if it is empty. An injected view model also delivers a direction list and a loaded flag through
 * LiveData, which replace the list or clear it and show progress. Picking an item finishes with
 * RESULT_OK and the chosen position and title.
 */
package ru.yandex.rasp.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.BaseActivity;
import ru.yandex.rasp.ui.search.view.DirectionSelectViewModelFactory;
import ru.yandex.rasp.ui.search.view.SelectingView;

public class DirectionSelectActivity extends BaseActivity {

    @BindView(R.id.selecting_view)
    SelectingView selectView;
    @BindView(R.id.load_directions_progress)
    ProgressBar progressBar;

    public DirectionSelectViewModelFactory viewModelFactory;

    public DirectionSelectActivity() {
        super(R.layout.activity_direction_select);
    }

    private void finishWithResult(int pos, String name) {
        Intent resultIntent = new Intent();
        // Uses the same position key as the incoming intent.
        resultIntent.putExtra("EXTRA_SELECTED_POSITION", pos);
        resultIntent.putExtra("EXTRA_SELECTED_TITLE", name);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * While the loaded flag is not true, the list is hidden and cleared and progress is shown.
     */
    private void onLoadingStateChanged(Boolean loading) {
        if (!Boolean.TRUE.equals(loading)) {
            showLoading();
        }
    }

    private void showLoading() {
        showProgress();
    }

    private void onDirectionsLoaded(List<String> directions) {
        // A null list means nothing to show yet, so progress stays up.
        if (directions == null) {
            showProgress();
        } else {
            populateDirections(directions);
            progressBar.setVisibility(View.GONE);
            selectView.setVisibility(View.VISIBLE);
        }
    }

    private void showProgress() {
        selectView.setVisibility(View.GONE);
        // Clearing keeps stale entries from showing when the list comes back.
        selectView.clear();
        progressBar.setVisibility(View.VISIBLE);
    }

    private void populateDirections(List<String> directions) {
        // Preselects the position passed to start, or 0 if the extra is missing.
        int selectedIndex = getIntent().getIntExtra("EXTRA_SELECTED_POSITION", 0);
        selectView.setUpSelectables(this, directions, selectedIndex);
        selectView.setOnSelectCallback(this::finishWithResult);
    }

    public static void start(Fragment fragment, List<String> directions, int selectedPosition) {
        Intent directionSelectIntent = new Intent(fragment.getActivity(), DirectionSelectActivity.class);
        directionSelectIntent.putExtra("EXTRA_SELECTED_POSITION", selectedPosition);
        // The cast requires an ArrayList at runtime; any other List type throws
        // ClassCastException.
        directionSelectIntent.putStringArrayListExtra("EXTRA_DIRECTIONS", (ArrayList<String>) directions);

        // The result comes back to this fragment under the request code read from resources.
        fragment.startActivityForResult(directionSelectIntent, fragment.getResources().getInteger(R.integer.request_code_pick_direction));
    }

    @Override
    protected void setupContent() {
        ButterKnife.bind(this);

        List<String> directions = getIntent().getStringArrayListExtra("EXTRA_DIRECTIONS");
        if (!directions.isEmpty()) {
            populateDirections(directions);
            progressBar.setVisibility(View.GONE);
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModelFactory is null until injection, so this must precede ViewModelProvider.
        App.from(this).getApplicationComponent().inject(this);

        DirectionSelectViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(DirectionSelectViewModel.class);
        viewModel.getDirectionsLiveDataNotNull().observe(this, this::onDirectionsLoaded);
        viewModel.getLoadedLiveDataNotNull().observe(this, this::onLoadingStateChanged);
    }
}
