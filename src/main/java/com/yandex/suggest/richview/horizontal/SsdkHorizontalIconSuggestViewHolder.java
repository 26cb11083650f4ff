/*
 * Binds an IntentSuggest to a horizontal list item: a title and an icon loaded asynchronously
 * through SuggestImageLoader. The title goes through the optional TextCropper given to the
 * constructor. bind cancels the previous image request, clears the icon and starts a new load,
 * then wires clicks to the action listener. onRecycled cancels the pending request, so a recycled
 * holder does not receive an image meant for an earlier suggest.
 */
package com.yandex.suggest.richview.horizontal;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.image.Cancellable;
import com.yandex.suggest.image.ImageLoadingException;
import com.yandex.suggest.image.SuggestImage;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageLoaderRequest;
import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.richview.R;
import com.yandex.suggest.richview.view.TextCropper;
import com.yandex.suggest.utils.Log;

class SsdkHorizontalIconSuggestViewHolder extends HorizontalItemViewHolder<IntentSuggest> {
    @NonNull
    private final ImageView icon;
    @NonNull
    private final CroppedTextView title;
    @NonNull
    private final SuggestImageLoader imageLoader;
    @Nullable
    private final SuggestViewActionListener actionListener;
    @Nullable
    private Cancellable imageRequest;

    SsdkHorizontalIconSuggestViewHolder(@NonNull View rootView,
                                        @NonNull SuggestImageLoader imageLoader,
                                        @Nullable TextCropper textCropper,
                                        @Nullable SuggestViewActionListener actionListener) {
        super(rootView);
        icon = (ImageView) rootView.findViewById(R.id.suggest_richview_horizontal_group_item_icon);
        title = (CroppedTextView)rootView.findViewById(R.id.suggest_richview_horizontal_group_item_title);
        this.imageLoader = imageLoader;
        this.actionListener = actionListener;

        title.setTextCropper(textCropper);
    }

    /**
     * Cancels the last request started by loadIcon, if there is one.
     */
    private void cancelImageRequest() {
        if (imageRequest != null) {
            imageRequest.cancel();
        }
    }

    private void loadIcon(@NonNull IntentSuggest suggest) {
        // The icon is cleared first so that the previous suggest's image is not shown while
        // loading, or when this suggest has no loadable image.
        icon.setImageDrawable(null);
        if (!imageLoader.canLoad(suggest)) {
            return;
        }

        imageRequest = imageLoader.loadSuggestImage(suggest).loadImage(new SuggestImageLoaderRequest.Listener() {
            @Override
            public void onImageLoadingError(@NonNull ImageLoadingException e) {
                // The error is only logged; the icon stays empty.
                Log.e("[SSDK:IconSuggestViewHolder]", "Image loading error", e);
            }

            @Override
            public void onImageLoaded(@NonNull SuggestImage result) {
                icon.setImageDrawable(result.getDrawable());
            }
        });
    }

    @Override
    public void bind(@NonNull final IntentSuggest suggest, @NonNull final SuggestPosition position) {
        // The cancel comes before the new load so that a late result for the previously bound
        // suggest cannot replace this suggest's icon.
        cancelImageRequest();
        loadIcon(suggest);
        setLongestText(suggest.getText());

        final View.OnClickListener clickListener;
        final View.OnLongClickListener longClickListener;
        // One adapter serves both click and long click. With no listener both are set to null,
        // which removes those left by an earlier bind of this recycled holder.
        if (actionListener != null) {
            final HorizontalActionListenerAdapter adapter = new HorizontalActionListenerAdapter(suggest, position, actionListener);
            clickListener = adapter;
            longClickListener = adapter;
        } else {
            clickListener = null;
            longClickListener = null;
        }

        itemView.setOnClickListener(clickListener);
        itemView.setOnLongClickListener(longClickListener);
    }

    @Override
    public void setLongestText(@Nullable String text) {
        title.setText(text);
    }

    /**
     * A pending image request is cancelled when the holder is recycled.
     */
    @Override
    protected void onRecycled() {
        cancelImageRequest();
    }
}
