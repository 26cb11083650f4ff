/*
 * Supplies a location on demand; callers must handle a null result.
 */
package ru.yandex.searchlib.route;

import android.location.Location;
import androidx.annotation.Nullable;

public interface LocationProvider {

    @Nullable
    Location getLocation();

}
