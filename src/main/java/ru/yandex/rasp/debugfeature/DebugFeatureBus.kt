/*
 * Wraps an RxJava PublishSubject, and publish hands each event to whoever is subscribed at that
 * moment.
 */
package ru.yandex.rasp.debugfeature

import io.reactivex.subjects.PublishSubject

class DebugFeatureBus {

    private val subject = PublishSubject.create<FeatureEvent>()

    fun publish(featureEvent: FeatureEvent) {
        subject.onNext(featureEvent)
    }

    interface FeatureEvent
}
