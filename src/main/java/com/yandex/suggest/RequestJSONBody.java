/*
 * Holds a JSON array as a request body and renders it as JSON text through toString.
 */
package com.yandex.suggest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestJSONBody {

    @Nullable
    private final JSONObject jsonObject = null;

    @Nullable
    private final JSONArray jsonArray;

    public RequestJSONBody(@NonNull JSONArray array) {
        jsonArray = array;
    }

    @NonNull
    @Override
    public String toString() {
        // jsonObject is fixed at null, so the array branch is the one taken; a null array would
        // still print as "null".
        if (jsonArray != null) {
            return String.valueOf(jsonArray);
        } else {
            return String.valueOf(jsonObject);
        }
    }
}
