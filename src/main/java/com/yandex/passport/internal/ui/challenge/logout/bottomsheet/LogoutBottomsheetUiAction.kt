/*
 * Lists the outcomes the logout sheet UI can report: delete, or log out with properties (logout
 * also carries a behaviour), a failure carrying its throwable, or closing without action.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import com.yandex.passport.internal.properties.PassportLogoutPropertiesImpl
import com.yandex.passport.internal.ui.challenge.logout.LogoutBehaviour

internal sealed interface LogoutBottomsheetUiAction {
    data class Delete(val properties: PassportLogoutPropertiesImpl) : LogoutBottomsheetUiAction
    data class Logout(val properties: PassportLogoutPropertiesImpl, val behaviour: LogoutBehaviour) :
        LogoutBottomsheetUiAction
    data class Exception(val throwable: Throwable) : LogoutBottomsheetUiAction
    object Close : LogoutBottomsheetUiAction
}
