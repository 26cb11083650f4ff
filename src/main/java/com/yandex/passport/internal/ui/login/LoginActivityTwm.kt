/*
 * Holds the login model for the lifetime of this ViewModel. Construction builds a login model
 * component from DaggerWrapper's component, passing it a Module that wraps this instance, and then
 * attaches the model to this object. bind later connects a wish source and a state renderer to
 * that model. Coroutines launched on this object run in viewModelScope.
 */
package com.yandex.passport.internal.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvivex.darkside.mvi.Renderer
import com.dorvivex.darkside.mvi.Source
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.ui.login.model.LoginState
import com.yandex.passport.internal.ui.login.model.LoginWish
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch

internal class LoginActivityTwm : ViewModel(), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /**
     * Must stay above init: Kotlin runs initializers in declaration order, and init reads this
     * field.
     */
    private val modelComponent = DaggerWrapper.getComponent().createLoginModelComponent(Module(this))

    init {
        modelComponent.model.attach(this)
    }

    // Both jobs run in the caller's context; this function does not wait for them.
    suspend fun bind(source: Source<LoginWish>, renderer: Renderer<LoginState>) {
        val scope = CoroutineScope(currentCoroutineContext())
        val model = modelComponent.model
        scope.launch { model.bindSource(source) }
        scope.launch { model.bindRenderer(renderer) }
    }

    class Module(private val twm: LoginActivityTwm)
}
