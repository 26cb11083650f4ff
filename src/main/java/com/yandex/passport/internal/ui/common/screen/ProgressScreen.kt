/*
 * Shows a progress indicator over a background picked from ProgressProperties, with the spinner
 * chosen by the animation type. ProgressScreen paints the background and centers
 * PassportProgressSpinner, which reads dark-mode and while-label flags from composition locals and
 * builds a size modifier before handing off to ProgressSpinner. ProgressSpinner shows nothing
 * until a saveable ready flag is set, after a delay for the Default animation. For Default, a
 * theme- and locale-specific Lottie logo fades in, plays once and fades out, then CommonSpinner
 * takes its place; with whileLabel set, CommonSpinner appears straight away.
 */
package com.yandex.passport.internal.ui.common.screen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Resources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.evraro.size.metrics
import com.yandex.passport.api.ProgressAnimation
import com.yandex.passport.api.ProgressBackground
import com.yandex.passport.api.ProgressSize
import com.yandex.passport.common.R
import com.yandex.passport.common.ui.compose.theme.LocalDarkMode
import com.yandex.passport.common.ui.compose.theme.LocalWhileLabel
import com.yandex.passport.common.ui.view.CommonSpinner
import com.yandex.passport.internal.properties.ProgressProperties
import java.util.Locale
import kotlinx.coroutines.delay

@Composable
fun ProgressScreen(
    modifier: Modifier = Modifier,
    properties: ProgressProperties = ProgressProperties(),
    showBackground: Boolean = true
) {
    // A Custom background draws its drawable stretched to the box by FillBounds, any other
    // background uses the theme background color, and with showBackground false the painter is
    // transparent so only the spinner is visible.
    val imagePainter: Painter = if (showBackground) {
        when (properties.background) {
            is ProgressBackground.Custom -> {
                painterResource((properties.background as ProgressBackground.Custom).drawableRes)
            }

            else -> {
                ColorPainter(MaterialTheme.colorScheme.background)
            }
        }
    } else {
        ColorPainter(Color.Transparent)
    }
    // The box takes all available space and centers the spinner whatever size progressSize gives
    // it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .paint(
                imagePainter,
                contentScale = ContentScale.FillBounds
            ),
        contentAlignment = Alignment.Center
    ) {
        PassportProgressSpinner(properties = properties)
    }
}

@Composable
fun PassportProgressSpinner(
    modifier: Modifier = Modifier,
    properties: ProgressProperties = ProgressProperties()
) {
    // Both flags are read during composition, so a change in either local recomposes the spinner
    // with the new values.
    val darkMode = LocalDarkMode.current.value
    val whileLabel = LocalWhileLabel.current.value
    ProgressSpinner(properties.animation, whileLabel, darkMode, progressSize(modifier, properties))
}

@Composable
private fun ProgressSpinner(
    animation: ProgressAnimation,
    whileLabel: Boolean,
    darkMode: Boolean,
    modifier: Modifier = Modifier
) {
    // rememberSaveable keeps the ready flag across recreation, so a restored screen shows content
    // at once instead of waiting for the delay again.
    val readyToShow = rememberSaveable { createReadyState() }

    LaunchedEffect(Unit) {
        // Only the Default animation waits delayMillis; for Lottie the delay is zero and the
        // content appears on the first frame after the effect runs.
        delay(if (animation is ProgressAnimation.Default) animation.delayMillis else 0L)
        setReadyToShow(readyToShow, true)
    }

    if (readyToShow.value()) {
        when (animation) {
            is ProgressAnimation.Default -> {
                // The state starts false so that setting the target to true in the effect below
                // triggers the fade-in rather than showing the logo at once.
                val state = remember { MutableTransitionState(false) }
                // With whileLabel set the state stays false and idle, so the check below goes
                // straight to CommonSpinner.
                if (!whileLabel) {
                    LaunchedEffect(Unit) {
                        state.targetState = true
                    }
                    // The logo fades in over 1000 ms and fades out over 500 ms, both linear.
                    AnimatedVisibility(
                        visibleState = state,
                        enter = fadeIn(
                            animationSpec = tween(
                                durationMillis = 1000,
                                easing = LinearEasing
                            )
                        ),
                        exit = fadeOut(
                            animationSpec = tween(
                                durationMillis = 500,
                                easing = LinearEasing
                            )
                        )
                    ) {
                        // The choice follows the system locale, not the app's own configuration.
                        val spinnerRes = if (isDeviceLocaleRussian()) {
                            if (darkMode) R.raw.logo_yandex_animation_ru_dark else R.raw.logo_yandex_animation_ru_light
                        } else {
                            if (darkMode) R.raw.logo_yandex_animation_en_dark else R.raw.logo_yandex_animation_en_light
                        }
                        // The logo is played once; when it ends the visibility state is switched off.
                        LottieSpinner(spinnerRes, modifier, { state.targetState = false }, 0)
                    }
                }
                // After the logo has faded out (or was never shown) fall back to the regular spinner.
                if (state.isIdle && !state.currentState) {
                    CommonSpinner(darkMode, modifier)
                }
            }

            is ProgressAnimation.Lottie -> {
                // Custom Lottie animations use the default repeat count of -1 and the no-op end
                // callback, so they keep playing and never hand over to another spinner.
                LottieSpinner(animation.animationRes, modifier)
            }
        }
    }
}

