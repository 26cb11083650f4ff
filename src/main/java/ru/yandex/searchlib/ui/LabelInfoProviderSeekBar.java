/*
 * Seek bar that reports a floating label to a LabelInfoAdapter. The label is shown when a touch
 * starts, follows the thumb with the formatted value while the user drags, and is hidden when the
 * touch ends or is cancelled. Touch events and a wrapped change listener both drive these same
 * steps. The constructor installs the wrapper even when the caller sets no listener. The adapter
 * receives the text for maxValue through setLabelText.
 */
package ru.yandex.searchlib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import ru.yandex.searchlib.utils.RangeUtils;
import ru.yandex.searchlib.widget.ext.R;

public class LabelInfoProviderSeekBar extends AppCompatSeekBar implements LabelInfoProviderView {

    @Nullable
    LabelInfoAdapter adapter;
    @Nullable
    private Drawable thumb;
    @NonNull
    private String labelFormat;
    boolean labelVisible = false;
    private boolean limitsFixed;
    /**
     * We will linearly map this seek bar's range 0...getMax to minValue...maxValue.
     */
    private int minValue;
    private int maxValue;

    public LabelInfoProviderSeekBar(Context context) {
        super(context);
        initFromAttributes(context, null, 0);
    }

    public LabelInfoProviderSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs, 0);
    }

    public LabelInfoProviderSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs, defStyleAttr);
    }

    @NonNull
    private CharSequence formatLabel(final int value) {
        // Progress is converted by RangeUtils from the bar's 0..getMax range into
        // minValue..maxValue. With the defaults set in initFromAttributes, the two ranges are the
        // same.
        final int mv = RangeUtils.mapToScaledRange(value, 0, getMax(), minValue, maxValue);
        return String.format(labelFormat, mv);
    }

    private void initFromAttributes(@NonNull final Context context,
                                    @Nullable final AttributeSet attrs,
                                    final int defStyleAttr) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchlibPositionProviderSeekBar, defStyleAttr, 0);
        try {
            @Nullable final String format = typedArray.getString(R.styleable.SearchlibPositionProviderSeekBar_searchlib_labelFormat);
            // Without the searchlib_labelFormat attribute, the label is the plain integer, so "%d"
            // formats 42 as "42". A custom format must accept one int argument.
            labelFormat = format == null ? "%d" : format;
        } finally {
            typedArray.recycle();
        }


        // To update the label on touch with single tap

        setOnSeekBarChangeListener(null); // to use wrapped one

        // Returns false in every case, so the seek bar still handles the touch itself. On
        // ACTION_DOWN it shows and positions the label at once, so a single tap without dragging
        // also shows it.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        showLabel();
                        updateLabel();
                        return false;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        hideLabel();
                        return false;

                }
                return false;
            }
        });

        minValue = 0;
        maxValue = getMax();
    }

    private void updateAdapterText() {
        if (adapter != null) {
            adapter.setLabelText(getMaxLengthLabel());
        }
    }

    /**
     * Text for the largest mapped value, handed to the adapter through setLabelText.
     */
    @NonNull
    private CharSequence getMaxLengthLabel() {
        return String.format(labelFormat, maxValue);
    }

    /**
     * Left edge of the thumb plus left padding. For bounds 10..31, centerX is 20 and width/2 is
     * 10, giving 10 before paddingLeft is added. With no thumb, only the padding is returned.
     */
    private int getPositionX() {
        int x = 0;
        if (thumb != null) {
            final Rect bounds = thumb.getBounds();
            x = bounds.centerX() - bounds.width() / 2;
        }
        x += getPaddingLeft();
        return x;
    }

    private int getPositionY() {
        int y = 0;
        if (thumb != null) {
            final Rect bounds = thumb.getBounds();
            y = bounds.top;
        }
        y += getPaddingTop();
        return y;
    }

    @NonNull
    private CharSequence getProgressAsCharSequence() {
        return formatLabel(getProgress());
    }

    /**
     * labelVisible makes show and hide idempotent, so the adapter sees one show per hide even
     * though the touch listener and the change listener both call them.
     */
    void showLabel() {
        if (!labelVisible && adapter != null) {
            adapter.show();
            labelVisible = true;
        }
    }

    /**
     * Does nothing until showLabel has run.
     */
    void updateLabel() {
        if (labelVisible && adapter != null) {
            adapter.showLabelAt(
                    this, getPositionX(), getPositionY(), getProgressAsCharSequence()
            );
        }
    }

    void hideLabel() {
        if (labelVisible && adapter != null) {
            adapter.hide();
            labelVisible = false;
        }
    }

    @Override
    public void setLabelInfoAdapter(@Nullable final LabelInfoAdapter adapter) {
        this.adapter = adapter;
        updateAdapterText();
    }

    @Override
    public synchronized void setMax(final int max) {
        super.setMax(max);
        if (!limitsFixed) {
            maxValue = max;
            updateAdapterText();
        }
    }

    @Override
    public void setOnSeekBarChangeListener(@Nullable final OnSeekBarChangeListener listener) {
        // Every listener, null included, is wrapped, so label handling runs before the caller's
        // callbacks.
        super.setOnSeekBarChangeListener(new WrappedOnSeekBarChangeListener(listener));
    }

    @Override
    public void setThumb(@Nullable final Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }

    /**
     * Fixes the mapped range independently of getMax and refreshes the adapter's text. Later
     * setMax calls no longer change it.
     */
    public void setValueLimits(int min, int max) {
        minValue = min;
        maxValue = max;
        limitsFixed = true;
        updateAdapterText();
    }

    private class WrappedOnSeekBarChangeListener implements OnSeekBarChangeListener {

        @Nullable
        private final OnSeekBarChangeListener delegate;

        public WrappedOnSeekBarChangeListener(@Nullable final OnSeekBarChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // Only user-driven changes move the label; programmatic setProgress calls leave it in
            // place.
            if (fromUser) {
                updateLabel();
            }

            if (delegate != null) {
                delegate.onProgressChanged(seekBar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            showLabel();
            if (delegate != null) {
                delegate.onStartTrackingTouch(seekBar);
            }
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            hideLabel();
            if (delegate != null) {
                delegate.onStopTrackingTouch(seekBar);
            }
        }
    }
}
