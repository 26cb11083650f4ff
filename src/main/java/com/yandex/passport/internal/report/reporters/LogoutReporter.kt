/*
 * Declares the reporting calls for the logout screen: its display, the two continue choices, and
 * the delete-account click.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid

interface LogoutReporter {

    fun reportLogoutShown(uid: Uid)

    fun reportLogoutContinueThisApp(uid: Uid, muid: Uid?, masterMembers: List<Uid>)

    fun reportLogoutContinueAllApps(uid: Uid, muid: Uid?, masterMembers: List<Uid>)

    fun reportDeleteAccountClick(uid: Uid)
}
