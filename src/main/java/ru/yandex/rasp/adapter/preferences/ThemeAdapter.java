/*
 * Backs a theme picker the same way the language picker works. Items are theme codes from one
 * string array, and labels come from a second array by position, so both arrays must stay aligned.
 * The closed view shows only the label. In the drop-down, the row whose code equals
 * ThemeUtils.getThemeName is checked. Rows reuse the language list layouts and view ids, and
 * holders are stored as view tags for recycling.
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
import ru.yandex.rasp.util.FontUtil;
import ru.yandex.rasp.util.ThemeUtils;

public class ThemeAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;

    private String[] themes;

    public ThemeAdapter(Context context) {
        // getItem returns theme codes, while labels from preference_theme_array are indexed by the
        // same position.
        super(context, 0, context.getResources().getStringArray(R.array.preference_theme_code_array));
        inflater = LayoutInflater.from(context);
        themes = context.getResources().getStringArray(R.array.preference_theme_array);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropDownViewHolder holder;
        if (convertView == null) {
            // The drop-down layout and title id are shared with the language picker.
            convertView = inflater.inflate(R.layout.list_item_dropdown_language, parent, false);
            holder = new DropDownViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DropDownViewHolder) convertView.getTag();
        }

        // For example, if the current theme name equals item 0, only the first row is checked.
        holder.text.setChecked(getItem(position).equals(ThemeUtils.getThemeName(getContext())));
        holder.text.setText(themes[position]);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_language, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The holder field is named language because the row layout is shared, but here it holds
        // the theme label.
        holder.language.setText(themes[position]);

        return convertView;
    }

    private class ViewHolder {
        public TextView language;

        public ViewHolder(View root) {
            language = (TextView) root.findViewById(R.id.language);
            language.setTypeface(FontUtil.getRobotoRegular(getContext()));
        }
    }

    private class DropDownViewHolder {
        public CheckedTextView text;

        public DropDownViewHolder(View root) {
            text = (CheckedTextView) root.findViewById(R.id.language_dropdown_title);
            text.setTypeface(FontUtil.getRobotoRegular(getContext()));
        }
    }
}
