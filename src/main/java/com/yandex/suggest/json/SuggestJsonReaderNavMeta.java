/*
 * Extends the shared meta reader with the navigation fields rating, age, warn, warnlen and linkht.
 * Any other name goes to the base class readField. getInstance returns one shared instance. The
 * protected constructor and overridable createBuilder/readField let SuggestJsonReaderTurboappMeta
 * reuse this parsing with its own builder type.
 */
package com.yandex.suggest.json;

import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.yandex.suggest.model.nav.NavigationSuggestMeta;
import com.yandex.suggest.utils.Log;

import java.io.IOException;

class SuggestJsonReaderNavMeta extends SuggestJsonReaderBaseMeta<NavigationSuggestMeta, NavigationSuggestMeta.Builder> {

    private static final String LOG_TAG = "[SSDK:ReaderNavMeta]";

    private static final SuggestJsonReaderNavMeta INSTANCE = new SuggestJsonReaderNavMeta();

    @NonNull
    public static SuggestJsonReaderNavMeta getInstance() {
        return INSTANCE;
    }

    protected SuggestJsonReaderNavMeta() {
        // пустой конструктор
    }

    @NonNull
    private NavigationSuggestMeta.Rating readRating(@NonNull final JsonReader reader) throws IOException {
        String title = "";
        float rate = 0f;

        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.peek() != JsonToken.NAME) {
                break;
            }

            final String name = reader.nextName();
            switch (name) {
                case "val":
                    // The double is narrowed to float, so precision beyond float is lost.
                    rate = (float) reader.nextDouble();
                    break;
                case "title":
                    title = reader.nextString();
                    break;
                default:
                    Log.d(LOG_TAG, "Unknown field: " + name);
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return new NavigationSuggestMeta.Rating(title, rate);
    }

    @NonNull
    @Override
    protected NavigationSuggestMeta.Builder createBuilder() {
        return new NavigationSuggestMeta.Builder();
    }

    @Override
    @CallSuper
    protected void readField(@NonNull JsonReader reader, @NonNull NavigationSuggestMeta.Builder builder, @NonNull String name) throws IOException {
        switch (name) {
            case "rating":
                builder.setRating(readRating(reader));
                break;
            case "age":
                builder.setAge(reader.nextString());
                break;
            case "warn":
                final String warn = reader.nextString();
                final String warnMsg;
                // From API 24 the two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY is used.
                // Older devices use the one-argument form. Either way tags and entities are turned
                // into plain text, so "a &amp; b" is stored as "a & b".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    warnMsg = Html.fromHtml(warn, Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    warnMsg = Html.fromHtml(warn).toString();
                }
                builder.setWarn(warnMsg);
                break;
            case "warnlen":
                int len = reader.nextInt();
                // Only 0, 1 and 2 are accepted. A value such as 3 or -1 is logged and stored as 0.
                if (len < 0 || len > 2) {
                    Log.w(LOG_TAG, "Wrong value for warnLen", len);
                    len = 0;
                }
                builder.setWarnLength(len);
                break;
            case "linkht":
                // Percent escapes are decoded before parsing, so "%2F" in the string becomes "/"
                // in the stored Uri.
                builder.setShowCounterUrl(Uri.parse(Uri.decode(reader.nextString())));
                break;
            default:
                // Fields not handled here go to the base reader. @CallSuper obliges overriding
                // readers to keep passing unknown names up this chain.
                super.readField(reader, builder, name);
                break;
        }
    }
}
