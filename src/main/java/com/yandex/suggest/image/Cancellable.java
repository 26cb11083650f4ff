/*
 * A handle for stopping an operation that is still in progress.
 */
package com.yandex.suggest.image;

public interface Cancellable {
    void cancel();
}
