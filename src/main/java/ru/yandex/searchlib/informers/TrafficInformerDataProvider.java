/*
 * Source of traffic data; null means none is available.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.Nullable;

interface TrafficInformerDataProvider {
    @Nullable
    TrafficInformerData getTrafficData();
}
