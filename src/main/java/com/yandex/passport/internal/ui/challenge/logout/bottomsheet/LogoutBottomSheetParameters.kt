/*
 * Holds what the logout sheet shows: the target uid, its optional master uid, which options are
 * visible, and the on-device member accounts.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.entities.MemberAccount

internal data class LogoutBottomSheetParameters(
    val uid: Uid,
    val muid: Uid?,
    val showYandex: Boolean,
    val showDelete: Boolean,
    val showLogoutOnDevice: Boolean,
    val masterMembers: List<MemberAccount>,
)
