package ru.yandex.rasp.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Date;

import javax.inject.Inject;

import butterknife.ButterKnife;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.MainPagerAdapter;
import ru.yandex.rasp.base.ui.BaseActivity;
import ru.yandex.rasp.base.ui.RequestFragment;
import ru.yandex.rasp.base.ui.view.IconTabLayout;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.selector.SelectedVertical;
import ru.yandex.rasp.ui.dialogs.InfoBannerDialogFragment;
import ru.yandex.rasp.ui.main.contextual.ContextualMode;
import ru.yandex.rasp.ui.main.contextual.ContextualModeObserverKt;
import ru.yandex.rasp.ui.main.contextual.ContextualPanel;
import ru.yandex.rasp.ui.main.dialog.DeepLinkErrorDialogFragment;
import ru.yandex.rasp.ui.main.interfaces.DeepLinked;
import ru.yandex.rasp.ui.main.view.ContextualView;
import ru.yandex.rasp.ui.thread.TripThreadActivity;
import ru.yandex.rasp.util.AlarmManagerSender;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.am.PassportInteractor;

import timber.log.Timber;

/**
 * The main screen: five tabs in a pager (search, favorites, tickets, station timetable, settings)
 * under an icon tab strip, and the contextual bar the favorites tab raises over the strip. Links
 * the activity is started with go through MainViewModel, which answers with a DeepLinkData naming
 * the screen to open.
 */
public class MainActivity extends BaseActivity implements OnAeroexpressHintButtonListener {

    /**
     * Tab positions, in the order MainPagerAdapter builds its pages.
     */
    public static final int TAB_SEARCH = 0;
    public static final int TAB_FAVORITES = 1;
    public static final int TAB_TICKETS = 2;
    public static final int TAB_TIMETABLE = 3;
    public static final int TAB_SETTINGS = 4;

    private static final String STATE_SELECTED_TAB = "state_selected_tab";
    private static final String DEEP_LINK_DATE_PATTERN = "yyyy-MM-dd";

    IconTabLayout tabLayout;
    ViewPager2 pager;
    ContextualView contextualView;
    View tabShadow;

    @Inject
    MainViewModelFactory viewModelFactory;
    @Inject
    AlarmManagerSender alarmManagerSender;
    @Inject
    DebugFeatureManagerImpl debugFeatureManager;
    @Inject
    PassportInteractor passportInteractor;
    @Inject
    ContextualMode contextualMode;

    private MainViewModel viewModel;
    private MainPagerAdapter pagerAdapter;
    private boolean tripSearchEnabled;
    private boolean userInteraction;
    private int selectedTab = TAB_SEARCH;
    /**
     * Extras waiting for the view of the tab they are meant for; -1 when nothing waits.
     */
    private int pendingDeepLinkTab = -1;
    @Nullable
    private Bundle pendingDeepLinkExtras;

