/*
 * A preference row with a title, a seek bar, and a tip label at each end. Texts are read once from
 * the view's XML attributes when it is built, and the setters can replace them later. Max,
 * progress and the change listener are all passed straight to the SeekBar.
 */
package ru.yandex.rasp.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.rasp.R;

public class PreferenceSeekView extends LinearLayout {
    @BindView(R.id.preference_seek_title)
    TextView title;

    @BindView(R.id.preference_left_tip)
    TextView leftTip;

    @BindView(R.id.preference_right_tip)
    TextView rightTip;

    @BindView(R.id.preference_seek_bar)
    SeekBar seekBar;

    public PreferenceSeekView(@NonNull final Context context) {
        this(context, null);
    }

    public PreferenceSeekView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceSeekView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Binding uses the inflated view, and applyAttributes must come after it because it writes
        // into the bound fields.
        final View view = inflate(context, R.layout.view_layout_seek_preferences, this);
        ButterKnife.bind(this, view);

        applyAttributes(context, attrs);
    }

    private void applyAttributes(final Context context, @Nullable final AttributeSet attrs) {
        int defStyle = 0;
        // Both default-style arguments are 0, so only the XML attributes and the theme supply
        // values.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PreferenceSeekView, defStyle, defStyle);

        try {
            // Index 2 of the styleable array fills the title, index 0 the left tip and index 1 the
            // right tip. An attribute that is not set gives null, which clears the label.
            final String titleText = typedArray.getString(2);
            title.setText(titleText);

            final String leftText = typedArray.getString(0);
            leftTip.setText(leftText);

            final String rightText = typedArray.getString(1);
            rightTip.setText(rightText);
        } finally {
            // Recycling happens in finally, so the TypedArray is returned even if a setText call
            // throws.
            typedArray.recycle();
        }
    }

    public void setTitle(@Nullable final CharSequence titleText) {
        title.setText(titleText);
    }

    public void setLeftTip(@Nullable final CharSequence tipText) {
        leftTip.setText(tipText);
    }

    public void setRightTip(@Nullable final CharSequence tipText) {
        rightTip.setText(tipText);
    }

    public void setMax(final int max) {
        seekBar.setMax(max);
    }

    public void setProgress(final int progress) {
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setOnSeekBarChangeListener(@NonNull final SeekBar.OnSeekBarChangeListener seekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
    }
}
