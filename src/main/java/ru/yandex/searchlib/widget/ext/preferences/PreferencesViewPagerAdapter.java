/*
 * Pager adapter that builds one preferences page per factory, in list order, and remembers which
 * page is primary so the pager can size itself to it. Titles are resolved once, in the
 * constructor. Pages are created on demand by getItem and, as this is a FragmentStatePagerAdapter,
 * they may be destroyed off screen with their state saved.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

class PreferencesViewPagerAdapter extends FragmentStatePagerAdapter {

    @NonNull
    private final List<PreferencesScreenFactory> screenFactories;
    @NonNull
    private final String[] titles;
    @Nullable
    private PreferencesScreen currentScreen;

    public PreferencesViewPagerAdapter(@NonNull FragmentManager fm, @NonNull Resources resources, @NonNull List<PreferencesScreenFactory> screenFactories) {
        super(fm);
        this.screenFactories = screenFactories;
        // Titles are resolved up front, so getPageTitle is an array lookup. The factory list is
        // kept by reference and must not change size afterwards, or getCount and titles would
        // disagree.
        titles = new String[screenFactories.size()];
        for (int i = 0; i < screenFactories.size(); i++) {
            titles[i] = resources.getString(screenFactories.get(i).getTitleResId());
        }
    }

    @Nullable
    public PreferencesScreen getCurrentScreen() {
        return currentScreen;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);

        // Re-measure the pager so it fits the current screen
        container.requestLayout();
    }

    @Override
    public int getCount() {
        return screenFactories.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        // Each call creates a new fragment; the base adapter calls this only when it has no
        // fragment for the position.
        return screenFactories.get(position).createScreen();
    }

    @Override
    @NonNull
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The primary item is the page being shown, and PreferencesViewPager measures it. The cast
        // holds because getItem returns only results of createScreen.
        this.currentScreen = (PreferencesScreen) object;
    }

}
