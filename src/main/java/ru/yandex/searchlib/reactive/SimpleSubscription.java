/*
 * Handle that starts and stops one SubscriptionAction: subscribe schedules the action on its
 * executor and returns this handle, and unsubscribe clears the action's subscriber so that results
 * not yet delivered are dropped.
 */
package ru.yandex.searchlib.reactive;

import androidx.annotation.NonNull;

public class SimpleSubscription implements Subscription {

    @NonNull
    private final Observable.SubscriptionAction<?> action;

    public SimpleSubscription(@NonNull Observable.SubscriptionAction<?> action) {
        this.action = action;
    }

    @Override
    public void unsubscribe() {
        action.clear();
    }

    public SimpleSubscription subscribe() {
        action.schedule();
        return this;
    }
}
