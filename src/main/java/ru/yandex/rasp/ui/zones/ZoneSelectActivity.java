/*
 * Lets the user pick a zone from a sorted, searchable list or ask for automatic detection. Zones
 * and location arrive from ZoneSelectViewModel as a pair. onZonesLoaded builds the adapter,
 * decorations and footer button from them, and the search box filters that adapter. ZoneManager
 * reports detection and zone events through the java.util Observer callback update, which shows
 * progress and closes the screen once a choice the user made has been applied. The search text and
 * the user-choice flag survive recreation through the saved state bundle.
 */
package ru.yandex.rasp.ui.zones;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import kotlin.Pair;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.zones.ZonesRecyclerAdapter;
import ru.yandex.rasp.base.recycler.decoration.DividerItemDecoration;
import ru.yandex.rasp.base.recycler.decoration.section.SectionHeaderDecoration;
import ru.yandex.rasp.base.ui.RequestToolbarActivity;
import ru.yandex.rasp.data.model.NearestZone;
import ru.yandex.rasp.data.model.Zone;
import ru.yandex.rasp.ui.zones.views.ZoneEmptyView;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.ScreenUtils;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.preferences.Prefs;

import timber.log.Timber;

public class ZoneSelectActivity extends RequestToolbarActivity implements Observer {
    public static final String EXTRA_IS_ERROR = "extra_is_error";
    /**
     * Current filter text; it is restored from saved state and reapplied both when zones load and
     * when the menu is built.
     */
    private String searchQuery = "";
    @Inject
    ZoneManager zoneManager;
    @Inject
    ZoneSelectViewModelFactory viewModelFactory;
    private ZoneSelectViewModel viewModel;
    private RecyclerView list;
    private SearchView searchView;
    private View autoDefineView;
    private ProgressBar progressBar;
    private ZoneEmptyView emptyView;
    private boolean hasZones;
    /**
     * Set only by a tap on a zone or on auto-detect. update closes the screen on a zone event only
     * while this is true, so events the user did not trigger leave it open.
     */
    private boolean userDefine;
    private ZonesRecyclerAdapter adapter;

    public static void start(Context context, boolean isErrorMessage, String errorText) {
        // The open event is reported with the error text and the orientation before the activity
        // starts.
        AnalyticsUtil.ZoneEvents.reportOpen(errorText, ScreenUtils.getOrientationName(context));

        Intent intent = new Intent(context, ZoneSelectActivity.class);
        intent.putExtra(EXTRA_IS_ERROR, isErrorMessage);
        context.startActivity(intent);
    }

    private static int compareZones(Collator collator, Zone first, Zone second) {
        return collator.compare(first.getName(), second.getName());
    }

    private static void onZonesUpdated() {
    }

    private static void onSetupError(Throwable throwable) {
        Timber.e(throwable);
        AnalyticsUtil.ErrorEvents.reportError("NullPointerException in setUpViews", null);
    }

    public ZoneSelectActivity() {
        super(R.layout.activity_zone_select);
    }

    @Override
    protected void setupContent() {
        list = findViewById(R.id.activity_zone_select_list);
        emptyView = findViewById(R.id.activity_zone_select_empty_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with the list as parent only for layout params and not attached; onZonesLoaded
        // later adds it as the adapter footer.
        autoDefineView = LayoutInflater.from(this).inflate(R.layout.autodefine_zone_button, list, false);
        progressBar = autoDefineView.findViewById(R.id.progress);
        // Matches the spinner to a detection that is already running when the screen opens.
        progressBar.setVisibility(zoneManager.isDetecting() ? View.VISIBLE : View.INVISIBLE);
        autoDefineView.setOnClickListener(view -> onAutoDefineClicked(view));
    }

    private void setFooterView() {
        adapter.addFooter(autoDefineView);
    }

    private void onAutoDefineClicked(View view) {
        userDefine = true;
        // The success callback does nothing; results reach the screen through update, since the
        // activity observes zoneManager.
        zoneManager.startDetection(true).subscribe(ZoneSelectActivity::onZonesUpdated, throwable -> onSetupError(throwable));
    }

    private void onZoneClicked(View view, Zone zone) {
        if (zone instanceof NearestZone) {
            AnalyticsUtil.ZoneEvents.reportChooseNearest(zone.getId());
        } else {
            AnalyticsUtil.ZoneEvents.reportChooseAll(zone.getId());
        }
        // Marks the choice as the user's before setZone, so the zone event it causes lets update
        // finish the screen.
        userDefine = true;
        zoneManager.setZone(zone, zone.getId());
    }

    private void updateEmptyView(boolean isEmpty) {
        if (isEmpty) {
            emptyView.showFilterEmpty();
        } else {
            emptyView.hide();
        }
    }

    private void onZonesLoaded(Pair zoneLocationData) {
        // The pair holds the zone list first and the location second, and both are cast without
        // checks.
        List<Zone> zones = (List<Zone>) zoneLocationData.getFirst();
        Location location = (Location) zoneLocationData.getSecond();

        boolean hasZones = zones != null && !zones.isEmpty();

        this.hasZones = hasZones;

        if (hasZones) {
            emptyView.hide();

            // A collator for the locale stored in Prefs orders names by that language's rules
            // rather than by raw character codes.
            Collator collator = Collator.getInstance(new Locale(Prefs.getLocale()));
            Collections.sort(zones, (l, r) -> compareZones(collator, l, r));
            adapter = new ZonesRecyclerAdapter(this, zones, location, zoneManager);
            adapter.setOnItemClickListener((view, zone) -> onZoneClicked(view, zone));
            adapter.setFilterCallback(this::updateEmptyView);

            SectionHeaderDecoration sectionHeaderDecoration = new SectionHeaderDecoration<>(adapter);
            list.addItemDecoration(sectionHeaderDecoration);
            setFooterView();
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.selectorBackgroundList, typedValue, true);
            list.addItemDecoration(new DividerItemDecoration.Builder(this)
                    .setDividerSize(R.dimen.base_horizontal_offset)
                    .setSectionDecoration(sectionHeaderDecoration)
                    .setColor(typedValue.data)
                    .setDrawFirst(false)
                    .setDrawLast(false)
                    .build());
            list.setAdapter(adapter);
            // Reapplies a restored search so the rebuilt list matches the query shown in the
            // search box.
            if (!TextUtils.isEmpty(searchQuery)) {
                adapter.getFilter().filter(searchQuery);
            }
        } else {
            emptyView.showError();
        }
        // Makes the menu be prepared again, so the search item follows the new hasZones value.
        invalidateOptionsMenu();
    }

