/*
 * Holds the state that interactions share: an error event, a loading flag that starts as false,
 * and a composite of cancellers. Subclasses register each started task with addCanceller, and
 * cancelAll stops all of them together.
 */
package com.yandex.passport.internal.interaction

import androidx.lifecycle.MutableLiveData
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.legacy.lx.Canceller
import com.yandex.passport.legacy.lx.CompositeCanceller

@Deprecated("")
abstract class BaseInteraction {

    private val cancellers = CompositeCanceller()

    val errorEvent = SingleLiveEvent<EventError>()

    val loading: MutableLiveData<Boolean> = NotNullMutableLiveData.createWithValue(false)

    /**
     * Returns the same canceller it was given, so a caller can keep the reference.
     */
    protected fun addCanceller(canceller: Canceller): Canceller {
        cancellers.add(canceller)
        return canceller
    }

    fun cancelAll() {
        cancellers.cancelAll()
    }
}
