/*
 * Groups an account Uid, an AppTheme, service and brand strings, and the
 * isForceShowManagingPlusDevices flag into one value-compared record.
 */
package com.yandex.passport.internal.ui.sloth.plusdevices

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.ui.AppTheme

internal data class ManagingPlusDevicesProperties(
    val uid: Uid,
    val theme: AppTheme,
    val service: String,
    val brand: String,
    val isForceShowManagingPlusDevices: Boolean
)
