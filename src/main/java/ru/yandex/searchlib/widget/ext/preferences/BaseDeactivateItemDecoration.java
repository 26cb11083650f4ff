/*
 * Fades RecyclerView rows by adapter position, drawing rows before a threshold position at the
 * active alpha and all others at the inactive alpha. Both alpha values come from dimension
 * resources, and subclasses or callers move the threshold.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.yandex.searchlib.widget.ext.R;

public abstract class BaseDeactivateItemDecoration extends RecyclerView.ItemDecoration {
    private final float activeAlpha;
    private final float inactiveAlpha;
    /**
     * Rows at this adapter position or beyond are drawn inactive; for example, with 3, positions
     * 0–2 are active and 3 onward are faded.
     */
    protected int firstInactivePosition;

    public BaseDeactivateItemDecoration(@NonNull Context context,
                                        int firstInactivePosition) {
        activeAlpha = readAlpha(context, R.dimen.searchlib_widget_preferences_element_list_section_active_alpha);
        inactiveAlpha = readAlpha(context, R.dimen.searchlib_widget_preferences_element_list_section_inactive_alpha);
        this.firstInactivePosition = firstInactivePosition;
    }

    private static float readAlpha(@NonNull Context context, int id) {
        final TypedValue value = new TypedValue();
        // Reads the dimension as a raw float with references resolved, so the resource must hold a
        // plain float value.
        context.getResources().getValue(id, value, true);
        return value.getFloat();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Sets alpha on each visible child at every draw, so recycled views take on the alpha of
        // their current position.
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            // A child being removed reports NO_POSITION (-1), which is below any non-negative
            // threshold and so is drawn active.
            final int position = parent.getChildAdapterPosition(child);
            final boolean isInactive = position >= firstInactivePosition;
            child.setAlpha(isInactive ? inactiveAlpha : activeAlpha);
        }
    }

    public final void setFirstInactivePosition(int firstInactivePosition) {
        // Does not invalidate the list; the new threshold shows on the next draw.
        this.firstInactivePosition = firstInactivePosition;
    }
}
