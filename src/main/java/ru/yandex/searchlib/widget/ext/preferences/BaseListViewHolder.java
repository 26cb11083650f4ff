/*
 * Holds the icon, title, summary and drag handle views of one preference list row, looked up once
 * by id from the inflated item layout. bind fills the row and collapses the icon and summary when
 * they are absent.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.widget.ext.R;

public abstract class BaseListViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    protected final ImageView iconView;
    @NonNull
    protected final TextView titleView;
    @NonNull
    protected final TextView summaryView;
    @NonNull
    protected final View dragHandleView;


    public BaseListViewHolder(@NonNull View itemView) {
        super(itemView);
        // Each id must be present in the row layout, because the fields are declared non-null.
        titleView = ViewUtils.findChildView(itemView, R.id.text);
        iconView = ViewUtils.findChildView(itemView, R.id.item_icon);
        summaryView = ViewUtils.findChildView(itemView, R.id.summary);
        dragHandleView = ViewUtils.findChildView(itemView, R.id.drag_handle);
    }

    /**
     * Hides the icon and summary with GONE rather than INVISIBLE, so a row without them takes no
     * space for them; the drag handle is left unchanged.
     */
    public final void bind(@Nullable Drawable icon, @NonNull String title, @Nullable String summary) {
        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        titleView.setText(title);
        if (summary != null) {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(summary);
        } else {
            summaryView.setVisibility(View.GONE);
        }
    }
}
