/*
 * Supplies a value of type T; get is declared never to return null.
 */
package com.yandex.suggest.helpers;

import androidx.annotation.NonNull;

public interface Provider<T> {
    @NonNull
    T get();
}
