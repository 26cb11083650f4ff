/*
 * Shows a loading indicator. ProgressScreen paints a background and centres
 * PassportProgressSpinner, which reads the dark-mode and white-label composition locals and a size
 * modifier from progressSize, then hands off to ProgressSpinner. ProgressSpinner waits on a
 * saveable flag (after visibilityDelay for the Default animation) before drawing anything. The
 * Default animation fades in a one-shot Lottie logo chosen by system locale and dark mode, fades
 * it out when it ends, and then shows a native CommonSpinner. White-label skips the logo, and the
 * Lottie variant loops its given resource.
 */
package com.yandex.passport.common.ui.progress

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Resources
import androidx.annotation.RawRes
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
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.evraro.size.displayMetrics
import com.yandex.passport.common.R
import com.yandex.passport.common.ui.compose.theme.darkModeLocal
import com.yandex.passport.common.ui.compose.theme.whiteLabelLocal
import com.yandex.passport.common.ui.view.CommonSpinner
import java.util.Locale
import kotlinx.coroutines.delay

private fun setReadyToShow(
    readyToShow: MutableState<Boolean>,
    value: Boolean
) {
    // Writing through the MutableState makes ProgressSpinner recompose, because it reads the same
    // state via isReadyToShow.
    readyToShow.value = value
}

private fun isReadyToShow(readyToShow: MutableState<Boolean>): Boolean = readyToShow.value

private fun isCurrentLocaleRussian(): Boolean {
    // Reads the system-wide configuration rather than the app's or Activity's, so an in-app locale
    // override does not change the result.
    val locales = Resources.getSystem().configuration.locales
    // An empty locale list yields null, which never equals "ru", so the result is false; only the
    // first (preferred) locale is checked.
    return (if (locales.isEmpty) null else locales[0].language) == Locale("ru").language
}

fun isRussianLanguage(): Boolean = isCurrentLocaleRussian()

/**
 * Custom sizes are pixels turned into dp by dividing by density and truncating, e.g. 100 px at
 * density 1.5 gives 66.67 and then 66.dp.
 */
@Composable
private fun progressSize(
    modifier: Modifier,
    properties: ProgressProperties
) = when (val size = properties.size) {
    is ProgressSize.Custom -> modifier
        .size(
            width = (size.widthPx / displayMetrics.density).toInt().dp,
            height = (size.heightPx / displayMetrics.density).toInt().dp
        )

    ProgressSize.Default -> modifier.then(
        if (properties.animation is ProgressAnimation.Default) {
            // The Default logo animation is 50dp high and may widen up to 70dp; every other
            // animation gets a 50dp square.
            Modifier
                .height(50.dp)
                .widthIn(min = 50.dp, max = 70.dp)
        } else {
            Modifier.size(50.dp, 50.dp)
        }
    )

    ProgressSize.FullSize -> modifier.then(Modifier.fillMaxSize())

    // WrapContent returns the caller's modifier unchanged, so the view sizes itself.
    ProgressSize.WrapContent -> modifier
}

@Composable
private fun ColoredSpinner(
    isDark: Boolean,
    modifier: Modifier = Modifier,
) {
    // Read here because the AndroidView factory is not composable; the factory runs only when the
    // view is created, so the colour is fixed at that point.
    val default = MaterialTheme.colorScheme.primary
    AndroidView(
        factory = { context ->
            CommonSpinner(context).apply {
                color = if (isDark) Color.White.toArgb() else default.toArgb()
                startAnimation()
            }
        },
        modifier = modifier
    )
}

@Composable
private fun LottieSpinner(
    @RawRes animationResId: Int,
    modifier: Modifier = Modifier,
    onAnimationEndListener: () -> Unit = {},
    repeatCount: Int = -1
) {
    // remember without keys keeps the first listener, and with it the onAnimationEndListener
    // passed on the first composition.
    val animatorListener = remember {
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEndListener.invoke()
            }
        }
    }
    AndroidView(
        factory = { context ->
            LottieAnimationView(context).apply {
                // In Lottie, -1 repeats indefinitely, so onAnimationEnd only fires for a finite
                // count such as the 0 (play once) used by the logo.
                this.repeatCount = repeatCount
                setAnimation(animationResId)
                playAnimation()
                addAnimatorListener(animatorListener)
            }
        },
        modifier = modifier
    )
}

