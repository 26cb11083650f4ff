/*
 * API-backed loader base whose results are wrapped in RaspResponse, carrying data or an error.
 */
package ru.yandex.rasp.base.loader;

import android.content.Context;

import ru.yandex.rasp.api.RaspResponse;

public abstract class RaspApiLoader<T> extends BaseApiLoader<RaspResponse<T>> {

    public RaspApiLoader(Context context) {
        super(context);
    }

}
