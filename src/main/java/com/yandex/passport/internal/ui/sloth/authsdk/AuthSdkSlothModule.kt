/*
 * Holds the hosting activity and the SlothParams read once from the extras Bundle when the module
 * is constructed.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.sloth.data.SlothParams

@StabilityInferred(parameters = 0)
internal class AuthSdkSlothModule(
    authSdkSlothActivity: AuthSdkSlothActivity,
    extras: Bundle,
) {
    val activity: Activity = authSdkSlothActivity
    val params: SlothParams = SlothParams.fromBundle(extras)
}
