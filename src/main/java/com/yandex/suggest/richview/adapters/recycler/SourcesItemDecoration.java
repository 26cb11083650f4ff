/*
 * Item decoration that fills each visible row's bounds with a color chosen by the row's item text,
 * drawn beneath the children because it runs in onDraw. Colors come from a Bundle keyed by that
 * text. Rows without an adapter position, rows whose adapter view type is -1, and texts with no
 * color (0) are left unpainted.
 */
package com.yandex.suggest.richview.adapters.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SourcesItemDecoration extends RecyclerView.ItemDecoration {

    @NonNull
    private final Paint paint;
    @NonNull
    private final Bundle sourceColors;

    public SourcesItemDecoration(@NonNull final Bundle sourceColors) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.sourceColors = sourceColors;
        // FILL style makes drawRect paint solid rows rather than outlines.
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(@NonNull final Canvas c, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        final RecyclerView.Adapter adapter = parent.getAdapter();
        final int childCount = parent.getChildCount();
        // Holds the paint's current color so setColor is called only when the color changes
        // between rows.
        int colorCache = paint.getColor();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int viewPosition = parent.getChildAdapterPosition(child);
            // A negative position means the child has no adapter position, for example during
            // removal.
            if (viewPosition >= 0 && adapter.getItemViewType(viewPosition) != -1) {
                // The cast requires every child with another view type to be held by a
                // BaseSuggestViewHolderContainer.
                final BaseSuggestViewHolderContainer viewHolder = (BaseSuggestViewHolderContainer) parent.getChildViewHolder(child);
                // A missing key yields 0, which the next check treats as "no color".
                final int color = sourceColors.getInt(viewHolder.getItemText(), 0);
                if (color != 0) {
                    if (colorCache != color) {
                        paint.setColor(color);
                        colorCache = color;
                    }
                    c.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), paint);
                }
            }
        }
    }
}
