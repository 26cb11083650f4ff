/*
 * Bridges both interfaces: onViewReady forwards the View to whichever listener was set last.
 */
package com.yandex.payment.divkit.di

import android.view.View

class ViewReadySubject : ViewReadyObservable, ViewReadyObserver {
    /**
     * Starts as a no-op, so onViewReady calls made before a listener is set are dropped, not
     * queued.
     */
    private var listener: (View) -> Unit = ::ignoreView

    override fun setOnViewReadyListener(listener: (View) -> Unit) {
        this.listener = listener
    }

    override fun onViewReady(view: View) {
        listener.invoke(view)
    }

    // Default listener until one is set: does nothing.
    private fun ignoreView(view: View) {}
}
