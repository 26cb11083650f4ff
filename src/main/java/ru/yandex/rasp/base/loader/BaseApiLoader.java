/*
 * Loader base that hands subclasses the shared Rasp API service from the RetrofitFactory
 * singleton, fetched once per loader instance.
 */
package ru.yandex.rasp.base.loader;

import android.content.Context;

import ru.yandex.rasp.api.RaspApiService;
import ru.yandex.rasp.network.RetrofitFactory;

public abstract class BaseApiLoader<T> extends BaseLoader<T> {

    protected RaspApiService apiService = RetrofitFactory.getInstance().getRaspApiService();

    public BaseApiLoader(Context context) {
        super(context);
    }
}
