/*
 * Broadcasts a true value on every notifyChanged call; PublishSubject delivers only to observers
 * already subscribed to updates.
 */
package ru.yandex.rasp.ui.main.settings

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ServerSettingsBus {

    private val subject = PublishSubject.create<Boolean>()

    val updates: Observable<Boolean>
        get() = subject

    fun notifyChanged() {
        subject.onNext(true)
    }

}
