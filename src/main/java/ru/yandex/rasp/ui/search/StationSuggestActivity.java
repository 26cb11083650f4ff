/*
 * Runs a station search screen. Text typed in the field is debounced and passed to
 * StationSuggestViewModel, whose view state drives the suggestion list, the empty view and the
 * error placeholder. A tapped suggestion is saved and returned to the launching fragment as an
 * activity result. launch() packs the caller's arguments into intent extras, and onCreate turns
 * them into CreationExtras for the view model factory and restores any saved query. Text watchers,
 * scroll listeners and result callbacks share flags and timestamps (scrolled, locationReceived,
 * searchLatencyMillis, requestStartMillis), which feed the analytics events sent on results,
 * clicks and exit.
 */
package ru.yandex.rasp.ui.search;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.search.StationSuggestRecyclerAdapter;
import ru.yandex.rasp.base.recycler.AnalyticsScrollListener;
import ru.yandex.rasp.base.recycler.decoration.DividerItemDecoration;
import ru.yandex.rasp.base.ui.RequestToolbarActivity;
import ru.yandex.rasp.feature.uikit.placeholders.CtaPlaceholderView;
import ru.yandex.rasp.feature.verticals.common.stationsuggest.StationSuggest;
import ru.yandex.rasp.perf.PerfMetric;
import ru.yandex.rasp.perf.PerfRecorder;
import ru.yandex.rasp.ui.search.view.SearchStationEmptyView;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.PerformanceLogger;
import ru.yandex.rasp.util.PermissionHelper;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.logger.L;
import ru.yandex.rasp.util.preferences.Prefs;

public class StationSuggestActivity extends RequestToolbarActivity {

    /**
     * Bundle key under which onSaveInstanceState keeps the typed text, to be restored into
     * pendingQuery in onCreate.
     */
    private static final String EXTRA_SEARCH_DATA = "search_data";
    /**
     * Request code for the location permission dialog; onRequestPermissionsResult does not check
     * it.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;

    /**
     * Handler on the creating thread's looper, used only to debounce searchRunnable.
     */
    private Handler searchHandler;
    private StationSuggestViewModel viewModel;
    /**
     * Milliseconds from the start of a query to its most recent non-empty result. It keeps its old
     * value when a later query finds nothing, and it is reported with a suggestion click.
     */
    private long searchLatencyMillis;
    /**
     * uptimeMillis when the current query started, set on each edit and in onCreate; the base for
     * searchLatencyMillis.
     */
    private long requestStartMillis;
    @Inject
    StationSuggestViewModelFactory viewModelFactory;
    @Inject
    ZoneManager zoneManager;
    private int searchFragmentId;
    @Inject
    PermissionHelper permissionHelper;

    @BindView(R.id.search_edit_text)
    EditText searchView;
    @BindView(R.id.search_edit_clear_btn)
    View searchClearBtn;
    @BindView(R.id.search_result_list)
    RecyclerView recyclerView;
    @BindView(R.id.error_placeholder)
    CtaPlaceholderView errorPlaceholder;

    @BindView(R.id.search_empty_view)
    SearchStationEmptyView emptyView;

    private StationSuggestRecyclerAdapter adapter;

    /**
     * True once the user drags the list after the latest results arrived; reset in showSuggests.
     */
    private boolean scrolled;
    /**
     * Set once the view model posts any location; only used as an analytics flag.
     */
    private boolean locationReceived;
    /**
     * Text to restore into the field after recreation. It is cleared by the first edit after the
     * query watcher is attached.
     */
    private String pendingQuery = "";
    /**
     * Set by the clear button, so the deletion it causes is not reported a second time as a symbol
     * clean.
     */
    private boolean searchCleared;

