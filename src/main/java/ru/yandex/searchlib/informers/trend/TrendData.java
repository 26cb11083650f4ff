/*
 * Describes trend informer data: a query, an age, a type and a title, plus informer data and TTL
 * behaviour inherited from the parent interfaces.
 */
package ru.yandex.searchlib.informers.trend;

import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.TtlProvider;

public interface TrendData extends InformerData, TtlProvider {

    @Nullable
    String getQuery();

    long getAge();

    @Nullable
    String getType();

    @Nullable
    String getTitle();
}