    private final FragmentManager.FragmentLifecycleCallbacks deepLinkDeliverer = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment fragment, @NonNull View view, @Nullable Bundle savedInstanceState) {
            if (pendingDeepLinkTab >= 0 && fragment == findTabFragment(pendingDeepLinkTab)) {
                deliverPendingDeepLink();
            }
        }
    };

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            onTabSelected(position);
        }
    };

    public MainActivity() {
        super(R.layout.activity_main);
    }

    /**
     * Opens the main screen, bringing an existing one to the front; a non-null data is handled as
     * a deep link once the screen is up.
     */
    public static void launch(@NonNull Context context, @Nullable String action, @Nullable Uri data) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(action);
        intent.setData(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injected first: setupContent, run from super.onCreate, reads the injected fields.
        App.from(this).getApplicationComponent().inject(this);
        tripSearchEnabled = debugFeatureManager.isTrains();
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt(STATE_SELECTED_TAB, TAB_SEARCH);
        }
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(deepLinkDeliverer, false);
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this, viewModelFactory).get(MainViewModel.class);
        observeViewModel();

        // A recreated screen has handled its link already.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void setupContent() {
        ButterKnife.bind(this);

        pagerAdapter = new MainPagerAdapter(this, this, tripSearchEnabled);
        pager.setAdapter(pagerAdapter);
        // Tabs change only through the tab strip and links, as swiping would fight the pages' own
        // horizontal lists.
        pager.setUserInputEnabled(false);
        tabLayout.setupWithViewPager(pager, pagerAdapter);
        pager.setCurrentItem(selectedTab, false);
        pager.registerOnPageChangeCallback(pageChangeCallback);

        contextualView.setNavigationIcon(R.drawable.ic_contextual_close);
        contextualView.setNavigationOnClickListener(v -> contextualMode.clear());
        contextualView.setAnimationCallbacks(new ContextualView.AnimationCallbacksAdapter() {
            @Override
            public void onHideEnd(long duration) {
                tabShadow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShowStart(long duration) {
                tabShadow.setVisibility(View.INVISIBLE);
            }
        });
        ContextualModeObserverKt.observeWithConsumer(contextualMode, this, this::onContextualPanelChanged);
    }

    private void observeViewModel() {
        viewModel.getDeepLinkEvent().observe(this, data -> onDeepLinkData((DeepLinkData) data));
        viewModel.getTicketCount().observe(this, count -> tabLayout.setCounter(count == null ? 0 : (Integer) count));
        viewModel.getInfoBannerEvent().observe(this, action -> showInfoBanner());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(STATE_SELECTED_TAB, selectedTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        viewModel.flushState();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        pager.unregisterOnPageChangeCallback(pageChangeCallback);
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(deepLinkDeliverer);
        super.onDestroy();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        userInteraction = true;
    }

    /**
     * A contextual bar is closed before back leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (contextualMode.hasPanel()) {
            contextualMode.clear();
            return;
        }
        super.onBackPressed();
    }

    /**
     * True once the user has touched the screen or pressed a key on it.
     */
    public boolean isUserInteraction() {
        return userInteraction;
    }

    public boolean isPreferencesTabSelected() {
        return selectedTab == TAB_SETTINGS;
    }

    /**
     * Opens the search tab with the favorite's stations filled in, which starts the search.
     */
    public void showSuburbsFavorite(@NonNull Favorite favorite) {
        Bundle extras = new Bundle();
        extras.putSerializable("extra_esr_departure", favorite.getDepartureStation());
        extras.putSerializable("extra_esr_arrival", favorite.getArrivalStation());
        openSearch(SelectedVertical.SUBURBS, extras);
    }

    @Override
    public void onHintButtonClick(@NonNull String departureEsrCode, @NonNull String arrivalEsrCode) {
        viewModel.handleDeepLink(Uri.parse("yandextrains://search_by_id").buildUpon()
                .appendQueryParameter("from", departureEsrCode)
                .appendQueryParameter("to", arrivalEsrCode)
                .build()
                .toString());
    }

    private void handleIntent(@Nullable Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        Timber.d("Deep link %s", intent.getData());
        viewModel.handleDeepLink(intent.getData().toString());
    }

    private void onTabSelected(int position) {
        int previousTab = selectedTab;
        selectedTab = position;
        if (previousTab == position) {
            return;
        }
        // The favorites' contextual bar belongs to that tab only.
        contextualMode.clear();
        RequestFragment previous = findRequestFragment(previousTab);
        if (previous != null) {
            previous.hideSnackbar();
        }
        RequestFragment current = findRequestFragment(position);
        if (current != null) {
            current.clearSnackbar(previousTab);
        }
    }

    private void onContextualPanelChanged(@Nullable ContextualPanel panel) {
        contextualView.getMenu().clear();
        if (panel instanceof ContextualPanel.Favorites) {
            ContextualPanel.Favorites favorites = (ContextualPanel.Favorites) panel;
            MenuItem remove = contextualView.getMenu().add(R.string.contextual_action_remove);
            remove.setIcon(R.drawable.ic_contextual_remove);
            remove.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            remove.setOnMenuItemClickListener(item -> {
                favorites.getOnRemove().invoke();
                contextualMode.clear();
                return true;
            });
            contextualView.show();
        } else {
            contextualView.hide();
        }
    }

    private void showInfoBanner() {
        if (getSupportFragmentManager().findFragmentByTag("InfoBannerDialogFragment") == null) {
            InfoBannerDialogFragment.newInstance().show(getSupportFragmentManager(), "InfoBannerDialogFragment");
        }
    }

    /**
     * selectedTab names the screen the link leads to: 1 search, 2 favorites, 3 station timetable,
     * 4 settings, 5 a trip's stops, 6 tickets, 8 train search; 0 is a link that could not be
     * handled.
     */
    private void onDeepLinkData(@Nullable DeepLinkData data) {
        if (data == null) {
            return;
        }
        Bundle extras = new Bundle();
        switch (data.selectedTab) {
            case 0:
                showDeepLinkError();
                break;
            case 1:
                extras.putBoolean("extra_force_recent", data.hasTransfers);
                extras.putSerializable("extra_esr_departure", data.fromStation);
                extras.putSerializable("extra_esr_arrival", data.toStation);
                extras.putSerializable("extra_esr_date", parseDeepLinkDate(data.departureText));
                openSearch(SelectedVertical.SUBURBS, extras);
                break;
            case 2:
                selectTab(TAB_FAVORITES, null);
                break;
            case 3:
                extras.putSerializable("extra_station", data.fromStation);
                extras.putString("extra_direction", data.searchQuery);
                extras.putSerializable("extra_date", parseDeepLinkDate(data.departureText));
                selectTab(TAB_TIMETABLE, extras);
                break;
            case 4:
                selectTab(TAB_SETTINGS, null);
                break;
            case 5:
                // The thread link carries the thread uid, both stations' ESR codes, the date and
                // the departure time.
                TripThreadActivity.start(this, data.toCode, data.viaCode, data.fromCode, null,
                        parseDeepLinkDate(data.departureText), null, null, data.transportType,
                        null, null, null, null, null, null, null, null, "deeplink");
                break;
            case 6:
                extras.putString("extra_ticket_type", data.source);
                selectTab(TAB_TICKETS, extras);
                break;
            case 8:
                extras.putSerializable("extra_station_from", data.deeplinkFromStation);
                extras.putSerializable("extra_station_to", data.deeplinkToStation);
                extras.putSerializable("extra_forward_date", data.departureDate);
                extras.putSerializable("extra_backward_date", data.arrivalDate);
                openSearch(SelectedVertical.TRAINS, extras);
                break;
            default:
                Timber.w("Unknown deep link target %d", data.selectedTab);
                break;
        }
    }

    /**
     * With train search on, the search tab holds both verticals and passes the extras on to the
     * one named; otherwise it is the suburban search itself and train links only open it.
     */
    private void openSearch(@NonNull SelectedVertical vertical, @NonNull Bundle extras) {
        if (tripSearchEnabled) {
            extras.putInt("extra_vertical_position", vertical.getPosition());
            selectTab(TAB_SEARCH, extras);
        } else {
            selectTab(TAB_SEARCH, vertical == SelectedVertical.SUBURBS ? extras : null);
        }
    }

    /**
     * Shows the tab and hands it the extras, at once when its view exists, else as soon as the
     * pager has created it.
     */
    private void selectTab(int tab, @Nullable Bundle extras) {
        contextualMode.clear();
        pendingDeepLinkTab = extras == null ? -1 : tab;
        pendingDeepLinkExtras = extras;
        pager.setCurrentItem(tab, false);
        Fragment fragment = findTabFragment(tab);
        if (fragment != null && fragment.getView() != null) {
            deliverPendingDeepLink();
        }
    }

    private void deliverPendingDeepLink() {
        Fragment fragment = findTabFragment(pendingDeepLinkTab);
        Bundle extras = pendingDeepLinkExtras;
        pendingDeepLinkTab = -1;
        pendingDeepLinkExtras = null;
        if (fragment instanceof DeepLinked && extras != null) {
            ((DeepLinked) fragment).handleDeepLink(extras);
        }
    }

    private void showDeepLinkError() {
        DeepLinkErrorDialogFragment.newInstance(
                R.string.deep_link_error_title,
                R.string.deep_link_error_message,
                R.string.deep_link_error_button,
                DeepLinkErrorDialogFragment.TYPE_DISMISS
        ).show(getSupportFragmentManager(), "DeepLinkErrorDialogFragment");
    }

    @Nullable
    private static Date parseDeepLinkDate(@Nullable String text) {
        return TimeUtil.Locale.parseDate(text, DEEP_LINK_DATE_PATTERN);
    }

    /**
     * FragmentStateAdapter tags each page's fragment "f" with the page's item id, which is its
     * position here.
     */
    @Nullable
    private Fragment findTabFragment(int tab) {
        return tab < 0 ? null : getSupportFragmentManager().findFragmentByTag("f" + pagerAdapter.getItemId(tab));
    }

    @Nullable
    private RequestFragment findRequestFragment(int tab) {
        Fragment fragment = findTabFragment(tab);
        return fragment instanceof RequestFragment ? (RequestFragment) fragment : null;
    }
}
