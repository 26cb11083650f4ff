/*
 * Hosts a Compose screen for inspecting experiments. The screen renders the view model's state
 * flow, forwards each user wish to the view model, and closes the activity on back.
 */
package com.yandex.passport.internal.flags.experiments

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.yandex.passport.common.ui.compose.theme.PassportTheme
import com.yandex.passport.internal.flags.presentation.ExperimentsInternalTestViewModel
import com.yandex.passport.internal.flags.presentation.ExperimentsScreen

/**
 * Activity to launch Internal test tool
 */
@Deprecated("")
internal class ExperimentsInternalTestActivity : ComponentActivity() {

    /**
     * The view model is created lazily through the supplied factory on first access and is kept
     * across configuration changes.
     */
    private val viewModel by viewModels<ExperimentsInternalTestViewModel> {
        ExperimentsInternalTestViewModel.factory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is turned on before super.onCreate so that both system bars start out
        // transparent and the content draws behind them.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        super.onCreate(savedInstanceState)
        setContent {
            PassportTheme {
                // Collecting the flow as Compose state makes every new screen state recompose
                // ExperimentsScreen.
                val state by viewModel.screenState().collectAsState()

                ExperimentsScreen(
                    state = state,
                    onWish = { viewModel.onWish(it) },
                    onBackPressed = { finish() },
                )
            }
        }
    }
}
