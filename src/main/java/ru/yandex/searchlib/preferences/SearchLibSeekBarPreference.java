/*
 * Shows an integer setting as a seek bar whose widget progress counts steps of size increment from
 * min up to max. The constructor reads the style attributes, and a SeekBarValue model keeps the
 * value and the step progress in sync. onBindViewHolder pushes that model and the display options
 * into the inflated views and attaches the drag listener. The listener asks callChangeListener to
 * accept each drag and rolls back if it refuses, while setValue and onSetInitialValue persist the
 * value and request a rebind.
 */
package ru.yandex.searchlib.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import ru.yandex.searchlib.ui.labelinglayout.LabelInfoProviderSeekBar;
import ru.yandex.searchlib.ui.labelinglayout.LabelingLayout;
import ru.yandex.searchlib.util.RangeUtils;
import ru.yandex.searchlib.widget.ext.R;

public class SearchLibSeekBarPreference extends Preference {

    /**
     * Shared by the drag listener, onBindViewHolder and updateValue; it is rebuilt only in the
     * constructor, so min, max and increment are fixed once read.
     */
    @NonNull
    SeekBarValue seekBarValue;
    /**
     * The rollback calls seekBar.setProgress, which fires onProgressChanged again. That second
     * call sees the progress equal to the stored one and stops, so it does not loop. This path
     * only updates the in-memory model; it does not call persistInt or notifyChanged.
     */
    @NonNull
    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(@NonNull final SeekBar seekBar, final int progress, final boolean fromUser) {
            int oldProgress = seekBarValue.progress;
            if (seekBar.getProgress() != oldProgress) {
                seekBarValue.setProgress(seekBar.getProgress());
                if (!callChangeListener(seekBarValue.value)) {
                    seekBarValue.setProgress(oldProgress);
                    seekBar.setProgress(oldProgress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(@NonNull final SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(@NonNull final SeekBar seekBar) {

        }
    };
    /**
     * Used with String.format for both range labels, so it must take exactly one integer argument;
     * null from the attributes falls back to "%d".
     */
    @NonNull
    private String valueRangeFormat = "%d";

    private boolean showValuePopup;
    private boolean showValueRange;
    private int min;
    private int max;
    private int increment;
    @Nullable
    private String labelFormat;
    @StyleRes
    private int labelTextAppearance;

    public SearchLibSeekBarPreference(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.searchlibSeekBarPreferenceStyle);
    }

    private SearchLibSeekBarPreference(final Context context, final AttributeSet attrs,
                                       final int defStyle) {
        this(context, attrs, defStyle, R.style.Searchlib_SeekBarPreferenceStyle);
    }

    private SearchLibSeekBarPreference(final Context context, final AttributeSet attrs,
                                       final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.searchlib_seekbar_preference);

        // recycle sits in the finally block so the TypedArray is released even if a read throws.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SearchLibSeekBarPreference, defStyleAttr, defStyleRes);

        try {
            showValuePopup =
                    a.getBoolean(R.styleable.SearchLibSeekBarPreference_searchlib_showValuePopup, false);
            showValueRange =
                    a.getBoolean(R.styleable.SearchLibSeekBarPreference_searchlib_showValueRange, false);
            min = a.getInteger(R.styleable.SearchLibSeekBarPreference_searchlib_min, 0);
            // The upper bound comes from the platform android:max attribute and defaults to 100;
            // the other options use the library's own attributes.
            max = a.getInteger(R.styleable.SearchLibSeekBarPreference_android_max, 100);
            increment = a.getInteger(R.styleable.SearchLibSeekBarPreference_searchlib_increment, 1);
            String valueRangeFormat = a.getString(R.styleable.SearchLibSeekBarPreference_searchlib_valueRangeFormat);
            this.valueRangeFormat = valueRangeFormat != null ? valueRangeFormat : "%d";
            labelFormat = a.getString(R.styleable.SearchLibSeekBarPreference_searchlib_labelFormat);
            // -1 marks that no text appearance was given; onBindViewHolder checks for it before
            // applying one.
            labelTextAppearance = a.getResourceId(R.styleable.SearchLibSeekBarPreference_searchlib_labelTextAppearance, -1);
        } finally {
            a.recycle();
        }

        // Built after all attributes are read. The starting value 0 is clamped into [min, max], so
        // with min 10 the model starts at 10.
        seekBarValue = new SeekBarValue(min, max, increment, 0);
    }

    /**
     * Runs on every bind, so the whole configuration is applied again each time the row is shown.
     */
    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        LabelInfoProviderSeekBar seekBar = (LabelInfoProviderSeekBar) holder.findViewById(R.id.seek_bar);

        seekBar.minValue = min;
        seekBar.maxValue = max;
        seekBar.maxLocked = true;
        seekBar.refreshMaxLabel();
        seekBar.setLabelFormat(labelFormat);
        // The widget's max is the step count, not max. minValue and maxValue are given separately
        // so the widget can label real values.
        seekBar.setMax(seekBarValue.steps);
        seekBar.setProgress(seekBarValue.progress);
        // The listener is attached after setProgress, so the progress set from the model is
        // compared against the model itself and changes nothing.
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        final View rangeLayout = holder.findViewById(R.id.seek_bar_range_container);

        // With format "%d km" and a range of 0..100, the labels read "0 km" and "100 km".
        if (showValueRange) {
            rangeLayout.setVisibility(View.VISIBLE);
            ((TextView) holder.findViewById(R.id.min_value)).setText(String.format(valueRangeFormat, min));
            ((TextView) holder.findViewById(R.id.max_value)).setText(String.format(valueRangeFormat, max));
        } else {
            rangeLayout.setVisibility(View.GONE);
        }

        LabelingLayout labelingLayout = (LabelingLayout) holder.findViewById(R.id.seekbar_container);
        labelingLayout.setPopupLabelEnabled(showValuePopup);
        if (labelTextAppearance != -1) {
            labelingLayout.setLabelTextAppearance(labelTextAppearance);
        }

        // Clears the row background set by the preference layout.
        holder.itemView.setBackground(null);
    }

    /**
     * On restore, the persisted int is read, with the current model value as the fallback;
     * otherwise defaultValue must be a non-null Integer, because unboxing a null throws.
     */
    @Override
    protected void onSetInitialValue(final boolean restoreValue, final Object defaultValue) {
        int value = restoreValue ? getPersistedInt(seekBarValue.value) : (Integer) defaultValue;
        updateValue(value, true);
    }

    public final void setValue(final int value) {
        updateValue(value, true);
    }

    /**
     * Does nothing when the value equals the current one, so repeated calls do not persist or
     * rebind. notifyChanged makes the list bind the row again, which moves the bar to the new
     * progress.
     */
    private void updateValue(final int value, final boolean callChangeListener) {
        if (value != seekBarValue.value) {
            seekBarValue.setValue(value);
            persistInt(value);
            if (callChangeListener) {
                notifyChanged();
            }
        }
    }

    /**
     * Each setter clamps its own input and derives the other field through
     * RangeUtils.scaleToRange, so value stays in [min, max] and progress stays in [0, steps].
     */
    static class SeekBarValue {
        private final int min;
        private final int max;
        private final int increment;

        int value;
        int progress;
        int steps;

        public SeekBarValue(final int min, final int max, final int increment, final int value) {
            this.min = min;
            this.max = max;
            this.increment = increment;
            // Integer division drops any remainder: min 0, max 10, increment 3 gives 3 steps. An
            // increment of 0 throws ArithmeticException here.
            this.steps = (max - min) / increment;

            setValue(value);
        }

        public final void setProgress(final int progress) {
            this.progress = RangeUtils.clamp(progress, 0, steps);
            this.value = RangeUtils.scaleToRange(progress, 0, steps, min, max);
        }

        public final void setValue(final int value) {
            this.value = RangeUtils.clamp(value, min, max);
            this.progress = RangeUtils.scaleToRange(this.value, min, max, 0, steps);
        }
    }
}
