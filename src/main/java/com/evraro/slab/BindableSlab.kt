/*
 * A slab that defers binding until it is shown. bind stores the data, and a launched coroutine
 * passes it to bindSuspend once the slab is shown; hiding the slab drops data that was not yet
 * bound.
 */
package com.evraro.slab

import android.view.View
import com.evraro.cookies.interfaces.Bindable
import com.evraro.visum.ui.Ui
import kotlinx.coroutines.launch

abstract class BindableSlab<V, U : Ui<V>, in B> : UiSlab<V, U>(), Bindable<B> where V : View {

    private var pendingData: Any? = null

    // Binds the pending data, if any, and clears it once binding has finished.
    @Suppress("UNCHECKED_CAST")
    private fun launchAndBind() {
        launch {
            pendingData?.also {
                bindSuspend(it as B)
                pendingData = null
            }
        }
    }

    abstract suspend fun bindSuspend(data: B)

    override fun onShow() {
        super.onShow()

        if (pendingData != null) {
            launchAndBind()
        }
    }

    override fun onHide() {
        super.onHide()
        // Data bound while hidden is held until the next onShow; hiding discards it.
        pendingData = null
    }

    override fun bind(data: B) {
        // Only the latest data is kept, so repeated binds before showing deliver just the last
        // one.
        pendingData = data
        if (isShown()) {
            launchAndBind()
        }
    }
}
