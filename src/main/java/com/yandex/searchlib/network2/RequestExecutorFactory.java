/*
 * Supplies a RequestExecutor typed for whatever response type the caller needs.
 */
package com.yandex.searchlib.network2;

import androidx.annotation.NonNull;

public interface RequestExecutorFactory {
    @NonNull
    <R extends Response> RequestExecutor<R> get();
}
