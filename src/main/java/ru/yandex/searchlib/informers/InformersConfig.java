/*
 * Switches for the informers: whether they are on as a whole, any or each by id, in side slots,
 * the three named kinds, and whether descriptions are shown.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

public interface InformersConfig {

    boolean isEnabled();

    boolean isAnyInformerEnabled();

    boolean isInformerEnabled(@NonNull String informerId);

    boolean isSideInformerEnabled(@NonNull String informerId);

    boolean isWeatherInformerEnabled();

    boolean isTrafficInformerEnabled();

    boolean isRatesInformerEnabled();

    boolean showDescriptions();
}
