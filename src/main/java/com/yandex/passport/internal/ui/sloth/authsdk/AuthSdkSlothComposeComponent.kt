/*
 * Declares what the Compose auth SDK graph exposes: params, the nested screen component builder,
 * the view model factory and the white-label flag. Its builder takes params, progress properties
 * and the host activity before build is called.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import android.app.Activity
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.ui.sloth.screen.SlothScreenComponent
import com.yandex.passport.sloth.data.SlothParams
import dagger.BindsInstance

internal interface AuthSdkSlothComposeComponent {
    val slothParams: SlothParams
    val slothScreenComponentBuilder: SlothScreenComponent.Builder
    val viewModelFactory: AuthSdkSlothComposeViewModel.Factory
    val isWhiteLabel: Boolean

    interface Builder {
        fun build(): AuthSdkSlothComposeComponent

        fun setSlothParams(slothParams: SlothParams): Builder
        fun setProgressProperties(progressProperties: ProgressProperties): Builder
        @BindsInstance
        fun setActivity(activity: Activity): Builder
    }
}
