/*
 * An ArrayAdapter of strings whose filter leaves the list unchanged: performFiltering returns null
 * and publishResults does nothing, so every item stays shown whatever text is typed.
 */
package ru.yandex.rasp.adapter.main;

import android.content.Context;
import androidx.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

public class DropDownAdapter extends ArrayAdapter<String> {

    public DropDownAdapter(@NonNull Context context, int resource, @NonNull String[] objects) {
        super(context, resource, objects);
    }

    public Filter getFilter() {
        // A new Filter object is created on every call.
        return new Filter() {
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {}
        };
    }
}
