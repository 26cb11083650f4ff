/*
 * Builds the InformersSource that InformersRequest uses for its uri, from the context, startup
 * helper, clid manager and location utilities.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import androidx.annotation.NonNull;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.search.LocationUtils;
import ru.yandex.searchlib.startup.StartupHelper;

public interface InformersSourceFactory {
    @NonNull InformersSource createSource(@NonNull Context context,
                                          final @NonNull StartupHelper startupHelper,
                                          @NonNull ClidManager clidManager,
                                          @NonNull LocationUtils locationUtils);
}
