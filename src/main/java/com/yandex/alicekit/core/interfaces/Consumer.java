package com.yandex.alicekit.core.interfaces;

import androidx.annotation.NonNull;

/**
 * Takes a value and returns nothing.
 */
public interface Consumer<T> {

    void accept(@NonNull T value);
}
