/*
 * Handle whose unsubscribe ends the subscription it was returned for.
 */
package ru.yandex.searchlib.reactive;

public interface Subscription {

    void unsubscribe();
}
