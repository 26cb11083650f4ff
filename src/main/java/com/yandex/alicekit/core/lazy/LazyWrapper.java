package com.yandex.alicekit.core.lazy;

import androidx.annotation.NonNull;

/**
 * A value made on first access.
 */
public interface LazyWrapper<T> {

    @NonNull
    T get();
}
