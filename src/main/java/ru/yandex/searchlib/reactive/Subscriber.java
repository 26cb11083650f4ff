/*
 * Receives a computed value through onNext or the failure through onError.
 */
package ru.yandex.searchlib.reactive;

import androidx.annotation.NonNull;

public interface Subscriber<T> {

    void onNext(T s);

    void onError(@NonNull Throwable e);
}
