/*
 * ViewPager whose height follows its current page instead of filling the space it is given. Before
 * each measure pass it takes the current fragment recorded by PreferencesViewPagerAdapter,
 * measures that fragment's view under the pager's specs and padding, and fixes the pager's height
 * to the result. setAdapter accepts only that adapter type, which keeps the cast in onMeasure
 * valid.
 */
package ru.yandex.searchlib.widget.ext.preferences.informerlines;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PreferencesViewPager extends ViewPager {

    public PreferencesViewPager(Context context) {
        super(context);
    }

    public PreferencesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unset adapter returns null here and skips straight to the default measuring.
        PreferencesViewPagerAdapter adapter = (PreferencesViewPagerAdapter) getAdapter();
        if (adapter != null) {
            Fragment fragment = adapter.currentFragment;
            // Without a current fragment or its view yet, the height spec passed in is used
            // unchanged.
            if (fragment != null) {
                View view = fragment.getView();
                if (view != null) {
                    measureView(view, widthMeasureSpec, heightMeasureSpec);
                    // Example: a page measured at 300 px with 8 px top and bottom padding makes
                    // the pager exactly 316 px tall.
                    int height = view.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void measureView(View view, int widthMeasureSpec, int heightMeasureSpec) {
        int paddingsHorizontal = getPaddingLeft() + getPaddingRight();
        int paddingsVertical = getPaddingTop() + getPaddingBottom();
        // The view's layout params must be set, since their width and height choose the child
        // measure specs.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        view.measure(getChildMeasureSpec(widthMeasureSpec, paddingsHorizontal, params.width),
                getChildMeasureSpec(heightMeasureSpec, paddingsVertical, params.height));
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (!(adapter instanceof PreferencesViewPagerAdapter)) {
            throw new IllegalArgumentException("Adapter must be instance of PreferencesViewPagerAdapter");
        }
        super.setAdapter(adapter);
    }
}
