/*
 * Loader base delivering RaspResponse-wrapped results, without the API service field BaseApiLoader
 * adds.
 */
package ru.yandex.rasp.base.loader;

import android.content.Context;

import ru.yandex.rasp.api.RaspResponse;

public abstract class RaspLoader<T> extends BaseLoader<RaspResponse<T>> {
    public RaspLoader(Context context) {
        super(context);
    }

}
