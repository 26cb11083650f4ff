/*
 * Hides a floating action button while content is scrolled toward its end by touch, and shows it
 * again when scrolled back. It takes part only in vertical, touch-driven nested scrolls, and it
 * acts on the vertical distance the scrolling view actually consumed.
 */
package ru.yandex.rasp.util;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ScrollFABBehavior extends FloatingActionButton.Behavior {

    public ScrollFABBehavior() {
        super();
    }

    /**
     * This constructor lets the behavior be set from a layout attribute; both arguments are
     * ignored.
     */
    public ScrollFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull FloatingActionButton child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target,
                                       int nestedScrollAxes,
                                       int type) {
        // The axes must equal SCROLL_AXIS_VERTICAL exactly, so a scroll on both axes is not
        // tracked. Non-touch scrolls such as flings are ignored as well.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL && type == ViewCompat.TYPE_TOUCH;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull FloatingActionButton child,
                               @NonNull View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed,
                               int type) {
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        // Only consumed distance counts, so pulling past either end of the content changes
        // nothing.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    // CoordinatorLayout skips GONE children when dispatching nested scrolls.
                    // Setting INVISIBLE keeps the button receiving the scroll that shows it again.
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // Runs for any state other than VISIBLE, including the INVISIBLE set above.
            child.show();
        }
    }
}
