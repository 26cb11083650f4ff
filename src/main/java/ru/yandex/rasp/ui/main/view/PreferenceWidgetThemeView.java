/*
 * Spinner preference for the widget theme. setupSpinner sets the title and builds the adapter from
 * two string arrays, then posts selectCurrentWidgetTheme after one millisecond. That method maps
 * an empty saved value to the first entry, finds its index and changes the selection only when the
 * index differs.
 */
package ru.yandex.rasp.ui.main.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import ru.yandex.rasp.adapter.preferences.SpinnerAdapter;
import ru.yandex.rasp.util.preferences.Prefs;

public class PreferenceWidgetThemeView extends BaseSpinnerOptionView {
    public PreferenceWidgetThemeView(@NonNull Context context) {
        this(context, null);
    }

    public PreferenceWidgetThemeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceWidgetThemeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, context.getResources().getStringArray(2130903047));
        setupSpinner();
    }

    protected void setupSpinner() {
        preferenceTitleTextView.setText(2131821258);
        setSpinnerAdapter(new SpinnerAdapter(getContext(),
                getResources().getStringArray(2130903047),
                getResources().getStringArray(2130903046)));
        // Deferred by one millisecond, so the saved theme is read and selected after construction
        // returns.
        postDelayed(this::selectCurrentWidgetTheme, 1);
    }

    private void selectCurrentWidgetTheme() {
        int selectedIndex = -1;
        String[] values = this.values;
        // A null or empty saved widget theme resolves to values[0]; a saved value that matches no
        // entry leaves selectedIndex at -1.
        selectedValue = TextUtils.isEmpty(Prefs.getWidgetTheme()) ? values[0] : Prefs.getWidgetTheme();

        for (int i = 0; i < values.length; i++) {
            if (TextUtils.equals(selectedValue, values[i])) {
                selectedIndex = i;
                break;
            }
        }

        if (spinner.getSelectedItemPosition() != selectedIndex) {
            spinner.setSelection(selectedIndex);
        }
    }
}
