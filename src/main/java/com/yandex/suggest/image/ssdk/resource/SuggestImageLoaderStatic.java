/*
 * Supplies built-in icons for suggests that need no network image. getIconRes maps a suggest's
 * type, and for type 3 its server source, to a drawable resource, using -1 when none applies.
 * canLoad and loadSuggestImage both rely on that mapping. A single tint provider colors every icon
 * the requests produce.
 */
package com.yandex.suggest.image.ssdk.resource;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.helpers.Provider;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageLoaderRequest;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.richview.R;

public class SuggestImageLoaderStatic implements SuggestImageLoader {
    @NonNull
    private final Context context;
    @NonNull
    private final SuggestImageLoaderStaticTintProvider tintProvider;

    public SuggestImageLoaderStatic(@NonNull final Context context,
                                    @NonNull final Provider<Integer> styleDefAttrResProvider) {
        this.context = context;
        // One tint provider is created per loader and passed to every request, so the theme color
        // lookup is shared across all of them.
        this.tintProvider = new SuggestImageLoaderStaticTintProvider(context, styleDefAttrResProvider);
    }

    /**
     * @return icon for the suggest type, or -1 if there is no static icon for it.
     */
    @DrawableRes
    private int getIconRes(@NonNull final BaseSuggest suggest) {
        switch (suggest.getSuggestType()) {
            case 1:
            case 4:
                return R.drawable.suggest_richview_ic_navigation;

            case 2:
                return R.drawable.suggest_richview_ic_fact;

            case 8:
            case 9:
                return R.drawable.suggest_richview_ic_clipboard;

            case 3:
                // Type 3 is the only case whose icon depends on more than the type itself.
                return getIconResForSource(suggest.getServerSrc());

            default:
                return -1;
        }
    }

    @DrawableRes
    private int getIconResForSource(@Nullable final String serverSrc) {
        // Without a source there is no icon, so canLoad is false for a type 3 suggest whose source
        // is null.
        if (serverSrc == null) {
            return -1;
        }

        switch (serverSrc) {
            case "Pers_local":
            case "Pers":
                return R.drawable.suggest_richview_ic_history;
            case "Trend":
                return R.drawable.suggest_richview_ic_trend;
            // Example: the source "Trend" gives the trend icon, while any other non-null string
            // not listed above gives the search icon.
            default:
                return R.drawable.suggest_richview_ic_search;
        }
    }

    @Override
    public boolean canLoad(@NonNull final BaseSuggest input) {
        return getIconRes(input) != -1;
    }

    @Override
    @NonNull
    public SuggestImageLoaderRequest loadSuggestImage(@NonNull final BaseSuggest input) {
        final int iconRes = getIconRes(input);
        // This repeats the -1 check from canLoad, so callers that skip canLoad still get
        // SuggestImageLoaderRequest.EMPTY rather than a request for an invalid resource.
        if (iconRes == -1) {
            return SuggestImageLoaderRequest.EMPTY;
        }

        return new SuggestImageLoaderStaticRequest(context, tintProvider, iconRes);
    }
}
