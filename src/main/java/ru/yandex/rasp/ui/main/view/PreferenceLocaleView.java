/*
 * Spinner preference for the app locale. The base class receives one string array, the same one
 * passed as the adapter's first array. setupSpinner sets the title and adapter, then schedules
 * selectCurrentLocale, which looks up the saved locale among the values and selects its position.
 */
package ru.yandex.rasp.ui.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import ru.yandex.rasp.adapter.preferences.SpinnerAdapter;
import ru.yandex.rasp.util.preferences.Prefs;

public class PreferenceLocaleView extends BaseSpinnerOptionView {
    public PreferenceLocaleView(Context context) {
        this(context, null);
    }

    public PreferenceLocaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceLocaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, context.getResources().getStringArray(2130903043));
        setupSpinner();
    }

    protected void setupSpinner() {
        preferenceTitleTextView.setText(2131821242);
        setSpinnerAdapter(new SpinnerAdapter(getContext(),
                getResources().getStringArray(2130903043),
                getResources().getStringArray(2130903042)));
        // Selection is posted with a one-millisecond delay instead of being made now, so it runs
        // after construction has returned.
        postDelayed(this::selectCurrentLocale, 1);
    }

    private void selectCurrentLocale() {
        int selectedIndex = -1;
        String[] values = this.values;

        selectedValue = Prefs.getLocale();

        for (int i = 0; i < values.length; i++) {
            if (TextUtils.equals(selectedValue, values[i])) {
                selectedIndex = i;
                break;
            }
        }

        // When the saved locale matches no entry, selectedIndex stays -1 and that is the position
        // the spinner is given.
        spinner.setSelection(selectedIndex);
    }
}
