/*
 * ViewPager whose height follows the page being shown. It accepts only a
 * PreferencesViewPagerAdapter and asks it for the current screen. It measures that screen's view
 * and sets its own height to exactly that view's height plus its vertical padding. The adapter
 * requests a layout after each page update, so the height is measured again whenever the current
 * page changes.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PreferencesViewPager extends ViewPager {

    public PreferencesViewPager(Context context) {
        super(context);
    }

    public PreferencesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PreferencesViewPagerAdapter adapter = (PreferencesViewPagerAdapter) getAdapter();
        if (adapter != null) {
            PreferencesScreen screen = adapter.getCurrentScreen();
            if (screen != null) {
                View view = screen.getView();
                if (view != null) {
                    int hPadding = getPaddingLeft() + getPaddingRight();
                    int vPadding = getPaddingTop() + getPaddingBottom();
                    // The child specs combine the pager's own spec, its padding and the view's
                    // layout params, as the framework does for ordinary children.
                    view.measure(getChildMeasureSpec(widthMeasureSpec, hPadding, view.getLayoutParams().width),
                            getChildMeasureSpec(heightMeasureSpec, vPadding, view.getLayoutParams().height));
                    // An EXACTLY spec fixes the pager's height: a 300px page with 8px top and
                    // bottom padding gives 316px. With no adapter, screen or view, the incoming
                    // spec is used unchanged.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(vPadding + view.getMeasuredHeight(), MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // onMeasure casts the adapter to this type, so any other adapter is rejected here; a null
        // adapter is rejected too, because instanceof is false for null.
        if (!(adapter instanceof PreferencesViewPagerAdapter)) {
            throw new IllegalArgumentException("Adapter must be instance of PreferencesViewPagerAdapter");
        }

        super.setAdapter(adapter);
    }

}
