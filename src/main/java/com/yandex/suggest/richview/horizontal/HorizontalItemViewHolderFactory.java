/*
 * Builds item view holders for the horizontal suggest list. Suggest type 13 gets a turbo-app
 * holder and every other type gets an icon holder. The cropper, action listener, image loader and
 * round-icon flag are stored through setters and read at creation time. Changing them later
 * affects only holders created afterwards. An image loader must be set before the first holder is
 * created.
 */
package com.yandex.suggest.richview.horizontal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.richview.R;
import com.yandex.suggest.richview.view.TextCropper;

import java.util.Objects;

class HorizontalItemViewHolderFactory {

    @Nullable
    private TextCropper textCropper;
    @Nullable
    private SuggestViewActionListener actionListener;
    @Nullable
    private SuggestImageLoader imageLoader;
    private boolean useRoundIcon;

    @NonNull
    private SsdkHorizontalIconSuggestViewHolder createIconViewHolder(@NonNull ViewGroup parent,
                                                                     @SuppressWarnings("unused") int viewType) {
        // inflate item layout without attaching it to parent
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.suggest_richview_horizontal_view_item, parent, false);
        // The icon layout is picked by setting this ViewStub's resource before inflating it.
        // Inflating replaces the stub in the item view.
        final ViewStub iconViewStub = itemView.findViewById(R.id.suggest_richview_horizontal_group_item_icon);

        if (useRoundIcon) {
            iconViewStub.setLayoutResource(R.layout.suggest_richview_round_item_icon);
        } else {
            iconViewStub.setLayoutResource(R.layout.suggest_richview_non_round_item_icon);
        }

        iconViewStub.inflate();
        // Objects.requireNonNull throws if no image loader has been set. A null text cropper or
        // action listener is passed on as is.
        return new SsdkHorizontalIconSuggestViewHolder(itemView, Objects.requireNonNull(imageLoader), textCropper, actionListener);
    }

    @NonNull
    private SsdkHorizontalTurboAppViewHolder createTurboAppViewHolder(@NonNull ViewGroup parent,
                                                                      @SuppressWarnings("unused") int viewType) {
        // inflate item layout without attaching it to parent
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.suggest_richview_horizontal_turbo_app_item, parent, false);
        return new SsdkHorizontalTurboAppViewHolder(itemView, Objects.requireNonNull(imageLoader),
                textCropper, actionListener);
    }

    @NonNull
    HorizontalItemViewHolder<?> createViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is the raw suggest type from getViewType.
        switch (viewType) {
            case 13:
                return createTurboAppViewHolder(parent, viewType);
            default:
                return createIconViewHolder(parent, viewType);
        }
    }

    int getViewType(@NonNull BaseSuggest suggest) {
        return suggest.getSuggestType();
    }

    void setActionListener(@Nullable SuggestViewActionListener actionListener) {
        this.actionListener = actionListener;
    }

    void setImageLoader(@Nullable SuggestImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    void setTextCropper(@Nullable TextCropper textCropper) {
        this.textCropper = textCropper;
    }

    /**
     * Sets behavior with appearance for Icon Item View Holder.
     * @param rounded - If true, the round icon layout is used.
     */
    void setRoundIcon(boolean rounded) {
        this.useRoundIcon = rounded;
    }
}
