/*
 * Groups several subscriptions so they can be cancelled together: add puts each one in a
 * synchronized list, and unsubscribe empties that list and cancels every entry it held.
 */
package ru.yandex.searchlib.reactive;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CompositeSubscription implements Subscription {

    @NonNull
    private final List<Subscription> subscriptions = Collections.synchronizedList(new LinkedList<Subscription>());

    @Override
    public void unsubscribe() {
        final List<Subscription> toUnsubscribe;
        synchronized (subscriptions) {
            // The list is copied and cleared under its lock, and the entries are cancelled only
            // after the lock is released, so an entry's own unsubscribe code never runs while
            // holding it.
            toUnsubscribe = new LinkedList<Subscription>(subscriptions);
            subscriptions.clear();
        }
        for (Subscription subscription: toUnsubscribe) {
            subscription.unsubscribe();
        }
    }

    public void add(@NonNull Subscription subscription) {
        subscriptions.add(subscription);
    }
}
