/*
 * Adapts a runnable that may throw into an Observable<Void> whose result is always null. An
 * exception from the runnable arrives through onError.
 */
package com.yandex.searchlib.reactive;

import androidx.annotation.NonNull;

public final class Observables {

    @NonNull
    public static Observable<Void> fromUnsafeRunnable(@NonNull final UnsafeRunnable runnable) {
        return Observable.fromCallable(() -> {
            runnable.run();
            return null;
        });
    }

    public interface UnsafeRunnable {
        void run() throws Exception;
    }

}
