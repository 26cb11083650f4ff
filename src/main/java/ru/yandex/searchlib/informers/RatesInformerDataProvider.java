package ru.yandex.searchlib.informers;

import android.support.annotation.Nullable;

/**
 * Gives the rates data in flattened first/second form.
 */
interface RatesInformerDataProvider {
    @Nullable
    RatesInformerData getRatesInformerData();
}
