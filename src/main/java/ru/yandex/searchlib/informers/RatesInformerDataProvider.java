/*
 * Supplies the rates data view; the result may be null.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.Nullable;

interface RatesInformerDataProvider {
    @Nullable
    RatesInformerData getRatesInformerData();
}
