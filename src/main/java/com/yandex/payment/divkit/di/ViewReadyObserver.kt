/*
 * Receives notice that a View is ready, passing that View along.
 */
package com.yandex.payment.divkit.di

import android.view.View

interface ViewReadyObserver {
    fun onViewReady(view: View)
}