@Composable
private fun CommonSpinner(darkMode: Boolean, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context -> createCommonSpinner(darkMode, context) },
        modifier = modifier
    )
}

@Composable
private fun LottieSpinner(
    res: Int,
    modifier: Modifier = Modifier,
    onEnd: () -> Unit = ::noOp,
    repeatCount: Int = -1
) {
    // The listener is remembered once, so it keeps calling the onEnd passed on the first
    // composition.
    val listener = remember {
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }
        }
    }
    // The factory runs only when the view is created; with no update block, later changes to res
    // or repeatCount do not reach an existing view.
    AndroidView(
        factory = { context ->
            createLottieView(repeatCount, res, listener, context)
        },
        modifier = modifier
    )
}

private fun isDeviceLocaleRussian(): Boolean {
    val locales = Resources.getSystem().configuration.locales
    // An empty locale list gives null, which never equals the Russian code, so the English logo is
    // used.
    val language = if (locales.isEmpty) null else locales[0].language
    return language == Locale("ru").language
}

private fun createCommonSpinner(darkMode: Boolean, context: Context): CommonSpinner {
    return CommonSpinner(context).apply {
        // Dark mode uses white; otherwise the primary text color, so the spinner contrasts with
        // the background.
        setColorResource(
            if (darkMode) {
                com.yandex.passport.R.color.passport_white
            } else {
                com.yandex.passport.R.color.passport_roundabout_text_primary
            }
        )
        // The spinner starts animating as soon as it is built.
        start()
    }
}

private fun createLottieView(
    repeatCount: Int,
    res: Int,
    listener: AnimatorListenerAdapter,
    context: Context
): LottieAnimationView {
    return LottieAnimationView(context).apply {
        // The qualified receiver is needed because the parameter repeatCount shadows the view
        // property of the same name.
        this@apply.repeatCount = repeatCount
        setAnimation(res)
        playAnimation()
        addAnimatorListener(listener)
    }
}

private fun createReadyState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

private fun MutableState<Boolean>.value(): Boolean {
    return value
}

private fun setReadyToShow(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
private fun progressSize(
    modifier: Modifier,
    properties: ProgressProperties
): Modifier {
    // Custom sizes are in pixels and become dp by dividing by density and truncating: 150 px at
    // density 3.0 gives 50 dp, 100 px at 3.0 gives 33 dp.
    val sizeModifier = when (val size = properties.size) {
        is ProgressSize.Custom -> Modifier.size(
            width = (size.width / metrics().density).toInt()
                .dp,
            height = (size.height / metrics().density).toInt().dp
        )

        // The Default logo gets a fixed 50 dp height with width 50 to 70 dp, while other
        // animations get a 50 by 50 dp square.
        ProgressSize.Default -> if (properties.animation is ProgressAnimation.Default) {
            Modifier
                .height(50.dp)
                .widthIn(min = 50.dp, max = 70.dp)
        } else {
            Modifier.size(50.dp, 50.dp)
        }

        ProgressSize.FullSize -> Modifier.fillMaxSize()
        // WrapContent adds no constraint, leaving the view's own measured size.
        ProgressSize.WrapContent -> Modifier
    }
    // The caller's modifier comes first, so its constraints apply before the size modifier.
    return modifier.then(sizeModifier)
}

/**
 * Default end callback for looping Lottie spinners that have nothing to do on completion.
 */
private fun noOp() {}
