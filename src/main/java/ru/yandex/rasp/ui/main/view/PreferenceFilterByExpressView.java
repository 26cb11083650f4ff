/*
 * A preference row whose spinner selects the express filter. Its keys and titles come from
 * SearchFilter.getTrainItems(), and the title text, spinner, selectedValue and values fields are
 * inherited from BaseSpinnerOptionView. setCurrentFilterByExpress finds the key's index in values
 * and moves the spinner to it only if it is not already there.
 */
package ru.yandex.rasp.ui.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.filter.SearchFilter;
import ru.yandex.rasp.adapter.preferences.SpinnerAdapter;
import ru.yandex.rasp.model.filter.FilterItemElement;

public class PreferenceFilterByExpressView extends BaseSpinnerOptionView {

    public PreferenceFilterByExpressView(@NonNull final Context context) {
        this(context, null);
    }

    public PreferenceFilterByExpressView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceFilterByExpressView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        // The base class gets an empty array, and values stays empty until initFilterSpinner fills
        // it right after.
        super(context, attrs, defStyleAttr, new String[0]);
        initFilterSpinner();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_layout_preference_spinner_with_title;
    }

    public void setCurrentFilterByExpress(@NonNull final String filterByExpress) {
        // A null or empty key falls back to values[0], the first train item's key. Example: with
        // keys [a, b], an empty key selects a, which is position 0.
        if (!TextUtils.isEmpty(filterByExpress)) {
            selectedValue = filterByExpress;
        } else {
            selectedValue = values[0];
        }
        int position = -1;

        for (int i = 0; i < values.length; i++) {
            if (TextUtils.equals(selectedValue, values[i])) {
                position = i;
                break;
            }
        }

        // Skips setSelection when the spinner already shows that position.
        if (spinner.getSelectedItemPosition() != position) {
            spinner.setSelection(position);
        }
    }

    /**
     * Builds parallel arrays from the train items: the key of element i goes to values[i] and its
     * title to hints[i], so a spinner position maps straight to a key.
     */
    private void initFilterSpinner() {
        preferenceTitleTextView.setText(R.string.preference_filter_by_express_title);

        final Context context = getContext();
        final List<FilterItemElement> elements = SearchFilter.getTrainItems();
        final String[] values;
        final String[] hints;
        values = new String[elements.size()];
        hints = new String[elements.size()];
        for (int i = 0; i < values.length; i++) {
            final FilterItemElement element = elements.get(i);

            values[i] = element.getKey();
            hints[i] = element.getTitle(context);
        }

        // Stored in the inherited field so setCurrentFilterByExpress can search it.
        this.values = values;
        setSpinnerAdapter(new SpinnerAdapter(getContext(), values, hints));
    }

}
