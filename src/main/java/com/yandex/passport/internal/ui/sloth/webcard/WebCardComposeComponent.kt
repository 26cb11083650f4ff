/*
 * Component contract for the web-card screen: its Builder takes the Activity and
 * WebCardInputParams before build(). The built component supplies the ViewModel factory, screen
 * sub-component builder, progress styling and white-label flag.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import android.app.Activity
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.ui.sloth.screen.SlothScreenComponent

internal interface WebCardComposeComponent {
    val viewModelFactory: WebCardComposeViewModel.Factory
    val slothScreenComponentBuilder: SlothScreenComponent.Builder
    val progressProperties: ProgressProperties
    val isWhiteLabel: Boolean

    interface Builder {
        fun setActivity(activity: Activity): Builder
        fun setInputParams(inputParams: WebCardInputParams): Builder
        fun build(): WebCardComposeComponent
    }
}
