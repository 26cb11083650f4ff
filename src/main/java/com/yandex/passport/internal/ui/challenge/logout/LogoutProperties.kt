/*
 * Holds the logout flow's settings as internal types: account uid, theme, an optional source,
 * device-logout permission, progress display and request headers.
 */
package com.yandex.passport.internal.ui.challenge.logout

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.ui.AppTheme
import com.yandex.passport.common.ui.progress.ProgressProperties

internal data class LogoutProperties(
    val uid: Uid,
    val theme: AppTheme,
    val source: String?,
    val canLogoutOnDevice: Boolean,
    val progressProperties: ProgressProperties,
    val headers: Map<String, String>
)
