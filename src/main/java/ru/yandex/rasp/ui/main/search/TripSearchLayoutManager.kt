/*
 * Extends a vertical, non-reversed LinearLayoutManager with an optional callback fired at the end
 * of each completed layout pass, and enables predictive item animations.
 */
package ru.yandex.rasp.ui.main.search

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical layout manager that notifies a listener each time a layout pass completes.
 */
class TripSearchLayoutManager(context: Context) : LinearLayoutManager(
    context,
    RecyclerView.VERTICAL,
    false
) {

    private var onLayoutCompleteListener: OnLayoutCompleteListener? = null

    /**
     * Passing null removes the listener, so no callback fires on later passes.
     */
    fun setOnLayoutCompleteListener(listener: OnLayoutCompleteListener?) {
        onLayoutCompleteListener = listener
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        // super runs first so the listener sees the layout already finished.
        super.onLayoutCompleted(state)
        onLayoutCompleteListener?.onLayoutComplete()
    }

    /**
     * Returning true lets RecyclerView run a pre-layout pass, so add and remove animations can
     * show items moving in from off-screen.
     */
    override fun supportsPredictiveItemAnimations(): Boolean = true

    interface OnLayoutCompleteListener {
        fun onLayoutComplete()
    }
}
