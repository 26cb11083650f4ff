/*
 * Lays out an expandable child at the top, a content child directly below the part of it currently
 * shown, and a floating button centred on the boundary between them, so the top child can be shown
 * at a limited height or at full height. InitializationState tracks which of the three children
 * have been added, and measuring and layout do nothing custom until all three exist. onMeasure
 * derives collapsedHeight and expandedHeight from the expandable child and a screen-percentage
 * cap. It then takes currentHeight from expandState or, while animating, from the size animator's
 * fraction, whose updates keep requesting layout. Button clicks start that animation, and its end
 * listener settles expandState.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.yandex.searchlib.util.GraphicsUtils;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.widget.ext.R;

/**
 * ViewGroup with 3 children:
 * <ul>
 *     <li>{@link LayoutParams#VIEW_TYPE_EXPANDABLE}: expandable part</li>
 *     <li>{@link LayoutParams#VIEW_TYPE_CONTENT}: always visible part</li>
 *     <li>{@link LayoutParams#VIEW_TYPE_BUTTON}: expand button, added by the container itself</li>
 * </ul>
 * The expand button collapses or expands the container.
 *
 * This view always centers expand button horizontally
 */
public class ExpandableViewContainer extends ViewGroup {
    /**
     * Records as bit flags which of the three child roles are registered, stores each child in the
     * matching container field, and throws IllegalArgumentException for a second child of a role
     * already present.
     */
    class InitializationState {
        @IntDef(flag = true,
                value = {
                        ADDED_FLAG_EXPANDABLE_VIEW,
                        ADDED_FLAG_CONTENT_VIEW,
                        ADDED_FLAG_EXPAND_BUTTON}
        )
        @Retention(RetentionPolicy.SOURCE)
        private @interface AddedFlag {}

        /**
         * Each role has its own bit, so addedFlags is 7 (binary 111) once all three are present.
         */
        private static final int ADDED_FLAG_EXPANDABLE_VIEW = 1 << 0;
        private static final int ADDED_FLAG_CONTENT_VIEW = 1 << 1;
        private static final int ADDED_FLAG_EXPAND_BUTTON = 1 << 2;

        @AddedFlag
        int addedFlags = 0;

        private boolean hasFlag(@AddedFlag int addedFlag) {
            return (addedFlags & addedFlag) == addedFlag;
        }

        private void setFlag(@AddedFlag int addedFlag) {
            addedFlags |= addedFlag;
        }

        /**
         * onMeasure and onLayout check this before using the child fields, which stay null until
         * their role has been added.
         */
        final boolean isComplete() {
            return hasFlag(ADDED_FLAG_EXPANDABLE_VIEW)
                    && hasFlag(ADDED_FLAG_CONTENT_VIEW)
                    && hasFlag(ADDED_FLAG_EXPAND_BUTTON);
        }

        /**
         * Runs after the view is attached; any type that is neither expandable nor content, that
         * is VIEW_TYPE_BUTTON, goes to the default branch.
         */
        final void addChildView(@NonNull final View view, @NonNull final LayoutParams layoutParams) {
            switch (layoutParams.viewType) {
                case LayoutParams.VIEW_TYPE_EXPANDABLE: {
                    if (hasFlag(ADDED_FLAG_EXPANDABLE_VIEW)) {
                        throw new IllegalArgumentException("Only one expandable view can be added");
                    }
                    expandableView = view;
                    setFlag(ADDED_FLAG_EXPANDABLE_VIEW);
                    break;
                }
                case LayoutParams.VIEW_TYPE_CONTENT: {
                    if (hasFlag(ADDED_FLAG_CONTENT_VIEW)) {
                        throw new IllegalArgumentException("Only one content view can be added");
                    }
                    contentView = view;
                    setFlag(ADDED_FLAG_CONTENT_VIEW);
                    break;
                }
                default: {
                    if (hasFlag(ADDED_FLAG_EXPAND_BUTTON)) {
                        throw new IllegalArgumentException("Only one expand button can be added");
                    }
                    expandButton = view;
                    setFlag(ADDED_FLAG_EXPAND_BUTTON);
                    break;
                }
            }

            // The button is added in the constructor before any XML children, so it starts first
            // in child order; moving it to the front once the set is complete makes it draw over
            // the other two.
            if (isComplete()) {
                bringExpandButtonToFront();
            }
        }
    }

