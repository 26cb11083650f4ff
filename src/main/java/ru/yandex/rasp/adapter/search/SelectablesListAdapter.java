/*
 * Lists strings in rows of one layout and passes each string through StringUtil.formatTitle before
 * it is shown. A holder kept in each row's tag caches the title view, so reused rows skip the
 * lookup.
 */
package ru.yandex.rasp.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.util.StringUtil;

public class SelectablesListAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    /**
     * The list is kept here as well as handed to the superclass; getView reads this list and casts
     * each element to String, so the elements must be strings.
     */
    private List items;

    public SelectablesListAdapter(Context context, List items) {
        super(context, R.layout.list_item_selectable, items);
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectablesHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_selectable, parent, false);
            holder = new SelectablesHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Reused rows were inflated by this method, so they carry a SelectablesHolder.
            holder = (SelectablesHolder) convertView.getTag();
        }

        holder.setTitle((String) items.get(position));

        return convertView;
    }

    private class SelectablesHolder {
        private TextView titleView;

        public SelectablesHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.title);
        }

        void setTitle(String title) {
            titleView.setText(StringUtil.formatTitle(title));
        }
    }
}