    @Override
    protected Integer getTitleResId() {
        return R.string.activity_zone_select_title;
    }

    @Override
    protected boolean isHomeEnabled() {
        Bundle extra = getIntent().getExtras();
        // The up button shows unless the screen was opened with EXTRA_IS_ERROR true.
        // start(context, true, text) hides it, and a missing extra counts as false.
        return extra == null || !extra.getBoolean(EXTRA_IS_ERROR);
    }

    @Override
    public void onBackPressed() {
        // Leaving by back is reported with false, while update reports true when a choice closes
        // the screen.
        AnalyticsUtil.ZoneEvents.reportDisappear(false);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so zoneManager and viewModelFactory are already
        // set for anything the base class runs during creation; setupContent reads zoneManager.
        App.from(this).getApplicationComponent().inject(this);
        super.onCreate(savedInstanceState);

        // Both values are restored together, keyed on search_data, which onSaveInstanceState
        // always writes.
        if ((savedInstanceState != null) && (savedInstanceState.containsKey("search_data"))) {
            searchQuery = savedInstanceState.getString("search_data");
            userDefine = savedInstanceState.getBoolean("user_define");
        }
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ZoneSelectViewModel.class);
        viewModel.getZoneLocationData().observe(this, pair -> onZonesLoaded(pair));
        emptyView.showProgress();
        zoneManager.addObserver(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.zone_select_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchView = (SearchView)searchItem.getActionView();
            searchView.setQueryHint(getString(R.string.zones_search_hint));
            searchView.setSubmitButtonEnabled(false);
            // Removes the default width cap so the search field can span the toolbar.
            searchView.setMaxWidth(Integer.MAX_VALUE);

            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.tripThreadSelectorColor, typedValue, true);
            EditText searchViewText = searchView.findViewById(R.id.search_src_text);
            searchViewText.setTextColor(typedValue.data);

            int imeOptions = searchView.getImeOptions();
            // Adds a flag bit to the existing IME options without clearing the others.
            searchView.setImeOptions(imeOptions | 268435456);
            // A restored query reopens the search box and reapplies the text; clearFocus keeps the
            // field from holding focus after the restore.
            if (!TextUtils.isEmpty(searchQuery)) {
                searchItem.expandActionView();
                searchView.onActionViewExpanded();
                searchView.clearFocus();
                searchView.setQuery(searchQuery, true);
            }

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Trimming means surrounding spaces do not change the filter, and the trimmed
                    // text is what gets saved.
                    if (query != null) {
                        query = query.trim();
                    }
                    searchQuery = query;
                    ZoneSelectActivity.this.adapter.getFilter().filter(query);
                    return true;
                }
            });
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        zoneManager.deleteObserver(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(this.hasZones);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("search_data", searchQuery);
        outState.putBoolean("user_define", userDefine);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void update(Observable observable, Object data) {
        // While detection runs, only the spinner changes; any other event hides it first.
        if (zoneManager.isDetecting()) {
            progressBar.setVisibility(View.VISIBLE);
            return;
        }
        progressBar.setVisibility(View.INVISIBLE);
        // The screen closes whether the zone changed or stayed the same, but only after the user
        // acted here.
        if (userDefine && (ZoneManager.ZONE_CHANGED_EVENT.equals(data) || ZoneManager.ZONE_UNCHANGED_EVENT.equals(data))) {
            setResult(-1);
            AnalyticsUtil.ZoneEvents.reportDisappear(true);
            finish();
        }
    }
}
