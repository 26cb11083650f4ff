/*
 * Supplies preferences pages to PreferencesViewPager, one fragment per PreferencesScreenFactory in
 * list order. Tab titles are resolved from resources once in the constructor. setPrimaryItem
 * records the fragment currently shown, which the pager reads when measuring, and finishUpdate
 * requests a new layout after each update so the pager's height can follow the new page.
 */
package ru.yandex.searchlib.widget.ext.preferences.informerlines;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

class PreferencesViewPagerAdapter extends FragmentStatePagerAdapter {

    @NonNull
    private final List<PreferencesScreenFactory> factories;
    @NonNull
    private final String[] titles;

    /**
     * Null until the pager first sets a primary item.
     */
    @Nullable
    Fragment currentFragment;

    public PreferencesViewPagerAdapter(@NonNull FragmentManager fm, @NonNull Resources resources, @NonNull List<PreferencesScreenFactory> factories) {
        super(fm);
        this.factories = factories;

        titles = new String[factories.size()];
        for (int i = 0; i < factories.size(); i++) {
            int resId = factories.get(i).getTitleResId();
            titles[i] = resources.getString(resId);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // Triggers a new measure pass so the pager resizes to the page just made current.
        container.requestLayout();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        // Returns a new fragment on each call; the base class calls this when a page's fragment
        // has to be created.
        return factories.get(position).createFragment();
    }

    @Override
    @NonNull
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return factories.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager's page object here is the fragment produced by getItem, hence the cast.
        currentFragment = (Fragment) object;
    }
}
