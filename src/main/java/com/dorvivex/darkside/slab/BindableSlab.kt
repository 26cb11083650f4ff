/*
 * Slab that keeps the most recently bound data and delivers it to bindData in a launched coroutine
 * once attached. Data bound while detached waits for attach, and detaching discards it.
 */
package com.dorvivex.darkside.slab

import android.view.View
import com.dorvivex.darkside.cookies.interfaces.Bindable
import com.dorvivex.darkside.dsl.views.Ui
import kotlinx.coroutines.launch

abstract class BindableSlab<V : View, U : Ui<V>, B> : UiSlab<V, U>(), Bindable<B> {

    private var boundData: B? = null

    private fun launchAndBind() {
        launch {
            boundData?.let {
                bindData(it)
                // Cleared after delivery so that a later attach does not bind the same data again.
                boundData = null
            }
        }
    }

    override fun onAttach() {
        super.onAttach()
        if (boundData != null) {
            launchAndBind()
        }
    }

    override fun onDetach() {
        super.onDetach()
        boundData = null
    }

    override fun bind(data: B) {
        boundData = data
        if (isAttached) {
            launchAndBind()
        }
    }

    abstract suspend fun bindData(boundData: B)
}
