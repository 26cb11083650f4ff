/*
 * Read-only view of the traffic values that renderers consume.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.Nullable;

public interface TrafficInformerData {

    @Nullable
    String getColor();
    int getLevel();
    @Nullable
    String getText();
    @Nullable
    String getHint();

}
