/*
 * Signals ticket activation info events, and post always emits true, so the event itself is the
 * only information.
 */
package ru.yandex.rasp.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class TicketActivationInfoBus {

    private val subject = PublishSubject.create<Boolean>()

    fun getSubject(): Observable<Boolean> {
        return subject
    }

    fun post() {
        subject.onNext(true)
    }
}