@Composable
fun PassportProgressSpinner(
    progressProperties: ProgressProperties,
    modifier: Modifier = Modifier,
) {
    // Both flags come from composition locals, so this must run inside the theme that provides
    // them.
    val isDark = darkModeLocal.current.isDark
    val isWhiteLabel = whiteLabelLocal.current.isWhiteLabel
    ProgressSpinner(
        progressProperties.animation,
        isWhiteLabel,
        isDark,
        progressSize(modifier, progressProperties)
    )
}

@Composable
fun ProgressScreen(
    modifier: Modifier = Modifier,
    properties: ProgressProperties = ProgressProperties(
        animation = ProgressAnimation.Default(),
        size = ProgressSize.Default,
        background = ProgressBackground.Default,
        true,
    ),
    showBackground: Boolean = true,
) {
    // Without showBackground the box is transparent; otherwise a Custom background draws its
    // drawable stretched by FillBounds, and any other value uses the theme background colour.
    val background = if (showBackground) {
        when (val backgroundProperties = properties.background) {
            is ProgressBackground.Custom -> painterResource(backgroundProperties.backgroundResId)
            else -> ColorPainter(
                color = MaterialTheme.colorScheme.background
            )
        }
    } else {
        ColorPainter(
            color = Color.Transparent
        )
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .paint(
                painter = background,
                contentScale = ContentScale.FillBounds,
            ),
        contentAlignment = Alignment.Center
    ) {
        // A fresh Modifier is passed, so the caller's modifier affects only the Box, and the
        // spinner's size comes from progressSize alone.
        PassportProgressSpinner(
            progressProperties = properties,
            modifier = Modifier
        )
    }
}

@Composable
private fun ProgressSpinner(
    animation: ProgressAnimation,
    isWhiteLabel: Boolean,
    isDark: Boolean,
    modifier: Modifier = Modifier
) {
    // rememberSaveable keeps the flag true across recreation, so a restored screen shows the
    // indicator at once even though the effect below runs again.
    val readyToSpinner = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // Only the Default animation carries a delay; the Lottie variant still skips the first
        // frame, because the effect runs after composition.
        delay(if (animation is ProgressAnimation.Default) animation.visibilityDelay else 0L)
        setReadyToShow(readyToSpinner, true)
    }
    if (isReadyToShow(readyToSpinner)) {
        when (animation) {
            is ProgressAnimation.Default -> {
                // Starts hidden; this state is not saved, so a restored screen replays the logo.
                val isVisible = remember { MutableTransitionState(false) }
                // For white-label the target never becomes true, so the state stays idle and
                // hidden and the plain spinner shows immediately.
                if (!isWhiteLabel) {
                    // The target is flipped after the first composition so AnimatedVisibility runs
                    // the 1000 ms fade-in instead of appearing instantly.
                    LaunchedEffect(Unit) { isVisible.targetState = true }
                    AnimatedVisibility(
                        visibleState = isVisible,
                        enter = fadeIn(
                            animationSpec = tween(
                                durationMillis = 1000, easing = LinearEasing
                            )
                        ),
                        exit = fadeOut(
                            animationSpec = tween(
                                durationMillis = 500, easing = LinearEasing
                            )
                        )
                    ) {
                        // One of four raw resources, picked by system language (Russian or not)
                        // and dark mode.
                        val lottieAnimationResource =
                            if (isRussianLanguage()) {
                                if (isDark) {
                                    R.raw.logo_yandex_animation_ru_dark
                                } else {
                                    R.raw.logo_yandex_animation_ru_light
                                }
                            } else {
                                if (isDark)
                                    R.raw.logo_yandex_animation_en_dark
                                else
                                    R.raw.logo_yandex_animation_en_light
                            }
                        // Plays once (repeatCount 0); its end sets the target to false, which
                        // starts the 500 ms fade-out.
                        LottieSpinner(
                            lottieAnimationResource,
                            modifier,
                            { isVisible.targetState = false },
                            0
                        )
                    }
                }
                // Plain spinner once the logo animation is hidden (or was never shown)
                if (isVisible.isIdle && isVisible.currentState.not()) {
                    // The isIdle check keeps the spinner hidden during both the fade-in and the
                    // fade-out, so it and the logo never show together.
                    ColoredSpinner(isDark, modifier)
                }
            }

            is ProgressAnimation.Lottie -> LottieSpinner(
                animation.lottieAnimationResId,
                modifier
            )
        }
    }
}
