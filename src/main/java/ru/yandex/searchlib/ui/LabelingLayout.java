package ru.yandex.searchlib.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.widget.ext.R;

/**
 * <p>LabelingLayout supports only one LabelInfoProviderView child.</p>
 * <p>
 * <p>LabelingLayout implements LabelInfoAdapter by itself and attaches itself
 * to that child, showing its label in a popup.</p>
 */
public class LabelingLayout extends FrameLayout implements LabelInfoAdapter {

    private PopupLabel popupLabel;
    private boolean hasLabelView;


    /**
     * Pixel offsets added to every label point, read from attributes, default 0.
     */
    private int xOffset, yOffset;

    public LabelingLayout(final Context context) {
        this(context, null);
    }

    public LabelingLayout(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelingLayout(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public LabelingLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(context, attrs, defStyleAttr);
    }

    private static int dipToPx(@NonNull final Context context, final float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip,
                context.getResources().getDisplayMetrics());
    }

    private void initFromAttributes(@NonNull final Context context,
                                    @Nullable final AttributeSet attrs,
                                    final int defStyleAttr) {

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchlibLabelingElementLayout, defStyleAttr, 0);
        try {
            xOffset = typedArray.getDimensionPixelSize(R.styleable.SearchlibLabelingElementLayout_searchlib_labelXPositionDelta,
                    dipToPx(context, 0)
            );
            yOffset = typedArray.getDimensionPixelSize(R.styleable.SearchlibLabelingElementLayout_searchlib_labelYPositionDelta,
                    dipToPx(context, 0)
            );
        } finally {
            typedArray.recycle();
        }

