/*
 * Builds the advanced suggest URI from a base URL string resource, adding fixed parameters, the
 * current locale's language and the query. Only the application context is kept, even if an
 * activity is passed in.
 */
package ru.yandex.searchlib.search.suggest;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.util.Utils;

public class AdvSuggestSource implements SuggestSource {
    @NonNull
    private final Context context;

    public AdvSuggestSource(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public Uri createUri(@Nullable String query) {
        // Parameters are appended after any already in the resource URL; the query goes last as
        // part, so "cat" ends the URI with part=cat, with Uri.Builder encoding the value.
        return Uri.parse(context.getString(R.string.searchlib_adv_suggest_url)).buildUpon()
                .appendQueryParameter("srv", "searchlib")
                .appendQueryParameter("fact", "1")
                .appendQueryParameter("tpah", "1")
                .appendQueryParameter("full_text_count", String.valueOf(5))
                .appendQueryParameter("mob", "1")
                .appendQueryParameter("uil", Utils.getLocale(context).getLanguage())
                .appendQueryParameter("part", query)
                .build();
    }
}
