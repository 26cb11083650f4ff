/*
 * Subscribes to a Completable with two optional callbacks that do nothing by default, and returns
 * the Disposable.
 */
package ru.yandex.rasp.util.rx

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

fun Completable.subscribeWithCallbacks(
    onComplete: () -> Unit = {},
    onError: (Throwable) -> Unit = {}
): Disposable {
    return subscribe({ onComplete() }, { onError(it) })
}
