/*
 * Supplies the suggest srv value by device type, checked on every getSrv call rather than cached.
 */
package ru.yandex.searchlib;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.search.suggest.SuggestSrvProvider;
import ru.yandex.searchlib.util.DeviceType;

/**
 * The library's srv: "searchlib" on phones, "searchlib_tablet" on tablets.
 */
class SearchLibSuggestSrvProvider implements SuggestSrvProvider {

    @NonNull
    private final Context context;

    SearchLibSuggestSrvProvider(@NonNull final Context context) {
        // Keeps only the application context, so an activity passed in is not retained by this
        // provider.
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public String getSrv() {
        return DeviceType.getDeviceType(context) == DeviceType.TABLET ? "searchlib_tablet" : "searchlib";
    }
}
