/*
 * Shows a web card screen that switches between an error screen, a progress screen and a Sloth web
 * screen placed inside a card over a full-size background image. The view model's state picks the
 * branch. Its effects can resize the card or start a password change, and its result goes back to
 * the caller. The card's display properties live in remembered Compose state. They decide the
 * card's margins, height, corner clipping and alignment, and also the system bar appearance.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import android.app.Activity
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.view.Window
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yandex.passport.R
import com.yandex.passport.common.ui.compose.CollectEffects
import com.yandex.passport.common.ui.progress.ProgressScreen
import com.yandex.passport.internal.ui.ChangePasswordData
import com.yandex.passport.internal.ui.common.screen.PassportErrorScreen
import com.yandex.passport.internal.ui.sloth.screen.SlothScreen
import com.yandex.passport.internal.ui.sloth.webcard.WebCardComposeViewModel.Effect
import com.yandex.passport.internal.ui.sloth.webcard.WebCardComposeViewModel.Wish

@Composable
fun WebCardComposeScreen(
    component: WebCardComposeComponent,
    onExit: () -> Unit,
    onResult: (WebCardResult) -> Unit,
    onChangePassword: (ChangePasswordData) -> Unit
) {
    // The factory from the component builds the view model, so it survives recomposition and is
    // scoped to the nearest ViewModelStoreOwner.
    val viewModel: WebCardComposeViewModel = viewModel(factory = component.viewModelFactory)
    val state by viewModel.state.collectAsState()

    // Only the first composition's value matters, because remember keeps the initial state and
    // later updates come only from SetPopupSize effects.
    val defaultDisplayProperties = WebCardDisplayProperties(hMargins = 20, vMargins = 16, cornerRadius = 16, height = 278, mode = WebCardMode.Bottom)
    var displayProperties by remember { mutableStateOf(defaultDisplayProperties) }

    state.result?.let {
        // The effect is keyed on the result, so onResult runs once for each distinct result rather
        // than on every recomposition.
        LaunchedEffect(it) { onResult(it) }
    }

    viewModel.effects.CollectEffects {
        when (it) {
            is Effect.ChangePassword -> onChangePassword(it.data)
            is Effect.SetPopupSize -> displayProperties = it.properties
        }
    }

    // An error takes precedence over Sloth params, and the progress screen shows only when neither
    // is present.
    state.error?.let {
        PassportErrorScreen(error = it, isLandscape = true, onBackRequested = { onExit() })
    } ?: state.slothParams?.let {
        Box(Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(R.drawable.passport_background_main),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            CardContainer(displayProperties) {
                val window = (LocalContext.current as? Activity)?.window
                LaunchedEffect(displayProperties) {
                    // When the properties differ from a default-constructed instance, this forces
                    // a dark bar appearance with light icons. Otherwise it passes null so the
                    // system night mode decides. The effect reruns whenever the properties change.
                    window?.applySystemBarsAppearance(if (displayProperties != WebCardDisplayProperties()) true else null)
                }
                SlothScreen(
                    slothParams = it,
                    componentBuilder = component.slothScreenComponentBuilder,
                    onSlothResult = { v -> viewModel.dispatchWish(Wish.SlothResultWish(v)) },
                    onExternalRequest = { v -> viewModel.dispatchWish(Wish.SlothExternalRequestWish(v)) },
                    onSlothUiWish = { v -> viewModel.dispatchWish(Wish.SlothExternalUiWish(v)) }
                )
            }
        }
    } ?: ProgressScreen(
        progressProperties = component.progressProperties
    )
}

@Composable
private fun CardContainer(
    properties: WebCardDisplayProperties,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        Modifier
            .fillMaxSize()
            .padding(horizontal = properties.hMargins.dp, vertical = properties.vMargins.dp)
            .then(if (properties != WebCardDisplayProperties()) Modifier.systemBarsPadding() else Modifier)
    ) {
        // Any mode other than Top or Bottom centres the card.
        val alignment = when (properties.mode) {
            WebCardMode.Top -> Alignment.TopCenter
            WebCardMode.Bottom -> Alignment.BottomCenter
            else -> Alignment.Center
        }
        Box(
            Modifier
                .fillMaxWidth()
                .then(if (properties.height > 0) Modifier.height(properties.height.dp) else Modifier.fillMaxHeight())
                .then(if (properties.cornerRadius > 0) Modifier.clip(RoundedCornerShape(properties.cornerRadius.dp)) else Modifier)
                .align(alignment)
        ) {
            content()
        }
    }
}

// Without an explicit value the system night mode decides the bar appearance.
private fun Window.applySystemBarsAppearance(isDark: Boolean?) {
    // The night bit of uiMode is masked out, so a configuration in night mode yields darkToUse
    // true.
    val darkToUse = isDark ?: ((decorView.resources.configuration.uiMode and UI_MODE_NIGHT_MASK) == UI_MODE_NIGHT_YES)
    WindowInsetsControllerCompat(this, decorView).apply {
        // Dark means light-coloured icons, so both the status bar and the navigation bar flags are
        // set to the inverse.
        isAppearanceLightStatusBars = !darkToUse
        isAppearanceLightNavigationBars = !darkToUse
    }
}
