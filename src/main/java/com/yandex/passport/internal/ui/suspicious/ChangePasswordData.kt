/*
 * Holds what the change-password event carries: the target url, the return uri and the
 * environment.
 */
package com.yandex.passport.internal.ui.suspicious

import android.net.Uri
import com.yandex.passport.internal.Environment

internal data class ChangePasswordData(
    val url: String,
    val returnUrl: Uri,
    val environment: Environment,
)
