package ru.yandex.searchlib.informers;

import android.support.annotation.Nullable;

/**
 * Source of traffic data. It returns null when none is available.
 */
interface TrafficInformerDataProvider {
    @Nullable
    TrafficInformerData getTrafficData();
}
