/*
 * Loads images for intent suggests from the icon provider they carry. Both canLoad and
 * loadSuggestImage take the provider out of the suggest. The request wraps that provider and, on
 * loadImage, either subscribes to an asynchronous provider or passes the synchronous icon straight
 * to the listener. Suggests of other types get the empty request.
 */
package com.yandex.suggest.image.ssdk.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.AsyncIconProvider;
import com.yandex.suggest.IconProvider;
import com.yandex.suggest.image.Cancellable;
import com.yandex.suggest.image.Cancellables;
import com.yandex.suggest.image.ImageLoadingException;
import com.yandex.suggest.image.SuggestImageBuilder;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageLoaderRequest;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.IntentSuggest;

public class IconProviderImageLoader implements SuggestImageLoader {

    @Nullable
    private IconProvider getIconProvider(@NonNull BaseSuggest suggest) {
        return suggest instanceof IntentSuggest ? ((IntentSuggest) suggest).getIconProvider() : null;
    }

    /**
     * An async provider counts as a source before it has an icon, because the icon arrives later
     * through its listener. A sync provider must already return a non-null icon.
     */
    private boolean hasIconSource(@NonNull IconProvider iconProvider) {
        return iconProvider instanceof AsyncIconProvider || iconProvider.getIcon() != null;
    }

    @Override
    public boolean canLoad(@NonNull BaseSuggest suggest) {
        final IconProvider iconProvider = getIconProvider(suggest);
        return iconProvider != null && hasIconSource(iconProvider);
    }

    @NonNull
    @Override
    public SuggestImageLoaderRequest loadSuggestImage(@NonNull BaseSuggest suggest) {
        final IconProvider iconProvider = getIconProvider(suggest);
        // The empty request only covers callers that skip canLoad. A provider whose sync icon is
        // null still gets a real request, which reports an error when loaded.
        return iconProvider != null ? new IconProviderRequest(iconProvider) : SuggestImageLoaderRequest.EMPTY;
    }

    static class IconProviderRequest implements SuggestImageLoaderRequest {

        @NonNull
        private final IconProvider iconProvider;

        IconProviderRequest(@NonNull IconProvider iconProvider) {
            this.iconProvider = iconProvider;
        }

        @NonNull
        private Cancellable loadAsync(
                @NonNull AsyncIconProvider asyncLoader,
                @NonNull Listener listener) {
            // Delivery happens whenever the provider calls back. Cancelling calls dismiss on the
            // provider.
            asyncLoader.setListener(icon -> deliverDrawable(icon, listener));
            return () -> asyncLoader.dismiss();
        }

        private void deliverDrawable(@Nullable Drawable icon, @NonNull Listener listener) {
            if (icon != null) {
                listener.onImageLoaded(SuggestImageBuilder.create(icon));
            } else {
                listener.onImageLoadingError(new ImageLoadingException());
            }
        }

        @NonNull
        @Override
        public Cancellable loadImage(@NonNull Listener listener) {
            if (iconProvider instanceof AsyncIconProvider) {
                return loadAsync((AsyncIconProvider) iconProvider, listener);
            }
            // The sync path calls the listener before loadImage returns, so there is nothing left
            // to cancel.
            deliverDrawable(iconProvider.getIcon(), listener);
            return Cancellables.EMPTY;
        }
    }
}
