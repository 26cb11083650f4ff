/*
 * Fills a spinner with the transfer types string array from resources and shows each entry
 * unchanged, both in the closed view and in the drop-down list. Rows of each kind are inflated
 * once and reused through a holder kept in the view's tag, so a recycled view skips the view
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

public class TransferTypesAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;

    public TransferTypesAdapter(Context context) {
        // The items are loaded here, so getItem returns the same resource strings that both views
        // display.
        super(context, 0, context.getResources().getStringArray(R.array.transfer_types_array));
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropDownViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_dropdown, parent, false);
            holder = new DropDownViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A view handed back for reuse still carries the holder that was set when it was
            // inflated above.
            holder = (DropDownViewHolder) convertView.getTag();
        }

        holder.dropDownTitle.setText(getItem(position));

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
        // The closed spinner shows the same text as the list row at that position.
        holder.textView.setText(getItem(position));

        return convertView;
    }

    private class ViewHolder {

        TextView textView;

        public ViewHolder(View convertView) {
            textView = (TextView) convertView.findViewById(R.id.text);
        }
    }

    private class DropDownViewHolder {

        CheckedTextView dropDownTitle;

        DropDownViewHolder(View convertView) {
            dropDownTitle = (CheckedTextView) convertView.findViewById(R.id.dropdown_title);
        }
    }
}
