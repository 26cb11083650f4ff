/*
 * Holds the identifier key lists passed to the startup-identifier request.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import java.util.Arrays;
import java.util.List;

public class Constants {
    public static final List<String> DEFAULT_IDENTIFIER_KEYS =
            Arrays.asList(new String[]{"yandex_mobile_metrica_device_id",
                    "yandex_mobile_metrica_uuid"});

    /**
     * Same as the default list plus the device-id hash key, which the callback adapter reads into
     * the result's hash field.
     */
    public static final List<String> IDENTIFIER_KEYS_WITH_HASH =
            Arrays.asList(new String[]{"yandex_mobile_metrica_device_id",
                    "yandex_mobile_metrica_uuid",
                    "appmetrica_device_id_hash"});
}
