/*
 * A seek bar that reports a formatted value label for its thumb to an attached LabelInfoAdapter
 * while the user drags it. Touch events and a wrapping change listener drive showLabel,
 * updateLabel and hideLabel. labelVisible makes show and hide reach the adapter once per gesture
 * and keeps updates from reaching it while the label is hidden. Each label is labelFormat applied
 * to the progress scaled into minValue..maxValue. The same format applied to maxValue is sent as
 * reference text whenever the adapter, the format or the maximum changes.
 */
package ru.yandex.searchlib.ui.labelinglayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import ru.yandex.searchlib.util.RangeUtils;
import ru.yandex.searchlib.widget.ext.R;

public class LabelInfoProviderSeekBar
        extends AppCompatSeekBar
        implements LabelInfoProviderView {
    @Nullable
    LabelInfoAdapter adapter;
    /**
     * Records whether the adapter was told to show, so repeated touch and tracking callbacks reach
     * it only once.
     */
    boolean labelVisible = false;
    @NonNull
    private String labelFormat;
    /**
     * Own reference to the drawable whose bounds place the label; with no initializer, a value
     * stored by setThumb while the superclass constructor runs is not overwritten afterwards.
     */
    @Nullable
    private Drawable thumb;

    /**
     * Label range: progress 0..getMax() is shown as a value in minValue..maxValue; init sets these
     * to 0 and getMax().
     */
    public int minValue;
    public int maxValue;

    // when set, setMax no longer updates maxValue
    public boolean maxLocked;

    @NonNull
    private CharSequence formatLabel(final int progress) {
        // Passes the bar's range 0..getMax() and the label range minValue..maxValue to RangeUtils
        // before formatting, so the label does not show raw progress.
        final int value = RangeUtils.scaleToRange(progress, 0,
                getMax(), minValue, maxValue);

        return String.format(labelFormat, value);
    }

    @NonNull
    private CharSequence getMaxLengthLabel() {
        // The adapter sizes the label once from this text rather than from each changing value.
        return String.format(labelFormat, maxValue);
    }

    private void init(@NonNull final Context context,
                      @Nullable final AttributeSet attrs,
                      final int defStyle) {
        final TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.SearchlibPositionProviderSeekBar, defStyle, 0);
        try {
            // A missing attribute yields null, which setLabelFormat turns into "%d".
            setLabelFormat(ta.getString(R.styleable.SearchlibPositionProviderSeekBar_searchlib_labelFormat));
        } finally {
            ta.recycle();
        }

        setOnSeekBarChangeListener(null); // install the wrapping listener even without a client listener

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // ACTION_DOWN shows and positions the label at once, because the change listener
                // only updates it on user-driven progress changes; up and cancel start the hide.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        showLabel();
                        updateLabel();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        hideLabel();
                        break;
                }
                // Returning false leaves the event to the seek bar, so dragging and the tracking
                // callbacks still happen.
                return false;
            }
        });

        // Assigned after the superclass constructor, whose setMax calls may already have written
        // maxValue.
        minValue = 0;
        maxValue = getMax();
    }

    private int getPositionX() {
        final int halfWidth;
        if (thumb != null) {
            final Rect thumbBounds = thumb.getBounds();
            final int thumbCenter = thumbBounds.centerX();
            halfWidth = thumbBounds.width() / 2;
            // thumbCenter - halfWidth comes to the thumb's left bound: bounds 40..80 give center
            // 60 and half 20, so 40 plus the left padding.
            return thumbCenter - halfWidth + getPaddingLeft();
        } else {
            return 0 + getPaddingLeft();
        }
    }

    private int getPositionY() {
        final int positionY;
        if (thumb != null) {
            final Rect thumbBounds = thumb.getBounds();
            // Top edge of the thumb, so the adapter can place the label above it.
            positionY = thumbBounds.top + getPaddingTop();
        } else {
            positionY = 0 + getPaddingTop();
        }
        return positionY;
    }

    @NonNull
    private CharSequence getProgressAsCharSequence() {
        return formatLabel(getProgress());
    }

    final void showLabel() {
        if (!labelVisible && adapter != null) {
            adapter.showLabel();
            labelVisible = true;
        }
    }

    final void updateLabel() {
        if (labelVisible && adapter != null) {
            adapter.updateLabel(this, getPositionX(), getPositionY(),
                    getProgressAsCharSequence());
        }
    }

    final void hideLabel() {
        if (labelVisible && adapter != null) {
            adapter.hideLabel();
            labelVisible = false;
        }
    }

    public final void refreshMaxLabel() {
        // Skipped with no adapter; setLabelInfoAdapter calls this again once one is attached.
        if (adapter != null) {
            adapter.setReferenceText(getMaxLengthLabel());
        }
    }

    public void setLabelFormat(@Nullable final String format) {
        labelFormat = format == null ? "%d" : format;
        refreshMaxLabel();
    }

    @Override
    public void setLabelInfoAdapter(@Nullable final LabelInfoAdapter adapter) {
        this.adapter = adapter;
        refreshMaxLabel();
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        // With maxLocked set, the superclass range still changes but maxValue and the reference
        // text keep their values, so the label range stays fixed.
        if (!maxLocked) {
            this.maxValue = max;
            refreshMaxLabel();
        }
    }

    @Override
    public void setOnSeekBarChangeListener(@Nullable final OnSeekBarChangeListener l) {
        // Always wraps, even null, so label handling stays in place whatever listener a client
        // installs.
        super.setOnSeekBarChangeListener(new WrappedOnSeekBarChangeListener(l));
    }

    @Override
    public void setThumb(@Nullable final Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }

    public LabelInfoProviderSeekBar(final Context context) {
        super(context);
        init(context, null, 0);
    }

    public LabelInfoProviderSeekBar(final Context context,
                                    final AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet, 0);
    }

    public LabelInfoProviderSeekBar(final Context context,
                                    final AttributeSet attributeSet,
                                    final int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet, defStyle);
    }

    class WrappedOnSeekBarChangeListener implements OnSeekBarChangeListener {
        @Nullable
        private final OnSeekBarChangeListener wrappedListener;

        public WrappedOnSeekBarChangeListener(@Nullable final OnSeekBarChangeListener listener) {
            this.wrappedListener = listener;
        }

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // Only user-driven changes move the label; setProgress from code leaves it where it
            // is.
            if (fromUser) {
                updateLabel();
            }
            if (wrappedListener != null) {
                wrappedListener.onProgressChanged(seekBar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            // After ACTION_DOWN has already shown the label, labelVisible turns this call into a
            // no-op.
            showLabel();
            if (wrappedListener != null) {
                wrappedListener.onStartTrackingTouch(seekBar);
            }
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            hideLabel();
            if (wrappedListener != null) {
                wrappedListener.onStopTrackingTouch(seekBar);
            }
        }
    }
}