    /**
     * Posted 250 ms after the last edit. It reads the field when it runs, so only the final text
     * of a burst of typing is searched, trimmed: " Tver " is sent as "Tver".
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            String query = searchView.getText().toString().trim();
            L.logDebug("Search for: " + query);
            viewModel.onQueryChanged(query);
        }
    };

    public StationSuggestActivity() {
        super(R.layout.activity_station_suggest);
    }

    /**
     * The error placeholder shows only for the Error state. The list and empty view change only
     * for Suggests, so on Error they keep what the previous results set.
     */
    private void updateState(@NonNull StationSuggestViewState state) {
        errorPlaceholder.setVisibility(state instanceof StationSuggestViewState.Error ? View.VISIBLE : View.GONE);

        if (state instanceof StationSuggestViewState.Suggests) {
            showSuggests((StationSuggestViewState.Suggests) state);
        }
    }

    private void trackSuggestClick(@NonNull StationSuggest suggest, int position) {
        AnalyticsUtil.SuggestEvents.reportChooseResult(
                searchView.getText().toString(),
                zoneManager.getZoneId(),
                searchLatencyMillis,
                locationReceived,
                scrolled, // флаг прокрутил ли пользователь
                // после получения результатов список подсказок
                // true - если прокрутил
                suggest.getTitle(),
                position,
                suggest.getAdditionalFields()
        );
    }

