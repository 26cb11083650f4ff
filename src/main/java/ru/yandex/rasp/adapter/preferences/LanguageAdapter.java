/*
 * Backs a language picker. The adapter's items are locale values from one string array, and the
 * visible labels are read by the same position from a second array, so the two arrays must match
 * in length and order. The closed view shows only the label. Drop-down rows also check the row
 * whose item equals the current locale. Both row kinds reuse recycled views through holder objects
 * stored as view tags.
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
import ru.yandex.rasp.util.LocaleUtil;

public class LanguageAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;

    private String[] localeLanguages;

    public LanguageAdapter(Context context) {
        // getItem returns values from preference_locale_array, and labels from
        // preference_language_array are indexed by the same position.
        super(context, 0, context.getResources().getStringArray(R.array.preference_locale_array));
        inflater = LayoutInflater.from(context);
        localeLanguages = context.getResources().getStringArray(R.array.preference_language_array);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropDownViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_dropdown_language, parent, false);
            holder = new DropDownViewHolder(convertView);
            // The tag lets a recycled row skip findViewById and the font setup in the holder.
            convertView.setTag(holder);
        } else {
            holder = (DropDownViewHolder) convertView.getTag();
        }

        // Only the row whose item equals the current locale string is checked; for example, if it
        // equals item 1, just row 1 shows a check.
        holder.text.setChecked(getItem(position).equals(LocaleUtil.getCurrentLocale(getContext())));
        // A position past the end of the label array throws ArrayIndexOutOfBoundsException.
        holder.text.setText(localeLanguages[position]);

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

        holder.language.setText(localeLanguages[position]);

        return convertView;
    }

    private class ViewHolder {
        public TextView language;

        public ViewHolder(View root) {
            language = (TextView) root.findViewById(R.id.language);
            // The font is set once, when the holder is created, not on every bind.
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
