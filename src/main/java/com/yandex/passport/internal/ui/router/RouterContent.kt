package com.yandex.passport.internal.ui.router

import androidx.compose.runtime.Composable
import com.yandex.passport.common.ui.progress.ProgressScreen

/**
 * LoginRouterActivity's Compose layout: the progress over the theme's background while the route
 * is chosen, and nothing once the routed screen has taken over.
 */
@Composable
internal fun RouterContent(isShowProgress: Boolean) {
    if (isShowProgress) {
        ProgressScreen()
    }
}