    /**
     * The order matters here. The clear-button watcher is added before the initial text is
     * appended, so the button shows for prefilled text. The query watcher is added after it, so
     * prefilled text triggers no typing analytics, no debounced search and no reset of
     * pendingQuery; onCreate sends that first query itself.
     */
    private void setupSearchView() {
        String hint = getIntent().getStringExtra("extra_search_station_hint");
        searchView.setHint(hint);
        searchView.requestFocus();

        searchClearBtn = findViewById(R.id.search_edit_clear_btn);
        searchClearBtn.setOnClickListener(this::onClearClicked);

        // show/hide clear search text button
        TextWatcher clearTextButtonWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                searchClearBtn.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // do nothing
            }
        };

        searchView.addTextChangedListener(clearTextButtonWatcher);

        // search query watcher
        TextWatcher queryWatcher = new TextWatcher() {

            // Inserting at position 0 reports the start of typing, e.g. the first character into
            // an empty field (start 0, count 0, after 1). Removing text at position 0 with nothing
            // put in its place is reported as a "symbol" clean, unless the clear button caused it.
            // searchCleared is reset on every edit, so it covers only the one change the button
            // makes.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (start == 0) {
                    if (after > 0) {
                        AnalyticsUtil.SuggestEvents.reportStartTyping();
                    } else {
                        if (!searchCleared) {
                            AnalyticsUtil.SuggestEvents.reportClean("symbol");
                        }
                    }
                }
                searchCleared = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                pendingQuery = "";
                // Cancel the pending search and restart the 250 ms delay, so typing "abc" quickly
                // sends one query 250 ms after the "c".
                searchHandler.removeCallbacks(searchRunnable);
                searchHandler.postDelayed(searchRunnable, 250);
                // start watching UI performance
                requestStartMillis = SystemClock.uptimeMillis();
                PerformanceLogger.startUiEvent();
            }
        };

        // Saved text from a recreated activity takes precedence over the query passed at launch.
        if (!TextUtils.isEmpty(pendingQuery)) {
            searchView.append(pendingQuery);
        } else {
            String initialQuery = getIntent().getStringExtra("extra_station_query");
            if (!TextUtils.isEmpty(initialQuery)) {
                searchView.append(initialQuery);
            }
        }
        searchView.addTextChangedListener(queryWatcher);

        searchFragmentId = getIntent().getIntExtra("extra_search_fragment_id", 0);
    }

    /**
     * Starts the screen for a result from the fragment. requestId only travels as an extra and
     * comes back in the result intent; the actual request code is the resource integer. vertical
     * and zoneCode must be non-null, or buildCreationExtras throws.
     */
    public static void launch(Fragment fragment, int requestId,
                              String pendingQuery, String hint, boolean onlyStations,
                              int fragmentId, String vertical, String zoneCode) {
        Intent intent = new Intent(fragment.getActivity(), StationSuggestActivity.class);
        intent.putExtra("extra_search_result_id", requestId);
        intent.putExtra("extra_station_query", pendingQuery);
        intent.putExtra("extra_search_station_hint", hint);
        intent.putExtra("extra_search_only_stations", onlyStations);
        intent.putExtra("extra_search_fragment_id", fragmentId);
        intent.putExtra("extra_vertical", vertical);
        intent.putExtra("extra_direction", zoneCode);
        final Resources resources = fragment.getResources();
        int requestCode = resources.getInteger(R.integer.request_code_pick_station);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies every incoming extra into the result, so the caller gets back its own request id and
     * fragment id. The station id is added only when one was chosen; a pick and an empty back
     * press both return RESULT_OK.
     */
    private void finishWithResult(@Nullable String stationId) {
        Intent resultIntent = new Intent();
        resultIntent.putExtras(getIntent().getExtras());
        if (stationId != null) {
            resultIntent.putExtra("extra_station_id", stationId);
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Maps intent extras onto factory keys: extra_vertical goes under STATION_CODE_KEY and
     * extra_direction under ZONE_CODE_KEY. Objects.requireNonNull throws NullPointerException
     * during onCreate if either is absent.
     */
    private CreationExtras buildCreationExtras() {
        MutableCreationExtras creationExtras = new MutableCreationExtras();

        boolean isTrains = getIntent().getBooleanExtra("extra_search_only_stations", false);
        creationExtras.set(StationSuggestViewModelFactory.Companion.getIS_TRAINS_KEY(), isTrains);

        String stationCode = getIntent().getStringExtra("extra_vertical");
        Objects.requireNonNull(stationCode);
        creationExtras.set(StationSuggestViewModelFactory.Companion.getSTATION_CODE_KEY(), stationCode);

        String direction = getIntent().getStringExtra("extra_direction");
        Objects.requireNonNull(direction);
        creationExtras.set(StationSuggestViewModelFactory.Companion.getZONE_CODE_KEY(), direction);

        return creationExtras;
    }

    private void onSuggestClicked(@NonNull View view, @NonNull StationSuggest stationSuggest) {
        // Starts the timetable search perf metric only when the launching fragment id is 2.
        if (searchFragmentId == 2) {
            PerfRecorder.getInstance().start(PerfMetric.ui.stationTimetableSearch);
        }
        // Analytics run before finishing, so the field text and flags still describe this search.
        trackSuggestClick(stationSuggest, recyclerView.getChildAdapterPosition(view));
        viewModel.saveStation(stationSuggest.getId());
        finishWithResult(stationSuggest.getId());
    }

    /**
     * The query chain ends on its first error, so retry subscribes again. The view model's
     * BehaviorSubject replays the last query to the new subscriber, which reruns that search.
     */
    private void onRetryClicked(@NonNull View view) {
        viewModel.subscribeToQueries();
    }

    private void onClearClicked(@NonNull View view) {
        AnalyticsUtil.SuggestEvents.reportClean("cross");
        // The flag is set before clearing because setText(null) fires the query watcher right
        // away, which would otherwise also report a "symbol" clean.
        searchCleared = true;
        searchView.setText(null);
    }

    private void trackSearchResults(@NonNull List<StationSuggest> response) {
        // The adapter count is read here, so setItems must run first, as showSuggests does. Empty
        // results report a fail and leave searchLatencyMillis unchanged; with an edit at uptime
        // 1000 and results at 1320, the latency is 320.
        PerformanceLogger.endUiEvent(searchView.getText().toString(), adapter.getItemCount());
        if (response.isEmpty()) {
            AnalyticsUtil.SuggestEvents.reportFail(searchView.getText().toString(), zoneManager.getZoneId());
        } else {
            searchLatencyMillis = SystemClock.uptimeMillis() - requestStartMillis;
            AnalyticsUtil.SuggestEvents.reportGetSuggestResults(
                    searchView.getText().toString(),
                    zoneManager.getZoneId(),
                    searchLatencyMillis);
        }
    }

    private void onLocationReceived(Location location) {
        locationReceived = true;
    }

    private void showSuggests(@NonNull StationSuggestViewState.Suggests state) {
        adapter.setItems(state.getSuggests());
        recyclerView.setVisibility(state.getSuggests().isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(state.getSuggests().isEmpty() ? View.VISIBLE : View.GONE);
        // Resetting the flag means a later click reports only the drags made after these results.
        scrolled = false;

        trackSearchResults(state.getSuggests());
    }

    /**
     * Sets up the list's layout manager and its dividers, coloured from the theme's
     * selectorBackground attribute, with none before the first or after the last item. It also
     * adds a listener that reports scrolls to analytics; the adapter and click handling are set up
     * in onCreate.
     */
    @Override
    protected void setupContent() {
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.selectorBackground, typedValue, true);

        DividerItemDecoration decoration = new DividerItemDecoration.Builder(this)
                .setDividerSize(R.dimen.base_horizontal_offset)
                .setColor(typedValue.data)
                .setDrawFirst(false)
                .setDrawLast(false)
                .build();

        recyclerView.addItemDecoration(decoration);

        AnalyticsScrollListener scrollListener = new AnalyticsScrollListener(AnalyticsUtil.SuggestEvents::reportScroll);

        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onBackPressed() {
        // An empty field counts as cancel: the screen finishes with RESULT_OK and no station id.
        // With text present, the default back handling runs instead; for example, "Mos" in the
        // field reports disappear with cancel false.
        boolean cancel = searchView.getText().length() <= 0;
        AnalyticsUtil.SuggestEvents.reportDisappear(cancel);
        if (cancel) {
            finishWithResult(null);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields, which are needed below for the view model factory and the
        // permission check.
        App.from(this).getApplicationComponent().inject(this);

        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_SEARCH_DATA)) {
            pendingQuery = savedInstanceState.getString(EXTRA_SEARCH_DATA);
        }

        // Created before setupSearchView, whose query watcher posts to it.
        searchHandler = new Handler(Looper.myLooper());

        setupSearchView();

        adapter = new StationSuggestRecyclerAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onSuggestClicked);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a user drag sets the flag; other scroll state changes leave it alone.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolled = true;
                }
            }
        });

        errorPlaceholder.setButtonClickListener(this::onRetryClicked);

        final CreationExtras creationExtras = buildCreationExtras();

        // The ViewModelStore returns the same instance after recreation, so its query subscription
        // and state carry over.
        viewModel = new ViewModelProvider(getViewModelStore(), viewModelFactory, creationExtras).get(StationSuggestViewModel.class);
        viewModel.getViewState().observe(this, this::updateState);
        viewModel.getLocation().observe(this, this::onLocationReceived);

        // The dialog is offered only while the preference is set, and the preference is cleared
        // before asking. The location request then runs from onRequestPermissionsResult, whatever
        // the answer.
        if (Prefs.isNeedRequestPermissionSuggestActivity() && !permissionHelper.hasLocationPermission()) {
            Prefs.setNeedRequestPermissionSuggestActivity(false);
            ActivityCompat.requestPermissions(this, PermissionHelper.locationPermissions, PERMISSION_REQUEST_CODE);
        } else {
            viewModel.requestLocation();
        }

        // The initial search runs here at once, without the 250 ms delay, because the watcher
        // ignored the prefilled text. A missing query is sent as "".
        String query = TextUtils.isEmpty(pendingQuery) ? getIntent().getStringExtra("extra_station_query") : pendingQuery;
        viewModel.onQueryChanged(query != null ? query.trim() : "");
        requestStartMillis = SystemClock.uptimeMillis();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location is requested whatever the request code or grant results; a failure goes to the
        // view model's error handler.
        viewModel.requestLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the live text, which onCreate restores into pendingQuery.
        outState.putString(EXTRA_SEARCH_DATA, searchView.getText().toString());
        super.onSaveInstanceState(outState);
    }

}
