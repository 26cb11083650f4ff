/*
 * Row holder for one informer line in the preferences list, whose constructor colours the
 * inherited title view from a line-item colour resource. LineClickListener binds a fixed row
 * position to an OnElementsLineClickListener.
 */
package ru.yandex.searchlib.widget.ext.preferences.informerlines;

import android.view.View;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.widget.ext.R;
import ru.yandex.searchlib.widget.ext.preferences.BaseListViewHolder;

class InformersLineViewHolder extends BaseListViewHolder {

    protected InformersLineViewHolder(@NonNull View itemView) {
        super(itemView);
        // Applied once when the holder is created, so it holds for every line later bound to this
        // holder.
        int titleColor = itemView.getResources().getColor(R.color.searchlib_widget_preferences_line_item_title);
        titleView.setTextColor(titleColor);
    }

    /**
     * The position is fixed when the listener is built, so a listener made for one row keeps
     * reporting that row.
     */
    private static class LineClickListener implements View.OnClickListener {
        final InformersLineViewHolder holder;
        final InformerLinesPreferencesAdapter.OnElementsLineClickListener listener;
        final int position;

        LineClickListener(InformersLineViewHolder holder, InformerLinesPreferencesAdapter.OnElementsLineClickListener listener, int position) {
            this.holder = holder;
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            this.listener.onLineClick(this.position);
        }
    }
}
