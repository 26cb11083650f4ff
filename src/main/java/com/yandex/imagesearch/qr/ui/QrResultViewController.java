/*
 * Shows a decoded QR result as a popup over the activity's content view, and removes it again.
 * show lazily inflates the view holder and adds its root to the container with a slide-in. It then
 * binds the icon, texts and action list and reports to the Listener. hide clears the stored result
 * and slides the popup out. The stored resultData is shared state: when a slide ends, the animator
 * listener reads it to decide whether to remove the root or slide the popup back in. A selectable
 * result with actions may run its first action instead of being displayed, or after it is
 * displayed.
 */
package com.yandex.imagesearch.qr.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.result.ParsedResultType;
import com.yandex.alicekit.core.experiments.ExperimentConfig;
import com.yandex.alicekit.core.interfaces.UriHandler;
import com.yandex.alicekit.core.lazy.LazyWrapper;
import com.yandex.alicekit.core.lazy.SimpleLazyWrapper;
import com.yandex.images.ImageManager;
import com.yandex.imagesearch.ImageSearchActivityScope;
import com.yandex.imagesearch.ImageSearchAppearance;
import com.yandex.imagesearch.ImageSearchIntentParameters;
import com.yandex.imagesearch.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

@ImageSearchActivityScope
public class QrResultViewController {

    @NonNull
    private final Activity activity;
    @NonNull
    private final ViewGroup container;
    @NonNull
    private final LazyWrapper<QrResultViewHolder> viewHolder;
    @NonNull
    private final UriHandler uriHandler;
    @NonNull
    private final ExperimentConfig experimentConfig;
    @NonNull
    private final ImageManager imageManager;
    @NonNull
    private final QrActionAdapterFactory actionAdapterFactory;
    @NonNull
    private final QrIconProvider iconProvider;
    /**
     * Created on the first bind and then reused; each later bind only replaces its action list.
     */
    @Nullable
    private QrActionAdapter<?> actionAdapter;
    /**
     * The result currently on screen; null means nothing is shown or the popup is sliding out,
     * which hide, show and the animator listener all depend on.
     */
    @Nullable
    private QrResultData resultData;
    @NonNull
    private final ImageSearchAppearance appearance;
    /**
     * When true, show appends an extra action carrying the scanned text value to the bound list.
     */
    private final boolean showReturnValue;

    /**
     * Added only to the translation animators, so the end of a slide decides removal; the alpha
     * animators carry no end listener.
     */
    private final AnimatorListener animatorListener;
    @Nullable
    private Listener listener;

    @Inject
    @SuppressLint("ClickableViewAccessibility")
    QrResultViewController(@NonNull final Activity activity,
                           @NonNull @Named("ContentView") final ViewGroup container,
                           @NonNull final ImageSearchIntentParameters intentParameters,
                           @NonNull final UriHandler uriHandler,
                           @NonNull final ExperimentConfig experimentConfig,
                           @NonNull final ImageManager imageManager,
                           @NonNull final QrActionAdapterFactory actionAdapterFactory,
                           @NonNull final QrIconProvider iconProvider) {
        this.activity = activity;
        this.container = container;
        viewHolder = new SimpleLazyWrapper<>(() -> QrResultViewHolder.create(activity, experimentConfig));
        appearance = intentParameters.getAppearance();
        this.uriHandler = uriHandler;
        this.experimentConfig = experimentConfig;
        this.imageManager = imageManager;
        this.actionAdapterFactory = actionAdapterFactory;
        this.iconProvider = iconProvider;
        showReturnValue = intentParameters.shouldReturnQrValue();
        animatorListener = new AnimatorListener();
    }

    @NonNull
    ViewGroup getContainer() {
        return container;
    }

    @NonNull
    private ValueAnimator animateTranslationY(final float from, final float to) {
        // A translationY equal to the container height moves the popup down by the container's
        // full height, out of the container's area; 0 is its laid-out position.
        final ValueAnimator animator =
                ObjectAnimator.ofFloat(viewHolder.get().getPopup(), "translationY", from, to)
                        .setDuration(500);
        animator.addListener(animatorListener);
        return animator;
    }

