/*
 * A horizontal row that shows a list of turbo app suggests in a carousel, with a shadow and
 * divider shown while it floats. initView finds the carousel, shadow and divider and configures
 * the carousel once. Each bind chooses paddings for a blank or non-blank query, reapplies the
 * shadow for the stored floating state, and passes the suggests to the carousel. Shadow visibility
 * changes are posted to the root view's queue rather than applied at once. The attrs provider's
 * item type chooses between the top and bottom container layouts.
 */
package com.yandex.suggest.richview.adapters.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.adapter.BaseHorizontalViewHolder;
import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.adapter.SuggestsAttrsProvider;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.model.TurboAppSuggest;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.richview.R;
import com.yandex.suggest.richview.horizontal.HorizontalGroupSuggestsView;
import com.yandex.suggest.richview.horizontal.TurboAppTextCropper;
import com.yandex.suggest.richview.view.floating.FloatingViewHolder;
import com.yandex.suggest.utils.StringUtils;
import com.yandex.suggest.utils.ViewUtils;

import java.util.List;

public class SsdkTurboCarouselViewHolder extends BaseHorizontalViewHolder<TurboAppSuggest> implements FloatingViewHolder {
    @NonNull
    private HorizontalGroupSuggestsView carouselView;
    @NonNull
    private View shadowView;
    @NonNull
    private View dividerView;
    /**
     * Starts at 0 and goes back to 0 in onRecycle. setFloatingState ignores a value equal to the
     * stored one.
     */
    private int floatingState = 0;

    // Shadow and divider are shown only in floating state 1.
    private void postShadowVisibility(int floatingState) {
        final boolean visible = floatingState == 1;
        // Visibility changes later, when the root view's queue runs the post, not immediately.
        // Queued posts run in order, so the last state posted wins.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                setShadowVisible(visible);
            }
        });
    }

    private void setShadowVisible(boolean visible) {
        ViewUtils.setVisible(shadowView, visible);
        ViewUtils.setVisible(dividerView, visible);
    }

    private void applyPaddings(@Nullable String query) {
        int paddingLeft = R.dimen.suggest_richview_horizontal_item_turbo_app_container_padding_left;
        int paddingTop;
        int paddingBottom;
        // A null or empty query selects the zero variants of top and bottom padding; for example,
        // query "a" selects the regular ones. The values are dimension resource ids, which
        // setPaddingRes resolves.
        boolean isBlank = StringUtils.isNullOrEmpty(query);
        if (isBlank) {
            paddingTop = R.dimen.suggest_richview_horizontal_item_turbo_app_container_padding_top_zero;
        } else {
            paddingTop = R.dimen.suggest_richview_horizontal_item_turbo_app_container_padding_top;
        }
        if (isBlank) {
            paddingBottom = R.dimen.suggest_richview_horizontal_item_turbo_app_container_padding_bottom_zero;
        } else {
            paddingBottom = R.dimen.suggest_richview_horizontal_item_turbo_app_container_padding_bottom;
        }
        ViewUtils.setPaddingRes(carouselView, paddingLeft, paddingTop, -1, paddingBottom);
    }

    private void setupCarousel() {
        carouselView.setDynamicMeasuringEnabled(false);
        carouselView.setMinItemMarginRes(R.dimen.suggest_richview_horizontal_item_turbo_app_margin);
        carouselView.setTextCropper(new TurboAppTextCropper());
        // Uses the listener field filled by super.initView, so setupCarousel must run after that
        // call.
        carouselView.setActionListener(actionListener);
    }

    @Override
    public void setFloatingState(int floatingState) {
        // Returning early avoids posting a redundant visibility update when the state has not
        // changed.
        if (this.floatingState == floatingState) {
            return;
        }
        this.floatingState = floatingState;
        postShadowVisibility(floatingState);
    }

    @Override
    public void initView(@NonNull LayoutInflater inflater, @NonNull SuggestsAttrsProvider attrsProvider, @NonNull ViewGroup parent, @NonNull SuggestViewActionListener actionListener) {
        super.initView(inflater, attrsProvider, parent, actionListener);
        this.carouselView = (HorizontalGroupSuggestsView) rootView.findViewById(R.id.suggest_richview_horizontal_group_view);
        this.shadowView = rootView.findViewById(R.id.suggest_richview_shadow);
        this.dividerView = rootView.findViewById(R.id.suggest_richview_divider);
        setupCarousel();
    }

    @Override
    public void onRecycle() {
        // Only the field is reset; the shadow views are left as they are until the next bind posts
        // the visibility for state 0.
        floatingState = 0;
    }

    @LayoutRes
    @Override
    protected int getLayoutRes() {
        // Item type 2 selects the top container layout, and any other value selects the bottom
        // one.
        return attrsProvider.getItemType() == 2
                ? R.layout.suggest_richview_horizontal_turbo_app_container_top
                : R.layout.suggest_richview_horizontal_turbo_app_container_bottom;
    }

    @Override
    public void bindSuggest(@Nullable String query, @NonNull List<TurboAppSuggest> suggests, @NonNull SuggestPosition position) {
        super.bindSuggest(query, suggests, position);

        applyPaddings(query);
        // Reapplied on every bind, because onRecycle may have reset the field without updating the
        // views.
        postShadowVisibility(floatingState);

        carouselView.setSuggests(suggests, position);
    }

    @Override
    public void setImageLoader(@NonNull SuggestImageLoader imageLoader) {
        // The carousel loads images for its own items, so the loader is handed straight to it.
        carouselView.setImageLoader(imageLoader);
    }
}
