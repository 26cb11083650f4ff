/*
 * A round flash toggle that cycles through three flash states on each click, starting from OFF. A
 * click advances the State enum, refreshes the accessibility description, plays a short
 * slide-and-fade swap between two stacked image views, and reports the new FlashMode to an
 * optional listener. The filled circle behind the icons is drawn in onDraw from a center and
 * radius computed in onMeasure. Clicks can be suspended with blockClicks and resumed with
 * unblockClicks.
 */
package com.yandex.imagesearch.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.yandex.camera.FlashMode;
import com.yandex.imagesearch.R;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class FlashButton extends FrameLayout {

    public interface OnFlashStateChangeListener {
        void onFlashStateChanged(@NonNull FlashMode mode);
    }

    /**
     * Two stacked image views: the in actor shows the current icon, while the out actor is given
     * an image only in animateIconChange, where it carries the previous icon.
     */
    @NonNull
    private final AppCompatImageView inActorView;
    @NonNull
    private final AppCompatImageView outActorView;

    private final Point center = new Point();
    private final Paint circlePaint;
    private int radius;
    @Nullable
    private OnFlashStateChangeListener stateChangeListener;

    /**
     * When true, the click listener returns before touching state, so the mode, the icon and the
     * listener all stay unchanged.
     */
    private boolean clicksBlocked = false;

    public enum State {
        /**
         * Each constant names its successor, giving the cycle AUTO, ON, OFF and back to AUTO; a
         * fourth constant would need its own next and a place in that loop.
         */
        AUTO(R.drawable.flash_auto, R.string.image_search_accessibility_flash_auto, FlashMode.AUTO) {
            @Override
            public State next() {
                return ON;
            }
        },
        ON(R.drawable.flash_on, R.string.image_search_accessibility_flash_on, FlashMode.ON) {
            @Override
            public State next() {
                return OFF;
            }
        },
        OFF(R.drawable.flash_off, R.string.image_search_accessibility_flash_off, FlashMode.OFF) {
            @Override
            public State next() {
                return AUTO;
            }
        };

        private final int mIconId;
        private final int mContentDescription;
        @NonNull
        private final FlashMode mRealMode;

        State(@NonNull @DrawableRes int iconId,
              @StringRes int contentDescription,
              @NonNull FlashMode realMode) {
            mIconId = iconId;
            mContentDescription = contentDescription;
            mRealMode = realMode;
        }

        @StringRes
        int getContentDescription() {
            return mContentDescription;
        }

        @DrawableRes
        int getIconId() {
            return mIconId;
        }

        @NonNull
        FlashMode getRealMode() {
            return mRealMode;
        }

        public abstract State next();
    }

    /**
     * Starts at OFF; the listener is not told about this initial value, so callers read
     * getCurrentFlashMode for it.
     */
    @NonNull
    private State state = State.OFF;

    public FlashButton(@NonNull Context context) {
        this(context, null);
    }

    public FlashButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashButton(@NonNull final Context context,
                       @Nullable final AttributeSet attrs,
                       int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FlashButton(@NonNull final Context context,
                       @Nullable final AttributeSet attrs,
                       int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        View.inflate(context, R.layout.flash_button, this);
        inActorView = findViewById(R.id.flash_button_in_actor);
        outActorView = findViewById(R.id.flash_button_out_actor);
        final int backgroundColor = ContextCompat.getColor(context, R.color.controls_buttons_background);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(backgroundColor);

        setOnClickListener(v -> {
            if (clicksBlocked) {
                return;
            }
            // The old state is kept so the swap animation can show the outgoing icon.
            final State currentState = state;
            state = currentState.next();
            updateContentDescription();
            // The listener runs right after the animation starts, not after it ends.
            animateIconChange(currentState.getIconId(), state.getIconId()).start();
            if (stateChangeListener != null) {
                stateChangeListener.onFlashStateChanged(state.getRealMode());
            }
        });
        // A ViewGroup skips onDraw by default, so without this the background circle would never
        // be drawn.
        setWillNotDraw(false);
        updateIcon();
    }

    @CheckResult
    @NonNull
    private AnimatorSet animateIconChange(@DrawableRes int fromId, @DrawableRes int toId) {
        // Icons are set before the animators are built, so both views already show the right
        // images when the set starts.
        outActorView.setImageResource(fromId);
        inActorView.setImageResource(toId);
        final AnimatorSet animatorSet = new AnimatorSet();
        // Heights are read now, so on a button not yet laid out getHeight is 0 and only the fades
        // are visible; otherwise the old icon slides down one full height while the new one drops
        // in from one height above.
        animatorSet.setDuration(200)
                .playTogether(
                ObjectAnimator.ofFloat(outActorView, View.TRANSLATION_Y, 0f, getHeight()),
                ObjectAnimator.ofFloat(outActorView, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(inActorView, View.TRANSLATION_Y, -getHeight(), 0f),
                ObjectAnimator.ofFloat(inActorView, View.ALPHA, 0f, 1f)
        );
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                outActorView.setVisibility(View.VISIBLE);
                inActorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the out actor afterwards leaves only the in actor showing the current
                // icon.
                outActorView.setVisibility(View.GONE);
            }
        });
        return animatorSet;
    }

    /**
     * Used only from the constructor, so the first icon appears without animation.
     */
    private void updateIcon() {
        inActorView.setImageResource(state.getIconId());
        updateContentDescription();
        inActorView.setVisibility(View.VISIBLE);
    }

    private void updateContentDescription() {
        setContentDescription(getResources().getString(
                state.getContentDescription()));
    }

    public void blockClicks() {
        clicksBlocked = true;
    }

    public void unblockClicks() {
        clicksBlocked = false;
    }

    @NonNull
    public FlashMode getCurrentFlashMode() {
        return state.getRealMode();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Children are drawn after onDraw, so this circle stays behind the icons.
        canvas.drawCircle(center.x, center.y, radius, circlePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For a 48 by 40 px button this gives radius 20 at center (24, 20), a circle touching the
        // shorter sides.
        radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
        center.set(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
    }

    /**
     * Holds one listener at a time; a new one replaces the old, and null stops notifications.
     */
    public void setFlashStateChangeListener(@Nullable OnFlashStateChangeListener onFlashStateChangeListener) {
        stateChangeListener = onFlashStateChangeListener;
    }
}
