/*
 * A switch preference with no reserved icon space, whose title wraps onto at most two lines and is
 * cut with an ellipsis at the end.
 */
package ru.yandex.searchlib.preferences;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import ru.yandex.searchlib.util.ViewUtils;

public class MultilineSwitchPreference extends SwitchPreferenceCompat {

    public MultilineSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIconSpaceReserved(false);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Runs after super has bound the row, so these title settings are applied again every time
        // the row is bound.
        TextView title = ViewUtils.findChildView(holder.itemView, android.R.id.title);
        title.setSingleLine(false);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxLines(2);
    }
}
