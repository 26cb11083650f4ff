/*
 * Compose and Activity helpers. One collects one-shot effects only while the lifecycle is at least
 * STARTED. Another copies padding with chosen sides replaced, and another reads Intent extras into
 * a Result. The last two map AppTheme to a dark-mode flag and to a system bar style with
 * transparent scrims.
 */
package com.yandex.passport.common.ui.compose

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.yandex.passport.common.ui.AppTheme
import kotlinx.coroutines.flow.Flow

@Composable
fun CollectEffects(effects: Flow<Any>, onEffect: suspend (Any) -> Unit) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keeps the newest callback without restarting LaunchedEffect, so recomposing with a new
    // lambda does not resubscribe to the flow.
    val latestOnEffect by rememberUpdatedState(onEffect)

    // Keyed on the flow and the lifecycle: a change to either cancels the running collection and
    // starts a new one.
    LaunchedEffect(effects, lifecycle) {
        // Collection is cancelled when the lifecycle drops below STARTED and begins again each
        // time it returns to STARTED.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The current callback is read again for every emitted effect
            effects.collect { latestOnEffect(it) }
        }
    }
}

/**
 * Start and end defaults follow the current layout direction, so in right-to-left layouts start is
 * the right edge; only the sides passed in change.
 */
@Composable
fun PaddingValues.copy(
    start: Dp = calculateStartPadding(LocalLayoutDirection.current),
    top: Dp = calculateTopPadding(),
    end: Dp = calculateEndPadding(LocalLayoutDirection.current),
    bottom: Dp = calculateBottomPadding(),
) = PaddingValues(
    start = start,
    top = top,
    end = end,
    bottom = bottom,
)

/**
 * Both missing extras and exceptions from block are caught by runCatching and returned as a failed
 * Result rather than thrown.
 */
fun <T> Activity.extractParams(paramsName: String, block: (Bundle) -> T) = runCatching {
    block(this.intent.extras ?: throw IllegalArgumentException("$paramsName is missing in Intent"))
}

@Composable
fun isPassportInDarkMode(theme: AppTheme) = when (theme) {
    AppTheme.LIGHT -> false
    AppTheme.DARK -> true
    else -> isSystemInDarkTheme()
}

/**
 * LIGHT and DARK fix detectDarkMode to false and true, while FOLLOW_SYSTEM leaves
 * SystemBarStyle.auto to detect the mode itself.
 */
fun systemBarStyleFor(theme: AppTheme) = when (theme) {
    AppTheme.LIGHT -> SystemBarStyle.auto(
        lightScrim = Color.TRANSPARENT,
        darkScrim = Color.TRANSPARENT,
        detectDarkMode = { false }
    )
    AppTheme.DARK -> SystemBarStyle.auto(
        lightScrim = Color.TRANSPARENT,
        darkScrim = Color.TRANSPARENT,
        detectDarkMode = { true }
    )
    else -> SystemBarStyle.auto(
        lightScrim = Color.TRANSPARENT,
        darkScrim = Color.TRANSPARENT,
    )
}
