package ru.yandex.searchlib.reactive;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Groups subscriptions so one unsubscribe call cancels all of them. The list is synchronized so
 * add can be called from any thread.
 */
public class CompositeSubscription implements Subscription {

    @NonNull
    private final List<Subscription> subscriptions = Collections.synchronizedList(new LinkedList<Subscription>());

    @Override
    public void unsubscribe() {
        for (Subscription subscription: subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }

    public void add(@NonNull Subscription subscription) {
        subscriptions.add(subscription);
    }
}
