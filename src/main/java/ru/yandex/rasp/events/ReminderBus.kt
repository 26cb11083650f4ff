/*
 * Relays Boolean reminder events through a PublishSubject, so subscribers receive only values
 * posted after they subscribe.
 */
package ru.yandex.rasp.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ReminderBus {

    private val subject = PublishSubject.create<Boolean>()

    fun getSubject(): Observable<Boolean> {
        return subject
    }

    fun post(new: Boolean) {
        subject.onNext(new)
    }
}
