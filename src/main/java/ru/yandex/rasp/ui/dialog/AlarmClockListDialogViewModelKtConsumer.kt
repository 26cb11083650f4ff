/*
 * Wraps a Kotlin function that takes a Throwable as an RxJava Consumer, so a lambda can be passed
 * where an error consumer is expected.
 */
package ru.yandex.rasp.ui.dialog

import io.reactivex.functions.Consumer

internal class AlarmClockListDialogViewModelKtConsumer(private val function: Function1<Throwable, Unit>) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        function.invoke(t)
    }
}
