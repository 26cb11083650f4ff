/*
 * Base view model holding an error event stream and a shared progress flag, plus cancellers and
 * interactions whose work is stopped in onCleared. setInProgress counts overlapping operations, so
 * the flag stays true until every started one reports done. Interactions added through
 * addInteraction feed their error and loading streams into these same fields. The save and restore
 * hooks are empty for subclasses to override.
 */
package com.yandex.passport.internal.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.yandex.passport.internal.interaction.BaseInteraction
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.legacy.lx.Canceller
import com.yandex.passport.legacy.lx.CompositeCanceller
import com.yandex.passport.legacy.lx.CompositeUniqueCanceller

open class BaseViewModel : ViewModel() {

    val errors = SingleLiveEvent<EventError>()
    val inProgress = NotNullMutableLiveData.createWithValue(false)

    private val cancellers = CompositeCanceller()

    private val uniqueCancellers = CompositeUniqueCanceller()

    private val interactions = ArrayList<BaseInteraction>()

    // Number of operations currently in progress
    private var progressCount = 0

    open fun onRestoreInstanceState(savedInstanceState: Bundle?) {
    }

    open fun onSaveInstanceState(outState: Bundle) {
    }

    fun addCanceller(canceller: Canceller) {
        cancellers.add(canceller)
    }

    fun addUniqueCanceller(cancellerId: Int, canceller: Canceller) {
        uniqueCancellers.put(cancellerId, canceller)
    }

    fun postError(error: EventError) {
        errors.postValue(error)
    }

    /**
     * Example: true, true gives a count of 2; false gives 1 (still in progress); a second false
     * gives 0 (flag false). Any extra false leaves the count at 0 rather than going negative.
     */
    fun setInProgress(inProgress: Boolean) {
        if (inProgress) {
            progressCount++
        } else if (progressCount > 0) {
            progressCount--
        }
        // postValue lets this be called from any thread.
        this.inProgress.postValue(progressCount > 0)
    }

    /**
     * Observers are registered with observeForever, without a lifecycle owner, so they forward
     * events regardless of any screen's state.
     */
    fun <T : BaseInteraction> addInteraction(interaction: T): T = interaction.apply {
        interactions.add(this)
        // Errors are forwarded with value, so they must arrive on the main thread.
        errorEvent.observeForever { errors.value = it }
        loading.observeForever { setInProgress(it) }
    }

    /**
     * Stops all registered cancellers and every added interaction when the view model is
     * discarded.
     */
    override fun onCleared() {
        super.onCleared()
        cancellers.cancelAll()
        uniqueCancellers.cancelAll()
        interactions.forEach { it.cancelAll() }
    }
}
