/*
 * Runs a challenge screen and turns its outcome into the activity result. onCreate builds the
 * component from the intent extras, and the lazy UI is taken from that component. runLogic then
 * renders each view-model state as a slab in the UI slot until a Result state arrives.
 */
package com.yandex.passport.internal.ui.challenge

import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import com.evraro.slab.Slab
import com.evraro.slab.toSlab
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.ResultAwareActivity
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach

internal abstract class ChallengeActivity<R, Component : ChallengeActivityComponent, T : ChallengeData> : ResultAwareActivity<T, R>() {
    abstract fun Bundle.createInput(): T
    abstract fun PassportProcessGlobalComponent.createComponent(extras: Bundle): Component
    protected abstract fun createViewModel(): ChallengeViewModel

    abstract suspend fun Boolean.onResult(input: T): R

    protected lateinit var component: Component

    private val ui: ChallengeUi by lazy { createUi(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Colour 0 is fully transparent, so both system bars get transparent scrims in light and
        // dark mode.
        enableEdgeToEdge(SystemBarStyle.auto(0, 0), SystemBarStyle.auto(0, 0))
        val passportComponent = DaggerWrapper.getPassportProcessGlobalComponent()
        // Throws IllegalStateException when the intent has no extras. The component is set before
        // super.onCreate because the lazy ui reads component, and reading the lateinit field
        // before it is set would throw.
        component = passportComponent.createComponent(intent?.extras ?: error("no extras data"))
        super.onCreate(savedInstanceState)
    }

    override fun getUi() = ui

    override fun Bundle.extractInput(): T = createInput()

    /**
     * first() stops collecting at the first Result state. That state's boolean then becomes the
     * receiver of onResult, which maps it to R.
     */
    override suspend fun runLogic(data: T): R {
        // Render every state until the challenge reports its result
        val success = createViewModel()
            .observeChallenge(data)
            .onEach(::consumeViewState)
            .filterIsInstance<ChallengeViewModel.State.Result>()
            .first()
            .result
        return success.onResult(data)
    }

    protected open fun consumeViewState(state: ChallengeViewModel.State) {
        when (state) {
            is ChallengeViewModel.State.Loading -> {
                toSlab(component.loader).showSlab()
            }
            is ChallengeViewModel.State.Web -> {
                val webSlab = component.webSlab
                webSlab.bind(state.data)
                webSlab.showSlab()
            }
            is ChallengeViewModel.State.Result -> {}
        }
    }

    protected fun Slab.showSlab() {
        getUi().slot.insert(this)
    }

    private fun createUi(activity: ChallengeActivity<*, *, *>): ChallengeUi {
        return activity.component.ui
    }

    companion object
}
