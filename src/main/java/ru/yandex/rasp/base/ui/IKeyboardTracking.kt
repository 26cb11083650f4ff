/*
 * Exposes a PublishSubject that carries keyboard events to anyone who implements tracking.
 */
package ru.yandex.rasp.base.ui

import io.reactivex.subjects.PublishSubject

interface IKeyboardTracking {
    val keyboardEvents: PublishSubject<Any>
}
