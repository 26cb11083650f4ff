/*
 * Base for loaders whose image is a drawable available at once. Subclasses supply getDrawable.
 * canLoad tests its result for null, and loadSuggestImage wraps its result in a request that hands
 * it to the listener synchronously. Because getDrawable is called separately for each step, a
 * suggest can pass canLoad and still yield a null drawable later.
 */
package com.yandex.suggest.image.ssdk.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.image.Cancellable;
import com.yandex.suggest.image.Cancellables;
import com.yandex.suggest.image.ImageLoadingException;
import com.yandex.suggest.image.SuggestImageBuilder;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageLoaderRequest;
import com.yandex.suggest.model.BaseSuggest;

public abstract class SuggestImageLoaderDrawable implements SuggestImageLoader {

    @Override
    public boolean canLoad(@NonNull BaseSuggest suggest) {
        return getDrawable(suggest) != null;
    }

    @NonNull
    @Override
    public SuggestImageLoaderRequest loadSuggestImage(@NonNull BaseSuggest suggest) {
        final Drawable drawable = getDrawable(suggest);
        return new Request(drawable);
    }

    @Nullable
    protected abstract Drawable getDrawable(@NonNull BaseSuggest suggest);

    static class Request implements SuggestImageLoaderRequest {

        @Nullable
        private final Drawable drawable;

        Request(@Nullable Drawable drawable) {
            this.drawable = drawable;
        }

        /**
         * A null drawable becomes a loading error, which lets a composite move on to its next
         * request.
         */
        private void deliver(@NonNull Listener listener) {
            if (drawable != null) {
                listener.onImageLoaded(SuggestImageBuilder.create(drawable));
            } else {
                listener.onImageLoadingError(new ImageLoadingException());
            }
        }

        @NonNull
        @Override
        public Cancellable loadImage(@NonNull Listener listener) {
            // Delivery finishes before loadImage returns, so there is nothing to cancel.
            deliver(listener);
            return Cancellables.EMPTY;
        }
    }
}
