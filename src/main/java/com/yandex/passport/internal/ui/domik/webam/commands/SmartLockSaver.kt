/*
 * Saves credentials to smart lock and reports back through a callback that receives true, false or
 * null.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import androidx.lifecycle.LifecycleOwner

internal interface SmartLockSaver {
    fun save(
        login: String,
        password: String,
        avatarUrl: String?,
        lifecycleOwner: LifecycleOwner,
        callback: (success: Boolean?) -> Unit
    )
}
