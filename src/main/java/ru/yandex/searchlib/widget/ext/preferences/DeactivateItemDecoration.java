/*
 * Splits a RecyclerView into an active part and an inactive part at the adapter position
 * selectedPosition. Items before it are drawn at activeAlpha, and the item at it and everything
 * after at inactiveAlpha. getItemOffsets opens a gap above the first inactive item and adds extra
 * space below the last active one. onDraw fills that gap with a divider line and an uppercase
 * section title. setSelectedPosition only moves the boundary and does not invalidate the list, so
 * the caller must cause a rebind or layout for the offsets to change.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import ru.yandex.searchlib.util.Utils;
import ru.yandex.searchlib.widget.ext.R;

class DeactivateItemDecoration extends RecyclerView.ItemDecoration {
    private final int sectionPaddingTop;
    private final int linePaddingVertical;
    @NonNull
    private final String sectionTitle;
    private final int textSize;
    private final int textPaddingLeft;
    private final int textPaddingTop;
    private final int dividerSize;
    /**
     * Adapter position of the first inactive item; it is the only field that changes after
     * construction.
     */
    private int selectedPosition;
    private final float activeAlpha;
    private final float inactiveAlpha;
    private final Paint textPaint;
    private final Paint dividerPaint;

    public DeactivateItemDecoration(@NonNull Context context, int selectedPosition) {
        this.selectedPosition = selectedPosition;

        sectionPaddingTop = context.getResources().getDimensionPixelSize(R.dimen.searchlib_widget_preferences_element_list_section_padding);
        linePaddingVertical = context.getResources().getDimensionPixelSize(R.dimen.searchlib_widget_informers_line_padding_vertical);
        // The title is uppercased with the locale from Utils, so case rules follow that locale.
        sectionTitle = context.getResources().getString(R.string.searchlib_widget_preferences_element_list_section_title).toUpperCase(Utils.getLocale(context));
        textSize = context.getResources().getDimensionPixelSize(R.dimen.searchlib_widget_preferences_element_list_section_text_size);
        textPaddingLeft = context.getResources().getDimensionPixelSize(R.dimen.searchlib_widget_preferences_element_list_section_text_padding_left);
        textPaddingTop = context.getResources().getDimensionPixelSize(R.dimen.searchlib_widget_preferences_element_list_section_text_padding_top);
        dividerSize = context.getResources().getDimensionPixelSize(R.dimen.searchlib_widget_preferences_element_list_divider_size);
        int textColor = ContextCompat.getColor(context, R.color.searchlib_widget_preferences_element_list_section_text);
        int dividerColor = ContextCompat.getColor(context, R.color.searchlib_widget_search_popup_suggest_divider);

        // Both alphas are stored as float dimension resources and are read raw rather than as
        // pixel sizes.
        activeAlpha = loadFloatResource(context, R.dimen.searchlib_widget_preferences_element_list_section_active_alpha);
        inactiveAlpha = loadFloatResource(context, R.dimen.searchlib_widget_preferences_element_list_section_inactive_alpha);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        // The TextPaint copies the anti-alias flag and color from the plain paint, and the text
        // settings are applied on top.
        this.textPaint = new TextPaint(textPaint);
        this.textPaint.setSubpixelText(true);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setFakeBoldText(true);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(dividerSize);
    }

    private static float loadFloatResource(@NonNull Context context, int resId) {
        TypedValue outValue = new TypedValue();
        // Passing true resolves resource references down to the final value; getFloat then reads
        // that value's data as a float, so the resource must be declared as a float.
        context.getResources().getValue(resId, outValue, true);
        return outValue.getFloat();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == selectedPosition) {
            // set replaces the whole rect, so the first inactive item gets only a top gap of
            // sectionPaddingTop.
            outRect.set(0, sectionPaddingTop, 0, 0);
        } else if (position == selectedPosition - 1) {
            // This adds to the rect's current bottom, giving the last active item extra space
            // below it.
            outRect.bottom += linePaddingVertical;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            // Alpha is applied again on every draw pass, so a moved boundary shows on the next
            // draw.
            view.setAlpha(position >= selectedPosition ? inactiveAlpha : activeAlpha);
            if (position == selectedPosition) {
                // y is the distance from the item's top up to the divider's center: the gap minus
                // half the stroke, so the line's upper edge meets the top of the gap. For example,
                // a 24px gap and a 2px divider give y = 23.
                float y = sectionPaddingTop - dividerSize / 2.f;
                c.drawLine(view.getLeft(), view.getTop() - y, view.getRight(), view.getTop() - y, dividerPaint);
                // The baseline is textPaddingTop plus textSize below the divider's center, which
                // uses the text size as the height of the glyphs above the baseline.
                c.drawText(sectionTitle, view.getLeft() + textPaddingLeft, view.getTop() - y + textPaddingTop + textSize, textPaint);
            }
        }
    }
}
