/*
 * Registers a callback that receives a View once it becomes ready.
 */
package com.yandex.payment.divkit.di

import android.view.View

interface ViewReadyObservable {
    fun setOnViewReadyListener(listener: (View) -> Unit)
}
