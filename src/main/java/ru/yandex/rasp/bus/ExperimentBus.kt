/*
 * Relays experiment settings from publishers to subscribers through RxJava PublishSubjects, so a
 * subscriber only receives values emitted after it subscribes and nothing is replayed.
 */
package ru.yandex.rasp.bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.yandex.rasp.model.ExperimentSettingsData

class ExperimentBus {
    private val settingsSubject: PublishSubject<ExperimentSettingsData> = PublishSubject.create()
    private val experimentSubject: PublishSubject<Any> = PublishSubject.create()

    /**
     * The subject is returned typed as Observable, so callers can subscribe but cannot push
     * values.
     */
    fun getSettingsStream(): Observable<ExperimentSettingsData> {
        return settingsSubject
    }

    fun publishSettings(data: ExperimentSettingsData) {
        settingsSubject.onNext(data)
    }

    val experimentStream: Observable<Any>
        get() = experimentSubject
}
