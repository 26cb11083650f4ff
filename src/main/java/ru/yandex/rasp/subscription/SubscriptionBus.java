/*
 * Event bus for NotificationsChangeSubscribeData: post pushes each event into a PublishSubject
 * that getSubject exposes as an Observable, and events posted before a subscriber attaches are not
 * replayed to it.
 */
package ru.yandex.rasp.subscription;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class SubscriptionBus {

    private final PublishSubject<Object> subject = PublishSubject.create();

    public Observable getSubject() {
        return subject;
    }

    public void post(NotificationsChangeSubscribeData event) {
        subject.onNext(event);
    }
}
