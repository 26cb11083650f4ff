/*
 * Supplies the five main-screen tabs to a ViewPager2: search, favorites, tickets, timetable and
 * settings, in that position order. The same index selects the fragment in createFragment, the
 * icon in tabIcons and the accessibility label in talkbackTabLabels, so all three must stay
 * aligned with getItemCount. Tab icons are read from theme attributes once, in the constructor,
 * and served from the array afterwards.
 */
package ru.yandex.rasp.adapter.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.RequestFragment;
import ru.yandex.rasp.base.ui.view.IconTabProvider;
import ru.yandex.rasp.feature.verticals.entrypoint.searchscreen.TripSearchFragment;
import ru.yandex.rasp.ui.main.favorites.FavoritesFragment;
import ru.yandex.rasp.ui.main.search.SuburbsTripSearchFragment;
import ru.yandex.rasp.ui.main.settings.PreferencesFragment;
import ru.yandex.rasp.ui.main.station.StationTimetableFragment;
import ru.yandex.rasp.ui.main.tickets.TicketsFragment;

public class MainPagerAdapter extends FragmentStateAdapter implements IconTabProvider {

    /**
     * Filled by loadTabIcons. Its length drives the loop there, so it must match the attribute
     * list.
     */
    private final Drawable[] tabIcons = new Drawable[5];
    private final int[] talkbackTabLabels = {
            R.string.talkback_tab_search,
            R.string.talkback_tab_favorites,
            R.string.talkback_tab_tickets,
            R.string.talkback_tab_timetable,
            R.string.talkback_tab_settings
    };

    /**
     * Chooses which search fragment fills position 0.
     */
    private final boolean tripSearchEnabled;

    public MainPagerAdapter(FragmentActivity fragmentActivity, Context context,
                            boolean tripSearchEnabled) {
        super(fragmentActivity);
        this.tripSearchEnabled = tripSearchEnabled;
        loadTabIcons(context);
    }

    @Override
    public Fragment createFragment(int i) {
        RequestFragment fragment;
        // Builds a new fragment on each call; positions outside 0 to 4 throw.
        switch (i) {
            case 0:
                fragment = createSearchFragment();
                break;
            case 1:
                fragment = new FavoritesFragment();
                break;
            case 2:
                fragment = new TicketsFragment();
                break;
            case 3:
                fragment = new StationTimetableFragment();
                break;
            case 4:
                fragment = new PreferencesFragment();
                break;
            default:
                throw new IndexOutOfBoundsException("No fragment specified for position " + i);
        }
        return fragment;
    }

    @Override
    public int getTitleRes(int i) {
        // Every position returns the same tab layout.
        return R.layout.tab_ticket;
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    /**
     * Every position except 2 reports type 0.
     */
    @Override
    public int getType(int position) {
        // the tickets tab is rendered with its own type
        return position == 2 ? 1 : 0;
    }

    private RequestFragment createSearchFragment() {
        // TripSearchFragment when trip search is enabled, otherwise a SuburbsTripSearchFragment
        // created with false.
        return tripSearchEnabled
                ? TripSearchFragment.Companion.newInstance()
                : SuburbsTripSearchFragment.newInstance(false);
    }

    private void loadTabIcons(final Context context) {
        final int[] attrs = new int[]{
                R.attr.tab_search_icon,
                R.attr.tab_favorites_icon,
                R.attr.tab_tickets_icon,
                R.attr.tab_timetable_icon,
                R.attr.tab_settings_icon
        };
        // Attribute order matches tab positions, so icon i belongs to tab i; an attribute the
        // theme does not define yields a null drawable.
        TypedArray array = context.obtainStyledAttributes(attrs);
        for (int i = 0; i < tabIcons.length; i++) {
            tabIcons[i] = array.getDrawable(i);
        }
        // Recycled once all icons are read, as TypedArray requires.
        array.recycle();
    }

    @Override
    public Drawable getIcon(int position) {
        // Positions outside 0 to 4 throw ArrayIndexOutOfBoundsException.
        return tabIcons[position];
    }

    @Override
    public int getIconRes(int position) {
        // Returns the talkback string resource for the tab, not a drawable.
        return talkbackTabLabels[position];
    }
}
