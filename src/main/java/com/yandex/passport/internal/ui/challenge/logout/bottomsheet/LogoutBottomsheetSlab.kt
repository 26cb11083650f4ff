/*
 * Binds the logout bottom sheet data to its views. Labels are chosen from the data's flags, and
 * each button is wired to one of the data's callbacks.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import android.widget.LinearLayout
import com.evraro.slab.BindableSlab
import com.evraro.visum.onClick
import com.evraro.visum.setTextResource
import com.yandex.passport.R

internal class LogoutBottomsheetSlab(
    override val ui: LogoutBottomsheetUi,
) : BindableSlab<LinearLayout, LogoutBottomsheetUi, LogoutBottomSheetData>() {

    override suspend fun performBind(data: LogoutBottomSheetData) {
        ui.apply {
            allAppsLabel.setTextResource(if (data.logoutFromYandexApps) R.string.passport_logout_yandex_apps else R.string.passport_logout_device)
            // The this-app row doubles as the plain logout row when per-app logout is unavailable.
            // Its label and its click action both follow isThisAppLogoutAvailable.
            thisAppLabel.setTextResource(if (!data.isThisAppLogoutAvailable) R.string.passport_logout else R.string.passport_logout_this_app)

            thisAppButton.onClick {
                if (data.isThisAppLogoutAvailable) {
                    data.onLogoutThisApp.invoke()
                } else {
                    data.onLogout.invoke()
                }
            }

            // The all-apps row is wired and shown only when per-app logout exists. Otherwise the
            // this-app button already calls onLogout.
            if (data.isThisAppLogoutAvailable) {
                allAppsButton.onClick {
                    data.onLogout.invoke()
                }
                showAllAppsItems()
            }
            // The delete account items stay hidden unless the data allows deletion.
            if (data.isDeleteAccountAvailable) {
                deleteAccountButton.onClick {
                    data.onDeleteAccount.invoke()
                }
                showDeleteAccountItems()
            }
            cancelButton.onClick {
                data.onCancel.invoke()
            }
        }
    }
}
