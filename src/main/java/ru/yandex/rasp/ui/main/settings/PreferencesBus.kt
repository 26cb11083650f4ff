/*
 * Relays preference change events through five independent PublishSubjects. Each publish method
 * pushes one value to its subject, and the matching property exposes that subject as a plain
 * Observable. Subscribers get only values published after they subscribe, because a PublishSubject
 * keeps no history.
 */
package ru.yandex.rasp.ui.main.settings

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Event bus for preference changes consumed by [PreferencesViewModel]
 */
class PreferencesBus {

    private val showStopsSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val showSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val tariffsFilterSubject: PublishSubject<String> = PublishSubject.create()
    private val trainsFilterSubject: PublishSubject<String> = PublishSubject.create()
    private val zoneChangeSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Typed as Observable rather than the subject, so consumers read events here and publish only
     * through the publish methods.
     */
    val showStops: Observable<Boolean>
        get() = showStopsSubject

    val show: Observable<Boolean>
        get() = showSubject

    val tariffsFilter: Observable<String>
        get() = tariffsFilterSubject

    val trainsFilter: Observable<String>
        get() = trainsFilterSubject

    val zoneChange: Observable<Boolean>
        get() = zoneChangeSubject

    /**
     * The same value published twice is delivered twice; nothing filters duplicates.
     */
    fun publishShowStops(isShowStops: Boolean) {
        showStopsSubject.onNext(isShowStops)
    }

    fun publishShow(isShow: Boolean) {
        showSubject.onNext(isShow)
    }

    fun publishTariffsFilter(tariffsFilterValue: String) {
        tariffsFilterSubject.onNext(tariffsFilterValue)
    }

    fun publishTrainsFilter(trainsFilterValue: String) {
        trainsFilterSubject.onNext(trainsFilterValue)
    }

    fun publishZoneChange(isZoneChange: Boolean) {
        zoneChangeSubject.onNext(isZoneChange)
    }

}
