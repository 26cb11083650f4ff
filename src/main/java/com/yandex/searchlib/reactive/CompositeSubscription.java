/*
 * Groups subscriptions so that one cancel call cancels them all. The backing list is synchronized,
 * so add and cancel may run on different threads. A subscription added after a cancel is kept
 * until the next cancel.
 */
package com.yandex.searchlib.reactive;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CompositeSubscription implements Subscription {

    private final List<Subscription> subscriptions = Collections.synchronizedList(new LinkedList<Subscription>());

    public void add(@NonNull Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void cancel() {
        final List<Subscription> toCancel;
        // The list is copied and cleared under its own lock, and each subscription is cancelled
        // only after that lock is released. So a subscription that adds to this group during its
        // own cancel never changes the list being iterated. On an empty list, cancel does nothing.
        synchronized (subscriptions) {
            toCancel = new LinkedList<Subscription>(subscriptions);
            subscriptions.clear();
        }
        for (Subscription subscription : toCancel) {
            subscription.cancel();
        }
    }

}