    /**
     * Runs the height change and the button rotation as one AnimatorSet. The size animator only
     * produces a fraction that onMeasure reads, and state records which animated state the set was
     * started for, so the end listener can settle on the matching final state.
     */
    class ExpandAnimationController {
        @NonNull
        final AnimatorSet animatorSet;

        /**
         * Has no values until the click handler sets them with setFloatValues.
         */
        @NonNull
        final ValueAnimator sizeAnimator = new ValueAnimator();

        @NonNull
        final ObjectAnimator rotationAnimator = new ObjectAnimator();

        @ExpandState
        int state;

        ExpandAnimationController(@NonNull final View target) {
            rotationAnimator.setTarget(target);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(sizeAnimator, rotationAnimator);

            // Each frame requests layout so onMeasure recomputes currentHeight from the new
            // animated fraction.
            sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    ExpandableViewContainer.this.requestLayout();
                }
            });

            // AnimatorSet.cancel also delivers onAnimationEnd, so this runs both on a natural
            // finish and when a new click cancels a running set.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    if (state == EXPAND_STATE_FORCE_EXPANDING) {
                        getContainer().expand();
                    } else { // EXPAND_STATE_FORCE_COLLAPSING ends as collapsed
                        getContainer().collapse();
                    }
                }
            });
        }

        /**
         * Gives the anonymous listener the outer view, since this inside the listener refers to
         * the listener itself.
         */
        final ExpandableViewContainer getContainer() {
            return ExpandableViewContainer.this;
        }
    }

    /**
     * Margin layout params plus the child's role, which is fixed at construction.
     */
    static class LayoutParams extends MarginLayoutParams {

        static final int VIEW_TYPE_EXPANDABLE = 0;
        static final int VIEW_TYPE_CONTENT = 1;
        static final int VIEW_TYPE_BUTTON = 2;

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({VIEW_TYPE_EXPANDABLE, VIEW_TYPE_CONTENT, VIEW_TYPE_BUTTON})
        @interface ViewType{}

        @ViewType
        final int viewType;

        /**
         * Reads the role from the child's XML attributes and defaults to VIEW_TYPE_EXPANDABLE when
         * it is absent; any other integer throws IllegalStateException, and the TypedArray is
         * still recycled in finally.
         */
        LayoutParams(@NonNull final Context c, @Nullable final AttributeSet attrs) {
            super(c, attrs);

            final TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.SearchlibExpandableViewContainer_Layout);
            try {
                @SuppressWarnings("WrongConstant") @ViewType final int viewType = a.getInt(
                        R.styleable.SearchlibExpandableViewContainer_Layout_searchlib_layout_expandableContainerViewType,
                        VIEW_TYPE_EXPANDABLE);
                if (viewType != VIEW_TYPE_EXPANDABLE
                        && viewType != VIEW_TYPE_CONTENT
                        && viewType != VIEW_TYPE_BUTTON) {
                    throw new IllegalStateException("Invalid type for child of ExpandableViewContainer (" + viewType + ")");
                }
                this.viewType = viewType;
            } finally {
                a.recycle();
            }
        }

        /**
         * Because the source is typed as ViewGroup.LayoutParams, the MarginLayoutParams
         * constructor taking plain params is chosen, so only width and height carry over and
         * margins start at zero.
         */
        LayoutParams(@Nullable final ViewGroup.LayoutParams source, @ViewType final int viewType) {
            super(source);
            this.viewType = viewType;
        }

        LayoutParams(final int width, final int height, @ViewType final int viewType) {
            super(width, height);
            this.viewType = viewType;
        }
    }

    /**
     * As onMeasure uses them, EXPANDED shows the expandable child at collapsedHeight, COLLAPSED
     * shows it at its full measured height, and FORCE_COLLAPSING and FORCE_EXPANDING are
     * animations that end in COLLAPSED and EXPANDED respectively.
     */
    private static final int EXPAND_STATE_EXPANDED = 0;
    private static final int EXPAND_STATE_FORCE_COLLAPSING = 1;
    private static final int EXPAND_STATE_COLLAPSED = 2;
    private static final int EXPAND_STATE_FORCE_EXPANDING = 3;

    @IntDef({EXPAND_STATE_EXPANDED,
            EXPAND_STATE_COLLAPSED,
            EXPAND_STATE_FORCE_COLLAPSING,
            EXPAND_STATE_FORCE_EXPANDING})
    @Retention(RetentionPolicy.SOURCE)
    private @interface ExpandState {}

    /**
     * Fills expandButton, expandableView and contentView as children are added.
     */
    private @NonNull final InitializationState initializationState = new InitializationState();

    /**
     * Pixel cap on the height shown in the limited state, derived from the screen height in
     * readAttributes.
     */
    private int maxNotExpandableHeight;
    /**
     * Percentage of the expandable child's own height; if the cap already covers at least this
     * much, the child is not limited at all.
     */
    private float maxExpandablePercent;

    /**
     * Speed in dp per millisecond: the animation duration is the distance in dp divided by this
     * value.
     */
    float expandSpeed;

    /**
     * Both stay -1 until the first full measure; the click handler treats -1 as unknown and
     * switches state without animating, and isExpandable returns false while both are -1.
     */
    int collapsedHeight = -1;
    int expandedHeight = -1;
    /**
     * Height currently given to the expandable child, including its vertical margins; set in
     * onMeasure and read by onLayout and the click handler.
     */
    int currentHeight;

    @ExpandState
    int expandState = EXPAND_STATE_EXPANDED;

    /**
     * Notified after the container's own handling of every button click.
     */
    @Nullable OnClickListener expandButtonClickListener;

    ExpandAnimationController animationController;
    @SuppressWarnings("NullableProblems") // mustn't be null after initialization
    View expandButton;
    @SuppressWarnings("NullableProblems") // mustn't be null after initialization
    View expandableView;
    @SuppressWarnings("NullableProblems") // mustn't be null after initialization
    View contentView;

    public ExpandableViewContainer(final Context context) {
        this(context, null);
    }

    public ExpandableViewContainer(final Context context,
                                   final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableViewContainer(final Context context,
                                   final AttributeSet attrs,
                                   final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Both helpers cast to this class's LayoutParams and rely on addView and addExpandButton
     * having attached only that type.
     */
    private static int getWidthWithMargins(@NonNull final View view) {
        final LayoutParams lp = (LayoutParams) view.getLayoutParams();
        return view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private static int getHeightWithMargins(@NonNull final View view) {
        final LayoutParams lp = (LayoutParams) view.getLayoutParams();
        return view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    /**
     * Measures the child with the given height already used and returns its outer height including
     * margins.
     */
    private int measureChildHeight(@NonNull final View child,
                                   final int widthSpec,
                                   final int heightSpec,
                                   final int heightUsed) {
        measureChildWithMargins(child, widthSpec, 0, heightSpec, heightUsed);
        return getHeightWithMargins(child);
    }

    /**
     * Called from the constructor; it must add the button before building the animation
     * controller, which uses that button as the rotation target.
     */
    private void readAttributes(@NonNull final Context context,
                                @Nullable final AttributeSet attrs,
                                final int defStyleAttr) {
        final TypedArray a;

        a = context.obtainStyledAttributes(attrs, R.styleable.SearchlibExpandableViewContainer, defStyleAttr, 0);
        try {
            final float maxHiddenPercent =
                    a.getFloat(R.styleable.SearchlibExpandableViewContainer_searchlib_maxNotExpandableScreenPercent, 15);
            // With the default 15 percent and a screen size y of 2000, the cap is 2000 / 100 * 15
            // = 300 px.
            maxNotExpandableHeight = (int) (GraphicsUtils.getScreenSize(context).y / 100f * maxHiddenPercent);

            maxExpandablePercent = a.
                    getFloat(R.styleable.SearchlibExpandableViewContainer_searchlib_maxExpandableSelfPercent, 85);

            expandSpeed = a.getFloat(R.styleable.SearchlibExpandableViewContainer_searchlib_expandSpeed, .3f);
        } finally {
            a.recycle();
        }

        addExpandButton();

        animationController = new ExpandAnimationController(expandButton);
    }

    /**
     * Inflates the button with this container as parent for its params without attaching it, then
     * attaches it with addViewInLayout, which bypasses the overridden addView, so the button is
     * registered with initializationState directly.
     */
    private void addExpandButton() {
        final FloatingActionButton floatingActionButton = (FloatingActionButton) LayoutInflater.from(getContext())
                .inflate(R.layout.searchlib_widget_expand_button, this, false);
        floatingActionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // From EXPANDED or mid FORCE_EXPANDING a click heads toward COLLAPSED; from any
                // other state it heads toward EXPANDED.
                final boolean canStartAnimation = (expandState == EXPAND_STATE_EXPANDED)
                        || expandState == EXPAND_STATE_FORCE_EXPANDING;

                // Heights are -1 before the first full measure, and an unexpandable child has
                // nothing to animate; in both cases the branches below switch state immediately.
                final boolean canAnimate = (collapsedHeight != -1) && (expandedHeight != -1);
                if (canAnimate && isExpandable()) {
                    final float totalHeight = expandedHeight - collapsedHeight;
                    final float animatedValue;
                    final float targetRotation;
                    final int expandState;

                    final float currentRotation = expandButton.getRotation();
                    if (canStartAnimation) {
                        // The start fraction continues from the current height, so reversing
                        // mid-animation does not jump: with collapsed 100, expanded 300 and
                        // current 150 it starts at 50 / 200 = 0.25, which onMeasure maps back to
                        // 100 + 200 * 0.25 = 150.
                        animatedValue = (float) (currentHeight - collapsedHeight) / totalHeight;
                        // Turns to -180 or 180 depending on which side the button already faces;
                        // collapse() leaves it at 180 and expand() at 0.
                        targetRotation = currentRotation <= 0 ? -180 : 180;
                        expandState = EXPAND_STATE_FORCE_COLLAPSING;
                    } else {
                        // Mirror case: with current 250 the fraction starts at (300 - 250) / 200 =
                        // 0.25, and onMeasure's 300 - 200 * 0.25 gives 250 again.
                        animatedValue = (float) (expandedHeight - currentHeight) / totalHeight;
                        targetRotation = 0;
                        expandState = EXPAND_STATE_FORCE_EXPANDING;
                    }

                    animationController.sizeAnimator.setFloatValues(animatedValue, 1f);
                    animationController.rotationAnimator.setValues(
                            PropertyValuesHolder.ofFloat(
                                    View.ROTATION, currentRotation, targetRotation));

                    // deltaPixels is the distance still to travel: fraction 0.25 of 200 gives a
                    // target of 50 and a delta of 150 px; if that converts to 75 dp, the default
                    // speed 0.3 yields 75 / 0.3 = 250 ms.
                    final int targetHeight = (int) (animatedValue * totalHeight);
                    final int deltaPixels = Math.abs(targetHeight - (int) totalHeight);
                    animationController.animatorSet.setDuration((long) (
                            Math.round(ViewUtils.pxToDp(getResources(), deltaPixels)) / expandSpeed));

                    // Cancelling fires the end listener with the previous state, which calls
                    // expand() or collapse(); the new state is assigned only after that, so the
                    // call cannot overwrite it.
                    if (animationController != null && animationController.animatorSet.isStarted()) {
                        animationController.animatorSet.cancel();
                    }

                    ExpandableViewContainer.this.expandState = expandState;
                    animationController.state = expandState;
                    animationController.animatorSet.start();
                } else if (canStartAnimation) {
                    collapse();
                } else {
                    expand();
                }
                // Runs for animated and immediate clicks alike.
                if (expandButtonClickListener != null) {
                    expandButtonClickListener.onClick(v);
                }
            }
        });

        // The inflated params are rebuilt with the button role, so any role attribute in the
        // button's layout is ignored; without params the button wraps its content.
        final ViewGroup.LayoutParams rawLayoutParams = floatingActionButton.getLayoutParams();
        final LayoutParams layoutParams;
        if (rawLayoutParams == null) {
            layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    LayoutParams.VIEW_TYPE_BUTTON);
        } else {
            layoutParams = new LayoutParams(rawLayoutParams, LayoutParams.VIEW_TYPE_BUTTON);
        }
        addViewInLayout(floatingActionButton, -1, layoutParams);
        initializationState.addChildView(floatingActionButton, layoutParams);
    }

    public void setExpandButtonClickListener(@Nullable final OnClickListener listener) {
        this.expandButtonClickListener = listener;
    }

    /**
     * Inflated children get this class's LayoutParams through generateLayoutParams(AttributeSet);
     * other params are rejected before the child is attached, and the role is registered only
     * after super.addView attaches it.
     */
    @Override
    public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
        if (!(params instanceof LayoutParams)) {
            throw new IllegalArgumentException("params must be instance of LayoutParams");
        }
        super.addView(child, index, params);
        initializationState.addChildView(child, (LayoutParams) params);
    }

    final void bringExpandButtonToFront() {
        bringChildToFront(expandButton);
    }

    final void collapse() {
        expandState = EXPAND_STATE_COLLAPSED;
        expandButton.setRotation(180);
    }

    @Override
    protected boolean checkLayoutParams(@Nullable final ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Sets the state that onMeasure shows at collapsedHeight and resets the button rotation to 0.
     */
    final void expand() {
        expandState = EXPAND_STATE_EXPANDED;
        expandButton.setRotation(0);
    }

    /**
     * Foreign params become params with the expandable role.
     */
    @NonNull
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(
            final ViewGroup.LayoutParams p) {
        return (p instanceof LayoutParams) ? (LayoutParams) p :
                new LayoutParams(p, LayoutParams.VIEW_TYPE_EXPANDABLE);
    }

    /**
     * Used when children are inflated into this container, so each child's role comes from its XML
     * attribute.
     */
    @NonNull
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(
            @Nullable final AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * False before the first measure, when both are -1, and whenever onMeasure decided the child
     * fits without limiting.
     */
    public final boolean isExpandable() {
        return collapsedHeight != expandedHeight;
    }

    /**
     * Until all three children exist the child fields may be null, so nothing is positioned.
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        if (!initializationState.isComplete()) {
            return;
        }
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();

        final LayoutParams expandableParams = (LayoutParams) expandableView.getLayoutParams();
        final int expandableHeight = expandableView.getMeasuredHeight();
        final int expandableWidth = expandableView.getMeasuredWidth();
        // The expandable child keeps its full measured height even when currentHeight is smaller;
        // its lower part extends below currentHeight, where the content child is placed.
        final int expandableTop = paddingTop + expandableParams.topMargin;
        expandableView.layout(paddingLeft, expandableTop, paddingLeft + expandableWidth, expandableTop + expandableHeight);

        // The button's vertical centre sits on the boundary between the expandable and content
        // children.
        final int centerY = paddingTop + currentHeight;
        final int buttonWidth = expandButton.getMeasuredWidth();
        final int buttonHeight = expandButton.getMeasuredHeight();
        // Centres the button on the expandable child's span: padding 16, width 300 and button
        // width 56 give (16 + 300 + 16) / 2 - 28 = 138; both coordinates are clamped at 0.
        final int buttonLeft = Math.max(0, (paddingLeft + expandableWidth + paddingLeft) / 2 - buttonWidth / 2);
        final int buttonTop = Math.max(0, centerY - buttonHeight / 2);
        expandButton.layout(buttonLeft,
                buttonTop,
                buttonLeft + buttonWidth,
                buttonTop + buttonHeight);

        final LayoutParams contentParams = (LayoutParams) contentView.getLayoutParams();
        final int contentHeight = contentView.getMeasuredHeight();
        final int contentWidth = contentView.getMeasuredWidth();
        // Starts right below the visible part of the expandable child, so changing currentHeight
        // slides the content up or down.
        final int contentTop = paddingTop + (currentHeight + contentParams.topMargin);
        contentView.layout(paddingLeft,
                contentTop,
                paddingLeft + contentWidth,
                contentTop + contentHeight);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Falls back to the plain ViewGroup measure until every role is present.
        if (!initializationState.isComplete()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        collapsedHeight = expandedHeight = 0;

        final int expandableHeight = measureChildHeight(expandableView, widthMeasureSpec, heightMeasureSpec, 0);
        expandedHeight = expandableHeight;

        // Chooses the limited height. With a 300 px cap, a 250 px child fits and is not limited. A
        // 340 px child would lose only 40 px, and since 340 * 85 / 100 = 289 is below the cap it
        // stays whole. A 1000 px child is limited to 300 and can expand to 1000.
        if (maxNotExpandableHeight >= expandableHeight) {
            collapsedHeight = expandableHeight;
        } else {
            collapsedHeight = maxNotExpandableHeight;
            if (maxNotExpandableHeight >= (expandableHeight / 100f * maxExpandablePercent)) {
                collapsedHeight = expandableHeight;
            }
        }

        final int currentExpandableHeight;
        // EXPANDED shows the limited height and COLLAPSED the full height; the two animating
        // states read the size animator's current fraction.
        if (expandState == EXPAND_STATE_EXPANDED) {
            currentExpandableHeight = collapsedHeight;
        } else if (expandState == EXPAND_STATE_COLLAPSED) {
            currentExpandableHeight = expandableHeight;
        } else {
            final float fraction = (float) animationController.sizeAnimator.getAnimatedValue();

            final float heightDelta = (expandedHeight - collapsedHeight) * fraction;

            final int appliedDelta = (int) (expandState == EXPAND_STATE_FORCE_EXPANDING
                    ? expandedHeight - heightDelta
                    : collapsedHeight + heightDelta);
            currentExpandableHeight = appliedDelta;
        }

        currentHeight = currentExpandableHeight;
        // The content child is measured with the visible expandable height already used, so it
        // gets the space below it.
        final int contentHeight = measureChildHeight(contentView, widthMeasureSpec, heightMeasureSpec, currentExpandableHeight);
        final int buttonHeight;
        // With nothing to toggle, the button is set to GONE and adds no height.
        if (isExpandable()) {
            expandButton.setVisibility(View.VISIBLE);
            buttonHeight = measureChildHeight(expandButton, widthMeasureSpec, heightMeasureSpec, 0);
        } else {
            expandButton.setVisibility(View.GONE);
            buttonHeight = 0;
        }
        int maxHeight = currentExpandableHeight + contentHeight;

        int width = Math.max(getWidthWithMargins(expandableView), getWidthWithMargins(contentView));

        width = Math.max(width, getWidthWithMargins(expandButton));

        // The button may be taller than both children together, so its height is a floor.
        maxHeight = Math.max(maxHeight, buttonHeight);

        width += getPaddingLeft() +  getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()),
                Math.max(maxHeight, getSuggestedMinimumHeight()));
    }

    /**
     * Only settled states are applied: an interrupted animation is restored as the state it was
     * heading to, since no animator is running after restore.
     */
    @SuppressLint("SwitchIntDef")
    @Override
    protected void onRestoreInstanceState(@Nullable final Parcelable state) {
        if (state instanceof SavedState) {
            final SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            switch (savedState.expandState) {

                case EXPAND_STATE_COLLAPSED:
                case EXPAND_STATE_FORCE_COLLAPSING:
                    collapse();
                    break;
                default:
                    expand();
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * AbsSavedState's constructor rejects a null super state, so EMPTY_STATE is passed when the
     * superclass saved nothing.
     */
    @NonNull
    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState == null ? AbsSavedState.EMPTY_STATE : superState, expandState);
    }

    /**
     * Adds the expand state to the superclass's saved state; the int is written after the
     * superclass data and read back in the same order.
     */
    static class SavedState extends BaseSavedState {
        final int expandState;

        SavedState(@NonNull final Parcel source) {
            super(source);

            @ExpandState final int expandState = source.readInt();
            // Unknown values from the parcel fall back to EXPANDED.
            switch (expandState) {
                case EXPAND_STATE_EXPANDED:
                case EXPAND_STATE_COLLAPSED:

                case EXPAND_STATE_FORCE_COLLAPSING:
                case EXPAND_STATE_FORCE_EXPANDING:
                    this.expandState = expandState;
                    break;
                default:
                    this.expandState = EXPAND_STATE_EXPANDED;
            }
        }

        SavedState(@NonNull final Parcelable superState,
                          @ExpandState final int expandState) {
            super(superState);
            this.expandState = expandState;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(expandState);
        }

        /**
         * Lets the platform recreate SavedState instances from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @NonNull
            @Override
            public SavedState createFromParcel(final Parcel source) {
                return new SavedState(source);
            }

            @NonNull
            @Override
            public SavedState[] newArray(final int size) {
                return new SavedState[size];
            }
        };
    }

}
