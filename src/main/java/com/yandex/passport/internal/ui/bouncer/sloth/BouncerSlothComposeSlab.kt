/*
 * Slab that hosts the sloth screen in a ComposeView created for the given activity. Each bind
 * replaces the view's content. During composition a BouncerSlothComposeComponent is built from the
 * interactor in the bound data, and a session key is generated once and kept across
 * recompositions. Both are passed to SlothScreenContent.
 */
package com.yandex.passport.internal.ui.bouncer.sloth

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.ComposeView
import com.evraro.cookies.interfaces.Bindable
import com.evraro.slab.Slab
import com.yandex.passport.common.ui.compose.theme.PassportTheme
import com.yandex.passport.sloth.ui.SlothScreenContent
import com.yandex.passport.sloth.ui.SlothUiData
import java.util.UUID

internal class BouncerSlothComposeSlab(
    activity: Activity,
    private val isWhiteLabel: Boolean,
    private val bouncerSlothComposeComponentBuilder: BouncerSlothComposeComponent.Builder,
) : Slab<ComposeView>(), Bindable<SlothUiData> {

    private val composeView = ComposeView(activity)

    override fun getView(): ComposeView {
        return composeView
    }

    override fun bind(data: SlothUiData) {
        view.setContent {
            PassportTheme(isWhiteLabel = isWhiteLabel) {
                // Keyed on data and builder, so recomposition reuses the component and only a new,
                // unequal SlothUiData builds another one.
                val component = remember(data, bouncerSlothComposeComponentBuilder) {
                    bouncerSlothComposeComponentBuilder.slothUiInteractor(data.interactor).build()
                }
                SlothScreenContent(
                    deps = component,
                    sessionKey = rememberSaveable { createSessionKey() }.read()
                )
            }
        }
    }

    private fun createSessionKey(): MutableState<String> {
        // Yields a key of the form "BouncerSlothComposeSlab-" followed by a random UUID.
        val sessionKey = "${BouncerSlothComposeSlab::class.simpleName}-${UUID.randomUUID()}"
        return mutableStateOf(sessionKey)
    }

    private fun MutableState<String>.read(): String {
        return value
    }
}
