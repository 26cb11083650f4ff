package ru.yandex.searchlib.widget.ext.preferences.informerlines;

import android.view.View;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.widget.ext.R;
import ru.yandex.searchlib.widget.ext.preferences.BaseListViewHolder;

class InformersLineViewHolder extends BaseListViewHolder {

    /**
     * Same as the base holder, except the title uses the line-item text colour.
     */
    protected InformersLineViewHolder(@NonNull View itemView) {
        super(itemView);
        int titleColor = itemView.getResources().getColor(R.color.searchlib_widget_preferences_line_item_title);
        titleView.setTextColor(titleColor);
    }
}
