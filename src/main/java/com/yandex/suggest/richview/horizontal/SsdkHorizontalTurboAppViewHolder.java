/*
 * Binds a TurboAppSuggest to a horizontal list item: a cropped title and a TurboIconView. The icon
 * is driven by a nested IconController, which owns the pending image request. On each bind the
 * controller cancels the previous request and hides the icon. It then sets the suggest text as
 * substitution text and the history badge, and shows either the loaded image or the fallback.
 * Click and long-click handling is rebound on every bind, and onRecycled cancels the pending load
 * through the controller.
 */
package com.yandex.suggest.richview.horizontal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.image.Cancellable;
import com.yandex.suggest.image.ImageLoadingException;
import com.yandex.suggest.image.SuggestImage;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageLoaderRequest;
import com.yandex.suggest.model.TurboAppSuggest;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.richview.R;
import com.yandex.suggest.richview.view.TextCropper;
import com.yandex.suggest.richview.view.TurboIconView;
import com.yandex.suggest.utils.ViewUtils;

class SsdkHorizontalTurboAppViewHolder extends HorizontalItemViewHolder<TurboAppSuggest> {

    @NonNull
    private final CroppedTextView title;
    @NonNull
    private final IconController iconController;
    @Nullable
    private final SuggestViewActionListener actionListener;

    SsdkHorizontalTurboAppViewHolder(@NonNull View rootView,
                                     @NonNull SuggestImageLoader imageLoader,
                                     @Nullable TextCropper textCropper,
                                     @Nullable SuggestViewActionListener actionListener) {
        super(rootView);
        title = (CroppedTextView) ViewUtils.findView(rootView, R.id.suggest_richview_title);
        title.setTextCropper(textCropper);

        TurboIconView icon = (TurboIconView) ViewUtils.findView(rootView, R.id.suggest_richview_icon_turbo);
        iconController = new IconController(icon, imageLoader);

        this.actionListener = actionListener;
    }

    /**
     * Keeps the icon view and its one in-flight request together, so that cancelling and rebinding
     * happen in one place.
     */
    private static class IconController {
        @NonNull
        private final TurboIconView icon;
        @Nullable
        private Cancellable imageRequest;
        @NonNull
        private final SuggestImageLoader imageLoader;

        IconController(@NonNull TurboIconView icon, @NonNull SuggestImageLoader imageLoader) {
            this.icon = icon;
            this.imageLoader = imageLoader;
        }

        /**
         * The history badge is shown only when the suggest has meta and that meta has a last-usage
         * time.
         */
        private boolean shouldShowHistoryIcon(@NonNull TurboAppSuggest suggest) {
            return suggest.getMeta() != null && suggest.getMeta().getLastUsageUnixTime() != null;
        }

        void cancelImageRequest() {
            if (imageRequest != null) {
                imageRequest.cancel();
            }
        }

        void bind(@NonNull TurboAppSuggest suggest) {
            // Cancels first so that a callback from the previous suggest cannot change the icon
            // after the steps below.
            cancelImageRequest();

            // The icon is reset to hidden on every bind. It is shown again only through
            // showFallback or showIcon, with the suggest text set as the substitution.
            icon.hide();
            icon.setSubstitutionText(suggest.getText());
            icon.setHistoryIconVisibility(shouldShowHistoryIcon(suggest));

            // With no loadable image the fallback is shown at once and no request is stored.
            if (!imageLoader.canLoad(suggest)) {
                icon.showFallback();
                return;
            }

            imageRequest = imageLoader.loadSuggestImage(suggest)
                    .loadImage(new SuggestImageLoaderRequest.Listener() {
                        @Override
                        public void onImageLoadingError(@NonNull ImageLoadingException e) {
                            // A failed load falls back the same way as a suggest that cannot be
                            // loaded at all.
                            icon.showFallback();
                        }

                        @Override
                        public void onImageLoaded(@NonNull SuggestImage result) {
                            icon.showIcon(result);
                        }
                    });
        }
    }

    @Override
    public void setLongestText(@Nullable String text) {
        title.setText(text);
    }

    /**
     * Cancels the pending icon load, so that a recycled holder is not updated by an old result.
     */
    @Override
    protected void onRecycled() {
        iconController.cancelImageRequest();
    }

    @Override
    public void bind(@NonNull TurboAppSuggest suggest, @NonNull SuggestPosition position) {
        // The icon is bound before the title and before the click listeners, which do not depend
        // on it.
        iconController.bind(suggest);
        setLongestText(suggest.getText());

        final View.OnClickListener clickListener;
        final View.OnLongClickListener longClickListener;
        // When no action listener is given, both listeners are set to null so that any listener
        // from an earlier bind of this holder is removed.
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
}
