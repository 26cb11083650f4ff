/*
 * Declares the dependency graph for the Plus devices screen. The built component exposes the
 * view-model factory, the progress settings, a builder for the embedded sloth screen and the
 * white-label flag.
 */
package com.yandex.passport.internal.ui.sloth.plusdevices

import android.app.Activity
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.ui.sloth.screen.SlothScreenComponent

internal interface ManagingPlusDevicesComponent {
    val progressProperties: ProgressProperties
    val slothScreenComponentBuilder: SlothScreenComponent.Builder
    val isWhiteLabel: Boolean

    val viewModelFactory: ManagingPlusDevicesViewModel.Factory

    /**
     * The activity calls all three setters before build, chaining each call through the returned
     * builder.
     */
    interface Builder {
        fun setProperties(properties: ManagingPlusDevicesProperties): Builder
        fun setProgressProperties(properties: ProgressProperties): Builder
        fun setActivity(activity: Activity): Builder
        fun build(): ManagingPlusDevicesComponent
    }
}
