package ru.yandex.searchlib.informers.main.homeapi;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.Map;

import ru.yandex.searchlib.deeplinking.UrlParamsDecorator;

/**
 * Adds the parameters every home API informers call carries: the answer format.
 */
class DefaultUrlDecorator extends UrlParamsDecorator {

    @NonNull
    @Override
    protected Map<String, String> getParams() {
        final Map<String, String> params = new ArrayMap<>(1);
        params.put("format", "json");
        return params;
    }
}
