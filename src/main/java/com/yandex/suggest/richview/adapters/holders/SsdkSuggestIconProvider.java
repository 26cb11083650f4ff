/*
 * Maps a suggest's numeric type, and for type 3 its source string, to one of the library's
 * drawable resources, loaded through the application context. Types 1 and 4 share the navigation
 * icon, and 8 and 9 the clipboard icon; type 3 uses history for "Pers", trend for "Trend" and
 * search for any other source. Unlisted types, and a type-3 suggest without a source, get no icon.
 * The inherited getIcon tints whatever comes back here.
 */
package com.yandex.suggest.richview.adapters.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.richview.R;

public class SsdkSuggestIconProvider extends TintSuggestIconProvider {

    public SsdkSuggestIconProvider(@NonNull Context context) {
        super(context);
    }

    @Nullable
    @Override
    protected Drawable getSuggestIcon(@NonNull BaseSuggest suggest) {
        int iconId;

        switch (suggest.getSuggestType()) {
            case 1:
            case 4:
                iconId = R.drawable.suggest_richview_ic_navigation;
                break;

            case 3:
                final String source = suggest.getSourceType();
                if (source == null) {
                    return null;
                }
                switch (source) {
                    case "Pers":
                        iconId = R.drawable.suggest_richview_ic_history;
                        break;
                    case "Trend":
                        iconId = R.drawable.suggest_richview_ic_trend;
                        break;
                    default:
                        iconId = R.drawable.suggest_richview_ic_search;
                        break;
                }
                break;

            case 8:
            case 9:
                iconId = R.drawable.suggest_richview_ic_clipboard;
                break;

            case 2:
                iconId = R.drawable.suggest_richview_ic_fact;
                break;

            default:
                return null;
        }

        return loadDrawable(iconId);
    }

    @Nullable
    @Override
    protected Drawable getSpecialIcon(@NonNull BaseSuggest suggest) {
        return null;
    }

    @Nullable
    protected Drawable loadDrawable(@DrawableRes int resId) {
        // Loads a new drawable on each call; the null theme means it is inflated without a theme.
        return ResourcesCompat.getDrawable(this.context.getResources(), resId, null);
    }

    @Override
    public boolean shouldHideIcon(@NonNull BaseSuggest suggest) {
        return false;
    }
}