    @NonNull
    private ValueAnimator animateBackgroundAlpha(@IntRange(from = 0, to = 255) final int from, @IntRange(from = 0, to = 255) final int to) {
        // Each frame applies the current value as background alpha, e.g. 179 gives black at
        // 179/255, about 70% opacity, and 0 is fully transparent.
        final ValueAnimator animator = ValueAnimator.ofInt(from, to)
                .setDuration(500);
        animator.addUpdateListener(valueAnimator -> setBackgroundAlpha((Integer) valueAnimator.getAnimatedValue()));
        return animator;
    }

    @NonNull
    private QrActionAdapter<?> setupActionAdapter(@NonNull final List<QrAction> actions) {
        // Wired to performAction, so taps in the list take the same path as text taps and also
        // notify the listener.
        if (actionAdapter == null) {
            actionAdapter = actionAdapterFactory.createAdapter(this::performAction);
        }
        actionAdapter.setActions(actions);
        return actionAdapter;
    }

    private void setBackgroundAlpha(@IntRange(from = 0, to = 255) final int alpha) {
        // Only the alpha channel varies; the dimming color itself is always black.
        final int color = Color.argb(alpha, 0, 0, 0);
        viewHolder.get().getBackground().setBackgroundColor(color);
    }

    private void updateVisibility(@Nullable final View view, @NonNull final QrResultData resultData) {
        if (view == null) {
            return;
        }
        // The description block is hidden only when both text and subtext are empty; a null view,
        // from a layout without a description, is skipped above.
        if (resultData.getText().getValue().isEmpty() && resultData.getSubtext().getValue().isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void bindTextViewResult(@NonNull final TextView textView,
                                    @NonNull final QrResultText text) {
        bindTextViewValue(textView, text.getValue(), text.getOptionalAction());
    }

    private void bindTextViewValue(@NonNull final TextView textView,
                                   @NonNull final String value,
                                   @Nullable final QrAction action) {
        // Views are reused across results, so every branch resets the click listener; otherwise an
        // earlier result's action would stay bound. A null or empty value clears and hides the
        // view.
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
            if (action != null) {
                textView.setOnClickListener(view -> performAction(action));
            } else {
                textView.setOnClickListener(null);
            }
        } else {
            textView.setText("");
            textView.setVisibility(View.GONE);
            textView.setOnClickListener(null);
        }
    }

    private void setupActions(@NonNull final RecyclerView recycler, @NonNull final List<QrAction> actions) {
        // A new LinearLayoutManager is set on each bind, while the adapter stays the single shared
        // instance.
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(setupActionAdapter(actions));
    }

    private void performAction(@NonNull final QrAction action) {
        action.perform(activity, uriHandler);
        // The field is read once, so the null check and the call use the same listener.
        final Listener listener = this.listener;
        if (listener != null) {
            listener.onActionPerformed(action);
        }
    }

    private void bindResult(@NonNull final QrResultData resultData, @NonNull final List<QrAction> actions) {
        final QrResultViewHolder viewHolder = this.viewHolder.get();
        // Without an image the provider's default icon resource is used; otherwise the image is
        // loaded through ImageManager.
        if (resultData.getImage() == null) {
            viewHolder.getIcon().setImageResource(iconProvider.getIconRes());
        } else {
            QrResultImageKt.setImage(viewHolder.getIcon(), imageManager, resultData.getImage());
        }
        bindTextViewValue(viewHolder.getTitle(), resultData.getValue(), null);
        final View closeButton = viewHolder.getCloseButton();
        if (closeButton != null) {
            closeButton.setOnClickListener(view -> hide(QrLoggingController.HideOriginator.CROSS));
        }
        // The background is the holder's root, so a tap there dismisses with the BACKGROUND_TAP
        // originator.
        viewHolder.getBackground().setOnClickListener(view -> hide(QrLoggingController.HideOriginator.BACKGROUND_TAP));
        updateVisibility(viewHolder.getDescription(), resultData);
        bindTextViewResult(viewHolder.getPrimaryText(), resultData.getText());
        bindTextViewResult(viewHolder.getSecondaryText(), resultData.getSubtext());
        setupActions(viewHolder.getRecycler(), actions);
    }

    private void addViewHolder(@NonNull final QrResultViewHolder viewHolder) {
        container.addView(viewHolder.getRoot());
    }

    /**
     * Moves the popup from 0 down to the container height and fades the dimming from 179 to 0;
     * hide uses this to slide out.
     */
    private void startShowAnimation() {
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(animateTranslationY(0, container.getHeight()), animateBackgroundAlpha(179, 0));
        set.start();
    }

    /**
     * Returns true only when it actually ran an action; e.g. a selectable result with actions
     * [open, copy] runs open.
     */
    private boolean tryAutoRunAction(@NonNull final QrResultData resultData) {
        final List<QrAction> actions = resultData.getActions();
        if (resultData.isSelectable() && !actions.isEmpty()) {
            performAction(actions.get(0));
            return true;
        }
        return false;
    }

    /**
     * True while the root sits in the container, including during a slide-out that has not yet
     * ended.
     */
    private boolean isAttached(@NonNull final QrResultViewHolder viewHolder) {
        return viewHolder.getRoot().getParent() != null;
    }

    /**
     * Moves the popup from the container height up to 0 and darkens the background from 0 to 179;
     * show and the animator listener use this to slide in.
     */
    private void startHideAnimation() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animateTranslationY(container.getHeight(), 0), animateBackgroundAlpha(0, 179));
        set.start();
    }

    private void removeHolderView() {
        container.removeView(viewHolder.get().getRoot());
    }

    private boolean hasResult() {
        return resultData != null;
    }

    void hide(final QrLoggingController.HideOriginator originator) {
        // Repeated calls while nothing is shown return here, so onHidden fires once per shown
        // result. resultData is cleared before the slide starts so the end listener removes the
        // root.
        if (!hasResult()) {
            return;
        }
        resultData = null;
        startShowAnimation();

        final Listener listener = this.listener;
        if (listener != null) {
            listener.onHidden(originator);
        }
    }

    void setListener(@Nullable final Listener listener) {
        this.listener = listener;
    }

    void show(@Nullable final QrResultData resultData) {
        // Null or an equal result (by equals) is ignored, so a rescan of the same code neither
        // rebinds nor reports again. If the popup is not attached, a selectable result with
        // actions runs its first action and is never stored or displayed.
        if (resultData == null || resultData.equals(this.resultData)) {
            return;
        }

        final QrResultViewHolder viewHolder = this.viewHolder.get();
        final boolean added = isAttached(viewHolder);
        if (!added && tryAutoRunAction(resultData)) {
            return;
        }

        this.resultData = resultData;
        // The root is added and slid in only when it is not already attached; otherwise the views
        // are rebound in place, and the animator listener reverses any pending slide-out.
        if (!added) {
            addViewHolder(viewHolder);
            startHideAnimation();
        }

        List<QrAction> actions;
        // The result's own list is copied rather than changed; the return-value action carries the
        // primary text value and goes last.
        if (showReturnValue) {
            actions = new ArrayList<>(resultData.getActions());
            actions.add(QrAction.createReturnValueAction(activity.getString(R.string.qr_action_return_value),
                    resultData.getText().getValue()));
        } else {
            actions = resultData.getActions();
        }
        bindResult(resultData, actions);

        final Listener listener = this.listener;
        if (listener != null) {
            listener.onResultShown(resultData.getType(), resultData);
        }
        // For a popup that was already attached, this is where a selectable result's first action
        // runs, after binding and onResultShown.
        tryAutoRunAction(resultData);
    }

    /**
     * onResultShown fires after binding, onActionPerformed after each performed action, and
     * onHidden once hide has started the slide-out.
     */
    public interface Listener {

        void onResultShown(@NonNull ParsedResultType type, @NonNull QrResultData data);

        void onActionPerformed(@NonNull QrAction action);

        void onHidden(@NonNull QrLoggingController.HideOriginator originator);
    }

    private class AnimatorListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationEnd(final Animator animation) {
            // With no result, the root leaves the container, so the next show adds it back and
            // slides it in.
            if (!hasResult()) {
                removeHolderView();
            } else if (viewHolder.get().getPopup().getTranslationY() != 0) {
                // A result set during the slide-out brings the popup back on screen.
                startHideAnimation();
            }
        }
    }
}
