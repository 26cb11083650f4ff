package com.yandex.alicekit.core.interfaces;

import androidx.annotation.NonNull;

/**
 * Maps a value of one type to a value of another.
 */
public interface Function<T, R> {

    R apply(@NonNull T value);
}
