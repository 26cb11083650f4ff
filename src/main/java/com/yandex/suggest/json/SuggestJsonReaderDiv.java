/*
 * Reads a rich div suggest object, keeping its type and its data string, and builds a DivSuggest
 * whose root view is that string parsed as a JSON object.
 */
package com.yandex.suggest.json;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestFactoryExtended;
import com.yandex.suggest.model.DivSuggest;
import com.yandex.suggest.utils.StringUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class SuggestJsonReaderDiv {

    @NonNull
    static DivSuggest read(@NonNull JsonReader jr, @NonNull SuggestFactoryExtended factory) throws IOException {
        jr.beginObject();

        String type = null;
        String rootView = null;
        // Reads until END_OBJECT; values of keys other than data and type are skipped.
        while (jr.peek() != JsonToken.END_OBJECT) {
            String fieldName = jr.nextName();
            switch (fieldName){
                case "data":
                    rootView = jr.nextString();
                    break;
                case "type":
                    type = jr.nextString();
                    break;
                default:
                    if (jr.hasNext()) {
                        jr.skipValue();
                    }
                    break;
            }
        }
        jr.endObject();
        return createDiv(type, rootView, factory);
    }

    private static DivSuggest createDiv(String type, String rootViewData, SuggestFactoryExtended factory) throws IOException {
        JSONObject rootView;
        try {
            // Data that is not valid JSON is rethrown as IOException, so callers see it as a read
            // failure.
            rootView = new JSONObject(rootViewData);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (type == null) {
            // A missing type falls back to "unknown" before it is capitalized.
            type = "unknown";
        }
        // The suggest gets empty text, a fixed 1.0 as its second argument and the factory's source
        // name.
        return new DivSuggest("", 1.0, factory.getSourceName(), StringUtils.capitalize(type), rootView);
    }
}
