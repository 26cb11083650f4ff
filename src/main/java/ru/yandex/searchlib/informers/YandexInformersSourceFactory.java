/*
 * Factory that creates YandexInformersSource objects. Each createSource call returns a new source
 * built from the given context and helpers plus the inherited config field.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import androidx.annotation.NonNull;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.search.LocationUtils;
import ru.yandex.searchlib.startup.StartupHelper;

public class YandexInformersSourceFactory extends BaseInformersSourceFactory {
    public YandexInformersSourceFactory(@NonNull final InformersConfig config) {
        super(config);
    }

    @NonNull
    @Override
    public InformersSource createSource(@NonNull final Context context,
                                        @NonNull final StartupHelper startupHelper,
                                        @NonNull final ClidManager clidManager,
                                        @NonNull final LocationUtils locationUtils) {
        return new YandexInformersSource(context, startupHelper, clidManager, locationUtils, config);
    }
}
