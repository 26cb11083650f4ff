/*
 * Pager adapter that adds, removes and switches page fragments through one FragmentTransaction
 * shared by the callbacks of a pager update. instantiateItem, destroyItem and setPrimaryItem each
 * open that transaction lazily and queue work on it. finishUpdate commits it at once and clears
 * it, so those three calls belong between startUpdate and finishUpdate. The fragments and
 * savedStates lists are indexed by page position and padded with nulls.
 */
package ru.yandex.rasp.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager of fragments that, like FragmentStatePagerAdapter, removes the fragments of pages that
 * leave the screen, but keeps a removed page's saved state only when shouldSaveState says so. A
 * page whose state was dropped comes back as a new fragment.
 */
public abstract class BaseWidgetSettingsStateAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * savedStates holds the kept state per position. A null entry means no state was kept, so that
     * page starts fresh.
     */
    private final ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * fragments holds the live fragment per position and is null once its page is destroyed.
     * instantiateItem returns a non-null entry instead of calling getItem.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    @Nullable
    private FragmentTransaction currentTransaction;
    @Nullable
    private Fragment currentPrimaryItem;

    public BaseWidgetSettingsStateAdapter(@NonNull FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    public abstract Fragment getItem(int position);

    /**
     * Whether the state of the page at this position is kept when its fragment is removed.
     */
    public abstract boolean shouldSaveState(int position);

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // Fragments are added to the container by its id, so a pager without an id cannot host
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (fragments.size() > position) {
            Fragment fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // getItem is reached only when no live fragment is cached for the position. This matters
        // because setInitialSavedState applies only to a fragment that has not been added yet.
        Fragment fragment = getItem(position);
        if (savedStates.size() > position) {
            Fragment.SavedState state = savedStates.get(position);
            if (state != null) {
                fragment.setInitialSavedState(state);
            }
        }
        // The loop pads the list with nulls so that set(position) is in range. For example,
        // position 3 on an empty list adds four slots.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragment.setMenuVisibility(false);
        fragments.set(position, fragment);
        currentTransaction.add(container.getId(), fragment);
        // Pages that are not primary are capped at STARTED. setPrimaryItem raises the shown page
        // to RESUMED.
        currentTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        // A fragment that was never added has no state to save, so null is stored for it. When
        // shouldSaveState returns false, null is also stored, and the page comes back later as a
        // new fragment.
        savedStates.set(position, fragment.isAdded() && shouldSaveState(position)
                ? fragmentManager.saveFragmentInstanceState(fragment) : null);
        if (fragments.size() > position) {
            fragments.set(position, null);
        }
        currentTransaction.remove(fragment);
        if (fragment == currentPrimaryItem) {
            currentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Reporting the same primary fragment again queues nothing and opens no transaction.
        if (fragment == currentPrimaryItem) {
            return;
        }
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        if (currentPrimaryItem != null) {
            currentPrimaryItem.setMenuVisibility(false);
            currentTransaction.setMaxLifecycle(currentPrimaryItem, Lifecycle.State.STARTED);
        }
        fragment.setMenuVisibility(true);
        currentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        currentPrimaryItem = fragment;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (currentTransaction != null) {
            // The commit runs the queued work before it returns, so the fragments and their views
            // exist when the pager calls isViewFromObject. Allowing state loss means an update
            // after the state is saved does not throw.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }
}
