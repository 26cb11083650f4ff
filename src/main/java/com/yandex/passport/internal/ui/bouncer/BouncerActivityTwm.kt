/*
 * Hosts the bouncer model in a ViewModel whose coroutine scope is viewModelScope. On construction
 * it builds the model's component from this ViewModel and its own time tracker, and then starts
 * the model. bind connects a wish source and a renderer to the model. startTracking and report
 * bracket a span of timing on the shared tracker.
 */
package com.yandex.passport.internal.ui.bouncer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.mvi.Renderer
import com.yandex.passport.common.mvi.Source
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.createLoginModelComponent
import com.yandex.passport.internal.report.TimeTracker
import com.yandex.passport.internal.ui.bouncer.model.BouncerModelComponent
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import dagger.Provides
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch

internal class BouncerActivityTwm : ViewModel(), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    val timeTracker = TimeTracker()
    /**
     * Must stay declared after timeTracker. Property initializers run in order, and the Module
     * built here reads timeTracker, which would otherwise still be null.
     */
    private val modelComponent: BouncerModelComponent =
        DaggerWrapper.getComponent().createLoginModelComponent(
            Module(this, timeTracker),
        )

    init {
        modelComponent.model.start(this)
    }

    // Launches both bindings in the caller's context and returns without waiting for them.
    suspend fun bind(source: Source<BouncerWish>, renderer: Renderer<BouncerState>) {
        with(CoroutineScope(currentCoroutineContext())) {
            modelComponent.model.apply {
                launch { bindSource(source) }
                launch { bindRenderer(renderer) }
            }
        }
    }

    /**
     * Hands the tracker to reporter only when it has recorded events, but resets it in either
     * case, so the same events are never reported twice.
     */
    fun report(reporter: (TimeTracker) -> Unit) {
        if (timeTracker.hasEvents()) {
            reporter(timeTracker)
        }
        timeTracker.reset()
    }

    fun startTracking() {
        timeTracker.restart()
    }

    @dagger.Module
    class Module(private val twm: BouncerActivityTwm, private val timeTracker: TimeTracker) {

        @Provides
        fun getTimeTracker() = timeTracker
    }
}
