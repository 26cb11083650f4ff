/*
 * Exposes one SubscriptionAction as a Subscription. subscribe schedules the action on its
 * observable's subscribe executor, and cancel clears the action's subscriber so that no later
 * callback is delivered.
 */
package com.yandex.searchlib.reactive;

import androidx.annotation.NonNull;

public class SimpleSubscription implements Subscription {

    @NonNull
    private final Observable.SubscriptionAction<?> action;

    public SimpleSubscription(@NonNull Observable.SubscriptionAction<?> action) {
        this.action = action;
    }

    public SimpleSubscription subscribe() {
        action.schedule();
        return this;
    }

    @Override
    public void cancel() {
        action.cancel();
    }

}
