/*
 * Broadcasts favorite-change reasons: post pushes a ChangeReason into a PublishSubject, and
 * getSubject exposes it as a read-only Observable.
 */
package ru.yandex.rasp.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class FavoriteBus {

    /**
     * A PublishSubject replays nothing, so subscribers only get reasons posted after they
     * subscribe.
     */
    private val subject = PublishSubject.create<ChangeReason>()

    fun getSubject(): Observable<ChangeReason> {
        return subject
    }

    fun post(changeReason: ChangeReason) {
        subject.onNext(changeReason)
    }

    enum class ChangeReason {
        WAS_LOGIN,
        SINGLE_FAV_WAS_CHANGED_BY_USER,
        FAVORITE_SCREEN_WAS_CHANGED_BY_USER
    }
}
