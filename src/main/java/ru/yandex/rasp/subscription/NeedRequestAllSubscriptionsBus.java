/*
 * Payload-free signal bus: requestAll pushes true into a PublishSubject that getSubject exposes as
 * an Observable, so only subscribers already attached receive it.
 */
package ru.yandex.rasp.subscription;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class NeedRequestAllSubscriptionsBus {

    private final PublishSubject<Object> subject = PublishSubject.create();

    public Observable getSubject() {
        return subject;
    }

    public void requestAll() {
        subject.onNext(true);
    }
}
