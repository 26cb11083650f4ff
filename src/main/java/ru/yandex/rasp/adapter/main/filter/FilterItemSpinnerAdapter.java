/*
 * Spinner adapter that shows filter elements as text views, with one layout for the closed spinner
 * and another for each drop-down row. Both paths fetch the element at the position and set its
 * title from a context. The closed view also reuses a recycled view and is marked activated when
 * the element reports it is enabled.
 */
package ru.yandex.rasp.adapter.main.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ru.yandex.rasp.R;
import ru.yandex.rasp.model.filter.FilterItemElement;

class FilterItemSpinnerAdapter extends ArrayAdapter<FilterItemElement> {

    FilterItemSpinnerAdapter(Context context) {
        super(context, R.layout.item_spinner_filters);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        // A fresh row is inflated on every call here, whereas getView below reuses convertView
        // when the spinner hands one back.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_spinner_dropdown, parent, false);
        FilterItemElement item = getItem(position);
        if (item != null) {
            textView.setText(item.getTitle(context));
        }
        return textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        Context context = parent.getContext();
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_spinner_filters, parent, false);
        }
        FilterItemElement item = getItem(position);
        if (item != null) {
            textView.setText(item.getTitle(context));
            textView.setActivated(item.isEnabled());
        }
        return textView;
    }

}
