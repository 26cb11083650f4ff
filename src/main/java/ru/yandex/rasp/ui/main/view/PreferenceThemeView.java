/*
 * Spinner preference for the app theme. It is set up like the locale option but selects
 * synchronously during construction. An empty saved theme maps to the first value, so with nothing
 * saved the first entry is selected.
 */
package ru.yandex.rasp.ui.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import ru.yandex.rasp.adapter.preferences.SpinnerAdapter;
import ru.yandex.rasp.util.preferences.Prefs;

public class PreferenceThemeView extends BaseSpinnerOptionView {
    public PreferenceThemeView(Context context) {
        this(context, null);
    }

    public PreferenceThemeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, context.getResources().getStringArray(2130903045));
        setupSpinner();
    }

    protected void setupSpinner() {
        preferenceTitleTextView.setText(2131821255);
        setSpinnerAdapter(new SpinnerAdapter(getContext(),
                getResources().getStringArray(2130903045),
                getResources().getStringArray(2130903044)));
        // Runs immediately, unlike the delayed selection in the locale and widget-theme views.
        selectCurrentTheme();
    }

    private void selectCurrentTheme() {
        String[] values = this.values;
        int selectedIndex = -1;
        // Prefs.getTheme is read twice; an empty result resolves to values[0], which then becomes
        // selectedValue.
        selectedValue = TextUtils.isEmpty(Prefs.getTheme()) ? values[0] : Prefs.getTheme();

        for (int i = 0; i < values.length; i++) {
            if (TextUtils.equals(selectedValue, values[i])) {
                selectedIndex = i;
                break;
            }
        }

        // For example, with values {a, b} and saved theme b, selectedIndex is 1, and setSelection
        // runs only if the spinner is not already at position 1.
        if (spinner.getSelectedItemPosition() != selectedIndex) {
            spinner.setSelection(selectedIndex);
        }
    }
}
