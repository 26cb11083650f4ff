/*
 * Provides UTM, one shared decorator that uses UrlParamsDecorator to append three fixed utm
 * parameters to URIs and builders.
 */
package ru.yandex.searchlib.deeplinking;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.Map;

import ru.yandex.searchlib.SearchLibInternalCommon;

abstract class UtmUrlDecorator extends UrlParamsDecorator {

    public static final UrlDecorator UTM = new UtmUrlDecorator() {

        private final Map<String, String> params;

        {
            params = new ArrayMap<>(3);
            params.put("utm_source", "android-search-widget");
            params.put("utm_medium", "traffic");
            // The campaign value is the search library code turned into text. It is read once,
            // when this class is initialized, and is not refreshed afterwards.
            params.put("utm_campaign", String.valueOf(SearchLibInternalCommon.getSearchLibCode()));
        }

        @NonNull
        @Override
        protected Map<String, String> getParams() {
            return params;
        }
    };

}
