package ru.yandex.rasp.process

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ProcessBus {

    enum class ProcessStatus {
        FOREGROUND,
        BACKGROUND,
        DESTROY
    }

    /**
     * Replays the last status, so a subscriber that comes late still learns whether the process is
     * in the foreground.
     */
    private val statusSubject = BehaviorSubject.create<ProcessStatus>()

    fun observeStatus(): Observable<ProcessStatus> {
        return statusSubject
    }

    fun post(status: ProcessStatus) {
        statusSubject.onNext(status)
    }
}
