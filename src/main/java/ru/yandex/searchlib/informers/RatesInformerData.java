/*
 * Read-only view of up to two rate entries, a first and a second, each with title, direction,
 * rate, change and unit; every text value may be null.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.Nullable;

public interface RatesInformerData {

    @Nullable
    String getTitle();

    @Nullable
    String getDirection();

    float getRate();

    @Nullable
    String getChange();

    @Nullable
    String getUnit();

    @Nullable
    String getSecondDirection();

    @Nullable
    String getSecondTitle();

    float getSecondRate();

    @Nullable
    String getSecondChange();

    @Nullable
    String getSecondUnit();
}