        popupLabel = new PopupLabel(this, attrs, defStyleAttr);
    }

    /**
     * Only one provider is allowed. addView attaches before adding, so a second provider child
     * throws and is never added.
     */
    private void attachProvider(@NonNull final LabelInfoProviderView labelProvider) {
        if (hasLabelView) {
            throw new IllegalArgumentException("We already have a LabelInfoProviderView, can only have one");
        }
        hasLabelView = true;

        labelProvider.setLabelInfoAdapter(this);
    }

    /**
     * Adjust point depending on view's position and point as a match coordinate
     *
     * @param view to look
     * @param x    some horizontal coordinate
     * @return x in view hierarchy
     */
    int anchorX(@NonNull final View view, final int x) {
        return view.getLeft() + x;
    }

    @Override
    public void show() {
        popupLabel.show();
    }

    @Override
    public void showLabelAt(@NonNull final View startView, int x, int y, @NonNull final CharSequence text) {
        // startView coordinates are relative to that view. Adding its left and top makes them
        // relative to this layout: child left 16, thumb x 40 and xOffset 4 give 60.
        x = anchorX(startView, x);
        y = anchorY(startView, y);

        x += xOffset;
        y += yOffset;

        popupLabel.showLabelAt(this, x, y, text);
    }

    @Override
    public void setLabelText(@NonNull CharSequence labelText) {
        popupLabel.setText(labelText);
    }

    @Override
    public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
        // All ViewGroup.addView overloads end up here, so children from XML inflation and from
        // code are both attached.
        if (child instanceof LabelInfoProviderView) {
            attachProvider((LabelInfoProviderView) child);
        }

        super.addView(child, index, params);
    }

    /**
     * Adjust point depending on view's position and point as a match coordinate
     *
     * @param view to look
     * @param y    some vertical coordinate
     * @return y in view hierarchy
     */
    int anchorY(@NonNull final View view, final int y) {
        return view.getTop() + y;
    }

    @Override
    public void hide() {
        // The label fades after a delay rather than vanishing. A show() before the fade ends
        // cancels it.
        popupLabel.hideWithFade();
    }

    /**
     * Popup window that shows the label text above a given point.
     */
    private static class PopupLabel extends PopupWindow {

        /**
         * The fade waits 500 ms after release, then runs 500 ms, so the label is gone about a
         * second after hide.
         */
        private static final long startDelayMs = TimeUnit.MILLISECONDS.toMillis(500);
        private static final long fadeDurationMs = TimeUnit.MILLISECONDS.toMillis(500);

        @NonNull
        private final int[] anchorLocation = new int[2];
        @Nullable
        private CharSequence labelText;
        int positionX;
        int positionY;
        @Nullable
        private Animator fadeAnimator;
        private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // A size of -1 keeps the current width and height, so only the screen position
                // follows the scrolled anchor.
                updatePosition(positionX, positionY, -1, -1);
            }
        };
        @NonNull
        private final Animator.AnimatorListener fadeListener = new AnimatorListenerAdapter() {
            // Animator.cancel() calls onAnimationCancel and then onAnimationEnd. This flag keeps a
            // cancelled fade from dismissing the popup.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(final Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                if (!cancelled) {
                    hide(false);
                }
                cancelled = false;

                // Alpha is reset on both paths so the next show starts opaque.
                textView.setAlpha(1.f);
            }
        };
        @NonNull
        final TextView textView;
        private boolean textApplied;

        /**
         * Anchor view shall be non-null if we are showing label. Because values are needed to
         * adjust position and position could be waited to changes.
         * So in dismiss() anchor view is nullified and no ViewTreeObserver listener activated.
         * This approach lets remove only watching listener as a listener cannot be null, because
         * ViewTreeObserver gives only remove/add methods without any more transparent way to do it.
         */
        private View anchorView;


        PopupLabel(@NonNull final ViewGroup rootView,
                   @Nullable final AttributeSet attrs,
                   final int defStyleAttr) {
            final Context context = rootView.getContext();
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.searchlib_widget_text_view, rootView, false);

            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SearchlibLabelingElementLayout, defStyleAttr, 0);
            try {
                if (ta.hasValue(R.styleable.SearchlibLabelingElementLayout_searchlib_labelBackground)) {
                    ViewUtils.setBackground(textView, ta.getDrawable(R.styleable.SearchlibLabelingElementLayout_searchlib_labelBackground));
                }
                // Text size defaults to 14sp (at least 1px) and colour to opaque black.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.SearchlibLabelingElementLayout_searchlib_labelTextSize, spToPx(context, 14)));
                textView.setTextColor(ta.getColor(R.styleable.SearchlibLabelingElementLayout_searchlib_labelTextColor, 0xff000000));
            } finally {
                ta.recycle();
            }

            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
            textView.setMaxLines(1);
            textView.setTypeface(Typeface.SANS_SERIF);
            textView.setVisibility(GONE);

            textView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // Lets the popup extend past the screen bounds instead of being pushed inside them, so
            // it stays centred over the point.
            setClippingEnabled(false);

            setAnimationStyle(android.R.style.Animation);

            setContentView(textView);
        }

        /**
         * Clamped to 1px so a small density never gives a zero text size.
         */
        private static int spToPx(@NonNull final Context context, final float sp) {
            return Math.max(
                    1,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                            sp,
                            context.getResources().getDisplayMetrics()));
        }


        private void showAt(@NonNull final View startView, final int x, final int y) {
            anchorView = startView;
            positionX = x;
            positionY = y;

            // Remove before add so repeated showAt calls never register the scroll listener twice.
            final ViewTreeObserver vto = anchorView.getViewTreeObserver();
            if (vto != null) {
                vto.removeOnScrollChangedListener(scrollListener);
                vto.addOnScrollChangedListener(scrollListener);
            }

            // The anchor's screen location turns x and y into the absolute position showAtLocation
            // expects.
            anchorView.getLocationOnScreen(anchorLocation);

            final int screenX = x + anchorLocation[0];
            final int screenY = y + anchorLocation[1];
            super.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, screenX, screenY);
        }

        /**
         * Sets the popup size for labelText without keeping that text. The previous text is
         * restored at the end.
         */
        private void sizeToText(@NonNull final CharSequence labelText) {
            final CharSequence oldText = textView.getText();
            textView.setText(labelText);

            final int w;
            final int h;

            // measure(0, 0) is UNSPECIFIED in both axes, giving the text its natural single-line
            // size.
            textView.measure(0, 0);

            final Layout layout = textView.getLayout();
            if (layout != null) {
                final Drawable background = textView.getBackground();

                int textWidth = 0;
                for (int i = 0; i < layout.getLineCount(); ++i) {
                    // Rounded up so a fractional line width is not cut off.
                    textWidth = Math.max(textWidth, (int) Math.ceil(layout.getLineWidth(i)));
                }
                textWidth += textView.getCompoundPaddingLeft() +
                        textView.getCompoundPaddingRight();

                final int minWidth = background != null ? background.getMinimumWidth() : 0;
                w = Math.max(minWidth, textWidth);

                final int line = layout.getLineCount();
                // getLineTop(lineCount) is the bottom of the last line, i.e. the total text
                // height.
                int textHeight = layout.getLineTop(line);

                textHeight += textView.getCompoundPaddingTop() +
                        textView.getCompoundPaddingBottom();

                final int minHeight = background != null ? background.getMinimumHeight() : 0;
                h = Math.max(minHeight, textHeight);
            } else {
                // no layout yet: fall back to the measured size
                w = textView.getMeasuredWidth();
                h = textView.getMeasuredHeight();
            }

            setWidth(w);
            setHeight(h);

            textView.setText(oldText);
        }

        @NonNull
        private Animator createFadeAnimator() {
            final Animator fadeOutAnimator = ObjectAnimator.ofFloat(textView, View.ALPHA, 1.0f, 0f);
            fadeOutAnimator.addListener(fadeListener);
            return fadeOutAnimator;
        }

        private void cancelFade() {
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
                fadeAnimator = null;
            }
        }

        /**
         * Request popup label view be made visible (cancels any hide animation). Use {@link #showLabelAt(View, int, int, CharSequence)}
         * to actually show anything on the screen
         */
        public void show() {
            cancelFade();

            textView.setVisibility(VISIBLE);
        }

        void updatePosition(final int x, final int y, final int w, final int h) {
            // It is possible we can get OnScrollChangesListener notification when we've been dismissed.
            if (anchorView != null) {
                positionX = x;
                positionY = y;
                anchorView.getLocationOnScreen(anchorLocation);

                // Stored positions are anchor-relative. The screen offset is read again each time
                // because the anchor may have moved.
                super.update(x + anchorLocation[0], y + anchorLocation[1], w, h);
            }
        }

        public void showLabelAt(@NonNull final View startView, final int x, final int y, @NonNull final CharSequence text) {
            textView.setText(text);

            // The size comes from the reference labelText once per text change, so the width stays
            // steady as values change. With no reference text, it resizes to each shown text.
            if (labelText == null || !textApplied) {
                sizeToText(labelText != null ? labelText : text);
                textApplied = true;
            }

            final int width = getWidth();
            final int height = getHeight();

            // Centres the label on x with its bottom edge at y: a 60x30 label at (200, 100) goes
            // to (170, 70).
            final int shiftedX = x - width / 2;
            final int shiftedY = y - height;
            // We are just about to show so we know the state is either going to be shown, or
            // to-be-shown. If we're shown, we're not going away now.
            if (isShowing() && anchorView != null) { // update position
                updatePosition(shiftedX, shiftedY, width, height);
            } else { // shift sizes and present at needed position
                setWidth(width);
                setHeight(height);

                showAt(startView, shiftedX, shiftedY);
            }
        }

        public void setText(@NonNull final CharSequence labelText) {
            // Equal text keeps the current size. New text forces sizeToText on the next
            // showLabelAt.
            if (!labelText.equals(this.labelText)) {
                this.labelText = labelText;
                textApplied = false;
            }
        }

        public void hide(boolean withFade) {
            if (withFade) {
                // A pending or running fade is left to finish rather than restarted.
                if (fadeAnimator == null || !fadeAnimator.isStarted()) {
                    fadeAnimator = createFadeAnimator();
                    fadeAnimator.setStartDelay(startDelayMs);
                    fadeAnimator.setDuration(fadeDurationMs);
                    fadeAnimator.start();
                }
            } else {
                cancelFade();

                textView.setVisibility(INVISIBLE);

                dismiss();
            }
        }

        /**
         * Request popup label be dismissed (with animated fade). No warranty of actual hiding: we
         * are aware about events, but we might ignore them and return back to presenting
         */
        public void hideWithFade() {
            hide(true);
        }

        /**
         * Immediately dismiss popup and remove on scroll callback
         */
        @Override
        public void dismiss() {
            super.dismiss();
            if (anchorView != null) {
                final ViewTreeObserver vto = anchorView.getViewTreeObserver();
                if (vto != null) {
                    vto.removeOnScrollChangedListener(scrollListener);
                }
                // A null anchorView marks the popup as dismissed and stops updatePosition from
                // moving it.
                anchorView = null;
            }
        }
    }

}
