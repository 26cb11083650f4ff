/*
 * Gives trend-type suggests a local drawable chosen by their server source string. Any other
 * source gets no icon. Pairs with SuggestIconSkipStrategy, which lets only this loader through.
 */
package ru.yandex.searchlib.search.suggest;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.yandex.suggest.image.ssdk.drawable.SuggestImageLoaderDrawable;
import com.yandex.suggest.model.BaseSuggest;

import ru.yandex.searchlib.informers.trend.TrendIconProvider;

public class TrendSuggestIconProvider extends SuggestImageLoaderDrawable {

    @NonNull
    private final Context context;

    public TrendSuggestIconProvider(@NonNull final Context context) {
        this.context = context;
    }

    @Override
    @Nullable
    protected Drawable getDrawable(@NonNull BaseSuggest sug) {
        final String serverSrc = sug.getServerSrc();
        // Switching on a null String throws NullPointerException, so a missing source is answered
        // with no icon first.
        if (serverSrc == null) {
            return null;
        }
        switch (serverSrc) {
            // This label equals FirstLineSuggestSource's default sourceId and maps to the "trend"
            // icon; the personal variant maps to "recommendation".
            case "Searchlibtrend": {
                return ContextCompat.getDrawable(context, TrendIconProvider.getIconResId("trend"));
            }
            case "Searchlibpersonaltrend": {
                return ContextCompat.getDrawable(context, TrendIconProvider.getIconResId("recommendation"));
            }
            default: {
                return null;
            }
        }
    }


}
