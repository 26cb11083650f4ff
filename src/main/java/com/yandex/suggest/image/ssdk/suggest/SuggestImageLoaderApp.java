/*
 * Shows the launcher icon of an installed application for application suggests, read through the
 * PackageManager. canLoad and loadSuggestImage both go through extractPackageName, so only
 * application suggests with a non-null package name get a real request, and others get the shared
 * empty request. A request loads synchronously inside loadImage and reports to the listener before
 * it returns, so nothing is left to cancel.
 */
package com.yandex.suggest.image.ssdk.suggest;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.image.Cancellable;
import com.yandex.suggest.image.Cancellables;
import com.yandex.suggest.image.ImageLoadingException;
import com.yandex.suggest.image.SuggestImageBuilder;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageLoaderRequest;
import com.yandex.suggest.model.ApplicationSuggest;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.SuggestHelper;

public class SuggestImageLoaderApp implements SuggestImageLoader {

    @NonNull
    private final PackageManager packageManager;

    public SuggestImageLoaderApp(@NonNull PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Nullable
    private String extractPackageName(@NonNull BaseSuggest suggest) {
        // The cast happens only after SuggestHelper.isApplication confirms the type, so other
        // suggest kinds give null instead of a ClassCastException.
        ApplicationSuggest applicationSuggest = SuggestHelper.isApplication(suggest)
                ? (ApplicationSuggest) suggest
                : null;
        return applicationSuggest != null ? applicationSuggest.getPackageName() : null;
    }

    @Override
    public boolean canLoad(@NonNull BaseSuggest suggest) {
        return extractPackageName(suggest) != null;
    }

    @NonNull
    @Override
    public SuggestImageLoaderRequest loadSuggestImage(@NonNull BaseSuggest suggest) {
        final String packageName = extractPackageName(suggest);

        if (packageName != null) {
            return new Request(packageManager, packageName);
        } else {
            // Callers that skip canLoad still get a usable request rather than null.
            return SuggestImageLoaderRequest.EMPTY;
        }
    }

    private static class Request implements SuggestImageLoaderRequest {

        @NonNull
        private final PackageManager packageManager;
        @NonNull
        private final String packageName;

        Request(@NonNull PackageManager packageManager, @NonNull String packageName) {
            this.packageManager = packageManager;
            this.packageName = packageName;
        }

        @NonNull
        @Override
        public Cancellable loadImage(@NonNull Listener listener) {
            try {
                // getApplicationIcon throws NameNotFoundException when no package of that name is
                // installed, for example after the app was removed; that is passed to the listener
                // as a loading error.
                listener.onImageLoaded(SuggestImageBuilder.create(packageManager.getApplicationIcon(packageName)));
            } catch (PackageManager.NameNotFoundException e) {
                listener.onImageLoadingError(new ImageLoadingException(e));
            }
            // The listener has already been called by this point, so an empty cancellable is
            // returned.
            return Cancellables.EMPTY;
        }
    }
}
