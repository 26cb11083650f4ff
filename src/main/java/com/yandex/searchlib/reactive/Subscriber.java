package com.yandex.searchlib.reactive;

import androidx.annotation.NonNull;

/**
 * Receives the value an Observable's callable returned, or the exception it threw.
 */
public interface Subscriber<T> {

    void onResult(T result);

    void onError(@NonNull Throwable throwable);
}
