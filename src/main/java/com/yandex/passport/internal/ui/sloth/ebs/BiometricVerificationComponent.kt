/*
 * Declares the component that hands biometric verification its biometric API, screen component
 * builder, progress properties, white-label flag and view-model factory. Its Builder takes the
 * activity and the properties before build() is called.
 */
package com.yandex.passport.internal.ui.sloth.ebs

import android.app.Activity
import com.yandex.passport.common.ebs.PassportBiometricApi
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.ui.sloth.screen.SlothScreenComponent

interface BiometricVerificationComponent {

    val biometricApi: PassportBiometricApi

    val slothScreenComponentBuilder: SlothScreenComponent.Builder

    val progressProperties: ProgressProperties

    val isWhiteLabel: Boolean

    val viewModelFactory: BiometricVerificationViewModel.Factory

    /**
     * Each setter returns the builder so the calls can be chained. build() comes last and returns
     * the finished component.
     */
    interface Builder {

        fun setActivity(activity: Activity): Builder

        fun setProperties(properties: BiometricVerificationProperties): Builder

        fun setProgressProperties(properties: ProgressProperties): Builder

        fun build(): BiometricVerificationComponent
    }
}
