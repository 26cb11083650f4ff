/*
 * Classifies the device as a phone or a tablet from a boolean resource and keeps the answer in a
 * static cache.
 */
package ru.yandex.searchlib.util;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.common.ui.R;

public class DeviceType {

    public static final int PHONE = 0;
    public static final int TABLET = 1;

    /**
     * -1 means not yet computed. After the first call the value stays fixed for the process,
     * whatever Context later callers pass.
     */
    private static int cachedType = -1;

    public static int getDeviceType(@NonNull Context context) {
        if (cachedType == -1) {
            cachedType = context.getResources().getBoolean(R.bool.searchlib_device_is_phone) ?
                    PHONE : TABLET;
        }
        return cachedType;
    }
}
