/*
 * Relays login, logout, change and drop events as Boolean values through four separate publish
 * subjects. Callers push with the emit methods and listen through the getters. The getters expose
 * each subject only as an Observable, so listeners cannot push values. Publish subjects replay
 * nothing, so a subscriber sees only events emitted after it subscribes.
 */
package ru.yandex.rasp.util.am

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PassportBus {
    private val loginSubject = PublishSubject.create<Boolean>()
    private val logoutSubject = PublishSubject.create<Boolean>()
    private val changedSubject = PublishSubject.create<Boolean>()
    private val droppedSubject = PublishSubject.create<Boolean>()

    fun getDroppedSubject(): Observable<Boolean> {
        return droppedSubject
    }

    fun getLoginSubject(): Observable<Boolean> {
        return loginSubject
    }

    fun getLogoutSubject(): Observable<Boolean> {
        return logoutSubject
    }

    fun getChangedSubject(): Observable<Boolean> {
        return changedSubject
    }

    fun emitLogin(isLogin: Boolean) {
        loginSubject.onNext(isLogin)
    }

    fun emitLogout(isLogout: Boolean) {
        logoutSubject.onNext(isLogout)
    }

    fun emitDropped(isDropped: Boolean) {
        droppedSubject.onNext(isDropped)
    }

    fun emitChanged(isChanged: Boolean) {
        changedSubject.onNext(isChanged)
    }
}
