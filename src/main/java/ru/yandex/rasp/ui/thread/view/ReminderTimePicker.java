/*
 * Lets the user choose an hours-and-minutes offset with two NumberPickers and reports it through
 * OnDoneClickListener when the done button is pressed. Picker values are one-based indexes into
 * pre-formatted label arrays, so each reported number is the picker value minus one. Changing the
 * hour, or calling setMaxTime, reruns updateMinutesRange. That method rules out a zero total and
 * caps the minutes in the last allowed hour at the limit set by setMaxTime.
 */
package ru.yandex.rasp.ui.thread.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.util.Arrays;

import ru.yandex.rasp.R;

import timber.log.Timber;

public class ReminderTimePicker extends LinearLayout {

    private NumberPicker hoursPicker;
    private NumberPicker minutesPicker;
    /**
     * Labels for hours 0 to 23 and minutes 0 to 59. Picker value v shows index v - 1.
     */
    private String[] hourValues = new String[24];
    private String[] minuteValues = new String[60];
    private OnDoneClickListener doneClickListener;
    /**
     * Upper minute-picker value for the last allowed hour, one more than the minute shown. The
     * value 60 means no cap, i.e. the full 0–59 range.
     */
    private int maxMinutes = 60;

    public ReminderTimePicker(@NonNull Context context) {
        this(context, null);
    }

    public ReminderTimePicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReminderTimePicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootLayout = inflater.inflate(R.layout.view_layout_reminder_picker, this, true);
        setUpPickers(context, rootLayout);
    }

    private void setUpPickers(Context context, View rootLayout) {
        setUpDisplayedValues(context);
        hoursPicker = rootLayout.findViewById(R.id.hours_picker);
        minutesPicker = rootLayout.findViewById(R.id.minutes_picker);

        // Hours use values 1..24 against hourValues, so value v displays hour v - 1.
        hoursPicker.setMinValue(1);
        hoursPicker.setMaxValue(24);
        hoursPicker.setDisplayedValues(hourValues);
        hoursPicker.setWrapSelectorWheel(false);
        hoursPicker.setOnValueChangedListener(this::onHoursChanged);
        // Starts on value 2, shown as hour 1. A programmatic setValue does not fire the change
        // listener, so the minutes keep their full 1..60 setup here.
        hoursPicker.setValue(2);

        minutesPicker.setMinValue(1);
        minutesPicker.setMaxValue(60);
        minutesPicker.setDisplayedValues(minuteValues);

        setDividerColor(hoursPicker, ContextCompat.getColor(context, R.color.app_color_accent));
        setDividerColor(minutesPicker, ContextCompat.getColor(context, R.color.app_color_accent));

        Button doneButton = rootLayout.findViewById(R.id.done);
        doneButton.setOnClickListener(this::onDoneClicked);
    }

    private void onHoursChanged(NumberPicker numberPicker, int oldVal, int newVal) {
        updateMinutesRange(newVal);
    }

    private void onDoneClicked(View view) {
        OnDoneClickListener listener = doneClickListener;
        if (listener != null) {
            // Subtracting one turns the one-based picker values back into the displayed numbers.
            // For example, values 2 and 31 report 1 hour 30 minutes.
            listener.onTimeSelected(hoursPicker.getValue() - 1, minutesPicker.getValue() - 1);
        }
    }

    private void updateMinutesRange(int newVal) {
        Timber.d("newVal = %s, hoursPickerView.getMaxValue() = %s", newVal, hoursPicker.getMaxValue());
        // At the lowest hour (hour 0 shown), the minute minimum rises to value 2 and the labels
        // shift by one, so 0 minutes cannot be picked and the total is never 0:00. The minimum is
        // raised before the label array shrinks, and the labels are widened before the minimum
        // drops, so the array covers the value range at every step.
        if (newVal == hoursPicker.getMinValue()) {
            minutesPicker.setMinValue(2);
            minutesPicker.setDisplayedValues(Arrays.copyOfRange(minuteValues, 1, minuteValues.length));
        } else {
            minutesPicker.setDisplayedValues(minuteValues);
            minutesPicker.setMinValue(1);
        }

        if (newVal == hoursPicker.getMaxValue()) {
            minutesPicker.setMaxValue(maxMinutes);
        } else {
            minutesPicker.setMaxValue(60);
        }
        // Wrapping is allowed only while the full 60-value range is in use, so a capped wheel
        // cannot roll from the limit back to the start.
        minutesPicker.setWrapSelectorWheel(minutesPicker.getMaxValue() == 60);
    }

    private void setDividerColor(NumberPicker picker, int color) {
        // Replaces NumberPicker's private divider drawable by reflection. If no field has that
        // name, the loop ends without a change, and access errors are only logged.
        for (Field field : NumberPicker.class.getDeclaredFields()) {
            if (field.getName().equals("mSelectionDivider")) {
                field.setAccessible(true);
                try {
                    field.set(picker, new ColorDrawable(color));
                } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                    Timber.e(e);
                }
                break;
            }
        }
    }

    private void setUpDisplayedValues(@NonNull Context context) {
        String format = context.getString(R.string.trip_thread_reminder_hour_format);
        for (int i = 0; i < hourValues.length; i++) {
            // Each label is the resource format applied to its index, which is the number the user
            // sees.
            hourValues[i] = String.format(format, i);
        }
        format = context.getString(R.string.trip_thread_reminder_minutes_format);
        for (int i = 0; i < minuteValues.length; i++) {
            minuteValues[i] = String.format(format, i);
        }
    }

    public void setMaxTime(int maxTime) {
        // maxTime is split into whole hours and remaining minutes, each stored one-based. For
        // example, maxTime 90 gives maxHours 2 (shows 1 hour) and maxMinutes 31 (shows 30
        // minutes).
        int maxHours = maxTime / 60 + 1;
        maxMinutes = maxTime % 60 + 1;
        int curHour = hoursPicker.getValue();
        // setValue(0) clamps the picker to its minimum of 1 while the maximum changes. The earlier
        // hour is then restored, clamped to the new maximum; for example, value 5 becomes 2 under
        // maxHours 2.
        hoursPicker.setValue(0);
        hoursPicker.setMaxValue(maxHours);
        hoursPicker.setValue(Math.min(curHour, maxHours));
        // A programmatic setValue does not notify the change listener, so the minutes range is
        // recomputed here explicitly.
        updateMinutesRange(hoursPicker.getValue());
    }

    public void setOnDoneClickListener(@Nullable OnDoneClickListener listener) {
        doneClickListener = listener;
    }

    public interface OnDoneClickListener {
        void onTimeSelected(int hours, int minutes);
    }
}
