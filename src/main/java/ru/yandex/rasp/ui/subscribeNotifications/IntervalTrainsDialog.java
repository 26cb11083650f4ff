/*
 * A bottom-anchored dialog that lets the user pick a train interval from a wheel of labels and
 * reports the matching numeric value. The caller first supplies values, their labels and a
 * listener through setData, and optionally a preselected value, then shows the dialog;
 * onCreateView builds the picker once labels are present. The picker works in positions: position
 * i shows label i and maps to value i, and what is saved across recreation is a position, not a
 * value.
 */
package ru.yandex.rasp.ui.subscribeNotifications;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;

import ru.yandex.rasp.R;
import timber.log.Timber;

public class IntervalTrainsDialog extends AppCompatDialogFragment {

    private static final String EXTRA_CURRENT_SELECTED_VALUE = "EXTRA_CURRENT_SELECTED_VALUE";

    @BindView(R.id.interval_trains_picker)
    NumberPicker picker;
    @BindView(R.id.interval_trains_progress)
    ProgressBar progressBar;
    /**
     * Its order must match displayedValues, so that one picker position indexes both lists.
     */
    private List<Integer> intervalValues;
    private String[] displayedValues;
    /**
     * This is an interval value, not a picker position; selectCurrentValue converts it to a
     * position.
     */
    private int selectedValue;
    private IntervalTrainsChooseListener chooseListener;

    private void configureWindow() {
        WindowManager.LayoutParams params = getDialog()
                .getWindow()
                .getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    private void selectCurrentValue() {
        if (intervalValues == null) {
            return;
        }
        // If selectedValue is not in the list, indexOf returns -1 and the picker receives that.
        int position = intervalValues.indexOf(selectedValue);
        picker.setValue(position);
    }

    // Recolors the picker's private selection divider via reflection
    private void setDividerColor(NumberPicker picker, int color) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                    Timber.e(e);
                }
                // Only the first field with that name is set; if none matches, the divider is left
                // unchanged.
                break;
            }
        }
    }

    private void showPicker() {
        progressBar.setVisibility(View.GONE);
        picker.setVisibility(View.VISIBLE);
    }

    public void setSelectedValue(int value) {
        selectedValue = value;
    }

    public void setData(List<Integer> values, List<String> displayedValues,
                        IntervalTrainsChooseListener listener) {
        this.intervalValues = values;
        this.chooseListener = listener;
        // This becomes an array because setDisplayedValues takes one; the values and labels must
        // have equal length.
        this.displayedValues = displayedValues.toArray(new String[displayedValues.size()]);
    }

    public void setupPicker() {
        // The max is reset to 0 before the new labels are set, so a label array shorter than the
        // previous range is never indexed past its end; for labels ["5","10","15"] the max then
        // becomes 2.
        picker.setMinValue(0);
        picker.setMaxValue(0);
        picker.setDisplayedValues(displayedValues);
        picker.setMaxValue(displayedValues.length - 1);
        picker.setWrapSelectorWheel(true);
        selectCurrentValue();
        setDividerColor(picker, ContextCompat.getColor(
                requireContext(), R.color.interval_trains_divider_color));
        showPicker();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the values, labels and listener from setData across
        // configuration changes, since they are not written to the bundle.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_interval_trains, container, false);
        ButterKnife.bind(this, rootView);

        setStyle(STYLE_NO_TITLE, R.style.IntervalTrains_Dialog);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        configureWindow();
        // The bundle holds a picker position, which is mapped back to a value here: with values
        // [5, 10, 15], a saved 2 gives selectedValue 15, and selectCurrentValue later turns that
        // back into position 2.
        if (savedInstanceState != null && intervalValues != null) {
            int index = savedInstanceState.getInt(EXTRA_CURRENT_SELECTED_VALUE, 0);
            selectedValue = intervalValues.get(index);
        }
        // Labels are absent if setData has not been called; then setupPicker is skipped and
        // showPicker never runs.
        if (displayedValues != null) {
            setupPicker();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            // Clearing the dismiss message keeps the retained fragment's dialog from being
            // dismissed when its view is destroyed during a configuration change.
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @OnClick
    public void onDoneClicked() {
        // Without labels nothing was picked, so the dialog closes without calling the listener.
        if (displayedValues != null) {
            int pickerValue = picker.getValue();
            // The picker position selects the value at the same index in intervalValues.
            int value = Objects.requireNonNull(intervalValues).get(pickerValue);
            selectedValue = value;
            Objects.requireNonNull(chooseListener).onIntervalChosen(value);
        }
        dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This saves the position, not the value; onCreateView maps it back.
        outState.putInt(EXTRA_CURRENT_SELECTED_VALUE, picker.getValue());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width and a transparent background are applied on top of the bottom gravity set
            // in configureWindow.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
