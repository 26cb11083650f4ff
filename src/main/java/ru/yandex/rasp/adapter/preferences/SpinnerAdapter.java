/*
 * Shows a spinner whose items come from one array, while the label in both the closed view and the
 * drop-down list is read from a second array at the same position. Each of the two row kinds
 * inflates its own layout once and keeps a holder in the view's tag, so reused views skip the view
 * lookup.
 */
package ru.yandex.rasp.adapter.preferences;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import ru.yandex.rasp.R;

public class SpinnerAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;

    /**
     * Labels are indexed by item position, so this array needs at least as many entries as
     * elements.
     */
    private final String[] titles;

    public SpinnerAdapter(Context context, String[] elements, String[] titles) {
        // The resource id 0 is never used, because both row kinds are inflated by this class.
        super(context, 0, elements);
        inflater = LayoutInflater.from(context);
        this.titles = titles;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropDownViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_dropdown, parent, false);
            holder = new DropDownViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view was inflated by this method, so its tag already holds a
            // DropDownViewHolder.
            holder = (DropDownViewHolder) convertView.getTag();
        }

        holder.dropDownTitle.setText(titles[position]);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_text, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(titles[position]);

        return convertView;
    }

    private class ViewHolder {

        public TextView textView;

        public ViewHolder(View convertView) {
            textView = (TextView) convertView.findViewById(R.id.text);
        }
    }

    private class DropDownViewHolder {

        public CheckedTextView dropDownTitle;

        DropDownViewHolder(View convertView) {
            dropDownTitle = (CheckedTextView) convertView.findViewById(R.id.dropdown_title);
        }
    }
}
