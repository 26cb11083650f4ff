/*
 * Preferences page with one seek bar that edits the widget's transparency as a percentage.
 * onViewCreated finds the bar, sets its number of steps from TransparencyUtils, labels its ends as
 * 0 and 100 percent and enlarges its touch area. onActivityCreated runs after the base class has
 * loaded previewSettings and puts the stored transparency onto the bar. Each progress change is
 * mapped back to 0..100, written to previewSettings and followed by a redraw of the preview
 * through previewRenderer.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import ru.yandex.searchlib.ui.LabelInfoProviderSeekBar;
import ru.yandex.searchlib.ui.LabelingLayout;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.utils.RangeUtils;
import ru.yandex.searchlib.widget.ext.R;

public class CommonPreferencesScreen extends PreferencesScreen implements SeekBar.OnSeekBarChangeListener {

    private LabelInfoProviderSeekBar seekBar;
    private LabelingLayout labelingLayout;

    private void enlargeTouchAreas() {
        enlargeTouchArea(seekBar);
        enlargeTouchArea(labelingLayout);
    }

    // Grows the touch area by extra padding, compensated by negative margins
    private void enlargeTouchArea(@NonNull View target) {
        // Padding is added to the top and bottom only. The same amount is then taken off both
        // margins, so the view keeps the space it occupies in its parent while its touch region
        // grows. For example, 8px adds 16px of height, offset by -8px on the top and bottom
        // margins.
        int padding = getResources().getDimensionPixelSize(R.dimen.searchlib_widget_preferences_transparency_bar_touch_area_increase);

        target.setPadding(
                target.getPaddingLeft(),
                target.getPaddingTop() + padding,
                target.getPaddingRight(),
                target.getPaddingBottom() + padding);

        // Margins are adjusted only when the parent supplies margin layout params; otherwise only
        // the padding grows and the view takes up more room.
        if (target.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();

            layoutParams.bottomMargin -= padding;
            layoutParams.topMargin -= padding;

            // The params are set again so the changed margins cause a new layout.
            target.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The stored value is a 0..100 percentage; it is scaled onto the bar's 0..max step range.
        int progress = RangeUtils.mapToScaledRange(previewSettings.getTransparency(getContext()), 0, 100, 0, seekBar.getMax());
        // SeekBar does not notify its listener when setProgress gets the value it already has, so
        // the preview would never render in that case; the listener is called directly instead.
        if (progress == seekBar.getProgress()) {
            // Force update
            seekBar.invalidate();
            onProgressChanged(seekBar, progress, false);
        } else {
            seekBar.setProgress(progress);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.searchlib_widget_common_preferences_screen, container, false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is converted back to 0..100, so the settings always hold a percentage whatever
        // the number of levels.
        int transparency = RangeUtils.mapToScaledRange(progress, 0, seekBar.getMax(), 0, 100);
        previewSettings.setTransparency(transparency);
        previewRenderer.renderPreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        seekBar = ViewUtils.findViewById(view, R.id.transparency_seek_bar);
        labelingLayout = ViewUtils.findViewById(view, R.id.transparency_seekbar_container);

        seekBar.setValueLimits(0, 100);
        // Progress counts from zero, so N levels need a max of N-1: 11 levels give positions
        // 0..10.
        seekBar.setMax(TransparencyUtils.getLevelsCount() - 1);
        seekBar.setOnSeekBarChangeListener(this);

        enlargeTouchAreas();

        TextView minValue = ViewUtils.findViewById(view, R.id.transparency_min_value);
        TextView maxValue = ViewUtils.findViewById(view, R.id.transparency_max_value);
        int stringRes = R.string.searchlib_widget_preferences_screen_preference_transparency_value_format;
        // The end labels use the same fixed 0 and 100 as both conversions.
        minValue.setText(getString(stringRes, 0));
        maxValue.setText(getString(stringRes, 100));
    }

    /**
     * Lets the pager adapter create this page on demand and look up its title.
     */
    static class Factory implements PreferencesScreenFactory {

        @Override
        @NonNull
        public PreferencesScreen createScreen() {
            return new CommonPreferencesScreen();
        }

        @Override
        public int getTitleResId() {
            return R.string.searchlib_widget_preferences_screen_common_settings;
        }
    }

}
