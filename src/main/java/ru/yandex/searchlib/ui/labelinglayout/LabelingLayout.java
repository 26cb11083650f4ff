/*
 * A frame layout that hosts at most one LabelInfoProviderView child and shows that child's value
 * label in a floating PopupLabel above the point the child reports. addView hands the child
 * labelAdapter, whose callbacks are ignored while popupEnabled is false and otherwise show, place,
 * size and hide the popup. The popup is sized from a reference text once and re-measured only
 * after that text or the text appearance changes, tracked through PopupLabel.text and
 * textMeasured. Hiding fades the text out after a delay and then dismisses the window, and showing
 * again cancels a pending fade.
 */
package ru.yandex.searchlib.ui.labelinglayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.widget.TextViewCompat;

import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.widget.ext.R;

public class LabelingLayout extends FrameLayout {
    @NonNull
    PopupLabel popupLabel;
    /**
     * Pixel offsets added to the anchor point before the popup is placed; both default to zero.
     */
    int labelOffsetX;
    int labelOffsetY;
    boolean popupEnabled;
    @NonNull
    private final LabelInfoAdapter labelAdapter = new LabelInfoAdapter() {
        @Override
        public final void setReferenceText(@NonNull final CharSequence text) {
            if (popupEnabled) {
                final PopupLabel label = popupLabel;
                // Only a different reference text clears textMeasured, so repeated calls with the
                // same text cause no extra measure pass; text sent while popups are disabled is
                // dropped.
                if (!text.equals(label.text)) {
                    label.text = text;
                    label.textMeasured = false;
                }
            }
        }

        @Override
        public final void showLabel() {
            if (popupEnabled) {
                // Cancelling a pending fade keeps a label touched again within the delay from
                // being dismissed; the text view starts GONE and a non-animated hide leaves it
                // INVISIBLE, so it has to be made visible here.
                popupLabel.cancelAnimation();
                popupLabel.textView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void updateLabel(@NonNull final View anchorView,
                                      final int positionX,
                                      final int positionY,
                                      @NonNull final CharSequence labelText) {
            if (popupEnabled) {
                // Adds the anchor's left and top to the provider's own coordinates, which gives
                // this layout's coordinates when the anchor is a direct child.
                final int xArrowPosition = LabelingLayout.getAnchorX(anchorView, positionX);
                final int yArrowPosition = LabelingLayout.getAnchorY(anchorView, positionY);
                final int popupX = xArrowPosition + labelOffsetX;
                final int popupY = yArrowPosition + labelOffsetY;

                final PopupLabel label = popupLabel;
                // The real label is set first so that currentText captures it and is restored
                // after measuring.
                label.textView.setText(labelText);
                final CharSequence referenceText = label.text;
                // With no reference text the current label is measured instead, and textMeasured
                // then stays true, so later, longer values keep that first size until the
                // reference text or appearance changes.
                if (referenceText == null || !label.textMeasured) {
                    // size the popup by the reference text so it does not jump while the value changes
                    final CharSequence measuredText = referenceText != null ? referenceText : labelText;
                    final CharSequence currentText = label.textView.getText();
                    label.textView.setText(measuredText);
                    // Zero specs are unspecified in both dimensions, so the text view takes its
                    // natural single-line size.
                    label.textView.measure(0, 0);
                    final Layout layout = label.textView.getLayout();
                    final int measuredWidth;
                    final int measuredHeight;
                    if (layout != null) {
                        final Drawable background = label.textView.getBackground();
                        int maxLineWidth = 0;
                        for (int line = 0; line < layout.getLineCount(); line++) {
                            // Width is the widest line rounded up plus the compound paddings, with
                            // the background's minimum width as a floor.
                            maxLineWidth = Math.max(maxLineWidth, (int) Math.ceil(layout.getLineWidth(line)));
                        }
                        final int textWidth = maxLineWidth
                                + (label.textView.getCompoundPaddingLeft() + label.textView.getCompoundPaddingRight());
                        measuredWidth = Math.max(background != null ? background.getMinimumWidth() : 0, textWidth);
                        // getLineTop(lineCount) is the bottom of the last line, that is, the full
                        // text height.
                        final int textHeight = layout.getLineTop(layout.getLineCount())
                                + label.textView.getCompoundPaddingTop()
                                + label.textView.getCompoundPaddingBottom();
                        measuredHeight = Math.max(background != null ? background.getMinimumHeight() : 0, textHeight);
                    } else {
                        measuredWidth = label.textView.getMeasuredWidth();
                        measuredHeight = label.textView.getMeasuredHeight();
                    }
                    label.setWidth(measuredWidth);
                    label.setHeight(measuredHeight);
                    label.textView.setText(currentText);
                    label.textMeasured = true;
                }

                final int popupWidth = label.getWidth();
                final int popupHeight = label.getHeight();
                // Centers the popup on the point horizontally and puts its bottom edge on it:
                // anchor left 16 plus positionX 40 gives x 56, anchor top 90 plus positionY 8
                // gives y 98, and a 60x30 popup then gets left 26 and top 68.
                final int left = popupX - popupWidth / 2;
                final int top = popupY - popupHeight;
                // An open popup is moved and resized in place; otherwise it is opened relative to
                // this layout's screen position.
                if (label.isShowing() && label.anchorView != null) {
                    label.updatePosition(left, top, popupWidth, popupHeight);
                    return;
                }
                label.setWidth(popupWidth);
                label.setHeight(popupHeight);
                label.showAt(LabelingLayout.this, left, top);
            }
        }

        @Override
        public final void hideLabel() {
            if (popupEnabled) {
                popupLabel.hideLabel(true);
            }
        }
    };
    private boolean labelProviderAdded;

    public LabelingLayout(Context context) {
        this(context, null);
    }

    public LabelingLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private static int dpToPx(@NonNull final Context context, final float dp) {
        final Resources r = context.getResources();
        final DisplayMetrics metrics = r.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Both helpers add the view's offset within its parent, turning provider-local coordinates
     * into the parent's.
     */
    static int getAnchorX(@NonNull final View anchorView, final int positionX) {
        return anchorView.getLeft() + positionX;
    }

    static int getAnchorY(@NonNull final View anchorView, final int positionY) {
        return anchorView.getTop() + positionY;
    }

    private void initAttributes(@NonNull final Context context,
                                @Nullable final AttributeSet attrs, final int defStyle) {
        final TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.SearchlibLabelingElementLayout, defStyle, 0);
        try {
            labelOffsetX = ta.getDimensionPixelSize(
                    R.styleable.SearchlibLabelingElementLayout_searchlib_labelXPositionDelta,
                    dpToPx(context, 0));
            labelOffsetY = ta.getDimensionPixelSize(
                    R.styleable.SearchlibLabelingElementLayout_searchlib_labelYPositionDelta,
                    dpToPx(context, 0));
            popupEnabled = ta.getBoolean(
                    R.styleable.SearchlibLabelingElementLayout_searchlib_popupEnabled,
                    true);
        } finally {
            ta.recycle();
        }

        popupLabel = new PopupLabel(this, attrs, defStyle);
    }

    @Override
    public void addView(final View child, final int index,
                        final ViewGroup.LayoutParams params) {
        if (child instanceof LabelInfoProviderView) {
            final LabelInfoProviderView providerView = (LabelInfoProviderView) child;
            // A second provider throws before super.addView, so it is never attached; the first
            // gets the adapter before it is added.
            if (labelProviderAdded) {
                throw new IllegalArgumentException("We already have a LabelInfoProviderView, can only have one");
            }
            labelProviderAdded = true;
            providerView.setLabelInfoAdapter(labelAdapter);
        }
        super.addView(child, index, params);
    }

    public void setLabelTextAppearance(@StyleRes final int textAppearanceRes) {
        TextViewCompat.setTextAppearance(popupLabel.textView, textAppearanceRes);
        // A new text appearance can change the label size, so the next updateLabel re-measures.
        popupLabel.textMeasured = false;
    }

    public void setPopupLabelEnabled(final boolean popupLabelEnabled) {
        popupEnabled = popupLabelEnabled;
    }

    static class PopupLabel extends PopupWindow {
        /**
         * The wait before the fade and the fade itself each last 500 ms.
         */
        private static final long startDelay
                = TimeUnit.MILLISECONDS.toMillis(500);
        private static final long ANIMATION_DURATION
                = TimeUnit.MILLISECONDS.toMillis(500);
        /**
         * Reused buffer for getLocationOnScreen results.
         */
        @NonNull
        private final int[] location = new int[2];
        @NonNull
        final TextView textView;
        /**
         * Reference text that the popup size is based on; stays null until the provider sends one.
         */
        @Nullable
        CharSequence text;
        boolean textMeasured;
        /**
         * Set by showAt and cleared by dismiss; while it is non-null the scroll listener is
         * registered and updatePosition has an effect.
         */
        View anchorView;
        /**
         * Last offsets relative to anchorView's screen location, reused by the scroll listener.
         */
        int offsetX;
        int offsetY;
        @NonNull
        private final ViewTreeObserver.OnScrollChangedListener scrollListener =
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Width and height of -1 make PopupWindow.update keep the current size, so
                        // only the position follows the anchor's new screen location.
                        updatePosition(offsetX, offsetY, -1, -1);
                    }
                };
        @Nullable
        private Animator animator;
        @NonNull
        private final Animator.AnimatorListener animatorListener =
                new AnimatorListenerAdapter() {
                    // Animator.cancel delivers onAnimationCancel before onAnimationEnd, so this
                    // flag tells a cancelled fade from a finished one; it is reset because every
                    // fade animator shares this listener.
                    private boolean cancelled = false;

                    @Override
                    public void onAnimationCancel(final Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        if (!cancelled) {
                            hideLabel(false);
                        }
                        cancelled = false;

                        // Alpha is restored in both cases so the next show starts opaque.
                        textView.setAlpha(1f);
                    }
                };

        PopupLabel(@NonNull final ViewGroup parent,
                   @Nullable final AttributeSet attrs,
                   final int defStyle) {
            final Context context = parent.getContext();

            // Inflated with the parent for layout parameters but not attached to it; the popup
            // window holds it as content.
            textView = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.searchlib_widget_text_view, parent, false);

            final TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.SearchlibLabelingElementLayout, defStyle, 0);
            try {
                if (ta.hasValue(R.styleable.SearchlibLabelingElementLayout_searchlib_labelBackground)) {
                    textView.setBackground(ta.getDrawable(R.styleable.SearchlibLabelingElementLayout_searchlib_labelBackground));
                }
                // Default text size is 14sp converted to pixels, at least 1.
                textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ta.getDimensionPixelSize(R.styleable.SearchlibLabelingElementLayout_searchlib_labelTextSize,
                                Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                                        context.getResources().getDisplayMetrics()))));
                textView.setTextColor(ta.getColor(R.styleable.SearchlibLabelingElementLayout_searchlib_labelTextColor, Color.BLACK));
            } finally {
                ta.recycle();
            }

            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setMaxLines(1);
            textView.setTypeface(Typeface.SANS_SERIF);
            textView.setVisibility(View.GONE);
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Lets the popup extend past the screen edges instead of being pushed inside them.
            setClippingEnabled(false);
            setAnimationStyle(android.R.style.Animation);
            setContentView(textView);
        }

        @NonNull
        private Animator createFadeAnimator() {
            final Animator fadeAnimator = ObjectAnimator.ofFloat(textView, View.ALPHA, 1.0f, 0.0f);
            fadeAnimator.addListener(animatorListener);
            return fadeAnimator;
        }

        final void cancelAnimation() {
            if (animator != null) {
                animator.cancel();
                // Nulled so the next animated hide creates a fresh fade rather than checking the
                // cancelled one.
                animator = null;
            }
        }

        final void updatePosition(final int offsetX, final int offsetY, final int width, final int height) {
            // Does nothing after dismiss, since anchorView is null then.
            if (anchorView != null) {
                this.offsetX = offsetX;
                this.offsetY = offsetY;
                anchorView.getLocationOnScreen(location);
                super.update(offsetX + location[0], offsetY + location[1], width, height);
            }
        }

        final void showAt(@NonNull final View anchorView, final int offsetX, final int offsetY) {
            this.anchorView = anchorView;
            this.offsetX = offsetX;
            this.offsetY = offsetY;

            final ViewTreeObserver observer = anchorView.getViewTreeObserver();
            if (observer != null) {
                // Removing before adding keeps the listener registered only once across repeated
                // showAt calls.
                observer.removeOnScrollChangedListener(scrollListener);
                observer.addOnScrollChangedListener(scrollListener);
            }

            anchorView.getLocationOnScreen(location);
            final int left = offsetX + location[0];
            final int top = offsetY + location[1];
            // The offsets are added to the anchor's screen location and passed as coordinates from
            // the top-left.
            super.showAtLocation(this.anchorView, Gravity.TOP | Gravity.LEFT, left, top);
        }

        public final void hideLabel(final boolean animated) {
            // An animated hide waits startDelay, fades, and then onAnimationEnd calls
            // hideLabel(false) unless the fade was cancelled.
            if (animated) {
                // A pending or running fade is left alone, so repeated hides do not restart it.
                if (animator == null || !animator.isStarted()) {
                    animator = createFadeAnimator();
                    animator.setStartDelay(startDelay);
                    animator.setDuration(ANIMATION_DURATION);
                    animator.start();
                }
            } else {
                // Immediate hide: stops any fade, hides the text and closes the window.
                cancelAnimation();
                textView.setVisibility(View.INVISIBLE);
                dismiss();
            }
        }

        @Override
        public void dismiss() {
            super.dismiss();

            if (anchorView != null) {
                // detach the scroll listener from the anchor
                final ViewTreeObserver observer = anchorView.getViewTreeObserver();
                if (observer != null) {
                    observer.removeOnScrollChangedListener(scrollListener);
                }
                // Cleared so later updateLabel calls reopen the window through showAt instead of
                // updating a closed one.
                anchorView = null;
            }
        }
    }
}
