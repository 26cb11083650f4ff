/*
 * Declares one operation, cancel, for implementations to end what the handle stands for.
 */
package com.yandex.searchlib.reactive;

public interface Subscription {
    void cancel();
}
