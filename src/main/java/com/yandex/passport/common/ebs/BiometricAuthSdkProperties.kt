package com.yandex.passport.common.ebs

import android.os.Parcelable
import com.yandex.passport.common.core.JwtToken
import kotlinx.parcelize.Parcelize

/**
 * What the biometric SDK's age check is started with: the token of the session it checks.
 */
@Parcelize
data class BiometricAuthSdkProperties(val jwt: JwtToken) : Parcelable
