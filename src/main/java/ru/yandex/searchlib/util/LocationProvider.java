/*
 * Supplies the current location, or null when none is known.
 */
package ru.yandex.searchlib.util;

import android.location.Location;

import androidx.annotation.Nullable;

public interface LocationProvider {

    @Nullable
    Location getLocation();
}
