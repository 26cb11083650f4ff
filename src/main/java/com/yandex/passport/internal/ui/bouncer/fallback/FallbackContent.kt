/*
 * Launches the fallback activity through FallbackContract and turns its result into a bouncer
 * wish. The launcher is registered first, so the callback exists before the delayed effect reports
 * the launch and starts the activity with the Fallback state. The result is logged and reported,
 * then a cancel posts Back or Cancel, and any other code posts OnFallbackResult.
 */
package com.yandex.passport.internal.ui.bouncer.fallback

import android.app.Activity.RESULT_CANCELED
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.time.CommonTime
import com.yandex.passport.internal.ui.bouncer.RendererComponent
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import kotlinx.coroutines.delay

@Composable
internal fun FallbackContent(component: RendererComponent, data: BouncerUiState.Fallback) {
    val wishSource = component.wishSource
    val reporter = component.reporter

    val fallbackContract = FallbackContract()
    val launcher = rememberLauncherForActivityResult(fallbackContract) { activityResult ->
        KLog.d { "activityResult: $activityResult" }
        reporter.reportFallbackResult(
            resultCode = activityResult.resultCode,
        )
        when (activityResult.resultCode) {
            RESULT_CANCELED -> {
                // With isAccountChangeAllowed true a cancel posts Back, and with false it posts
                // Cancel.
                wishSource.postWish(if (data.isAccountChangeAllowed) BouncerWish.Back else BouncerWish.Cancel)
            }

            else -> {
                // Every other result code is forwarded unchanged, together with the returned
                // intent.
                wishSource.postWish(BouncerWish.OnFallbackResult(resultCode = activityResult.resultCode, data = activityResult.data))
            }
        }
    }

    // Keyed on Unit, the effect runs once while this content stays composed, and recomposition
    // with new data does not relaunch it.
    LaunchedEffect(Unit) {
        delay(CommonTime(0, 0, 0, 120).millis)
        reporter.reportFallbackLaunch(data)
        launcher.launch(data)
    }
}
