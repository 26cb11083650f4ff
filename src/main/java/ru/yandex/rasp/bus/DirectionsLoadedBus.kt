/*
 * Relays directions lists and signals to subscribers through two PublishSubjects, so only
 * subscribers present at emission receive a value; the getters expose them as read-only
 * Observables.
 */
package ru.yandex.rasp.bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class DirectionsLoadedBus {

    private val directionsSubject = PublishSubject.create<List<*>>()

    private val signalSubject = PublishSubject.create<Boolean>()

    fun getDirectionsSubject(): Observable<List<*>> = directionsSubject

    fun getSignalSubject(): Observable<Boolean> = signalSubject

    fun emitSignal() {
        signalSubject.onNext(true)
    }

    fun publishDirections(directions: List<*>) {
        directionsSubject.onNext(directions)
    }
}
