/*
 * Binds a LogoutBottomSheetData to the views of the logout bottom sheet, reaching every view
 * through the injected ui. It reports the sheet as shown once the root is attached and sets all
 * texts. The header has two layouts: a sized spacer for fewer than two accounts, or a row of
 * avatars for two or more. The delete link and the options group are shown or hidden by their
 * flags. Each button is wired to a data callback, and the continue button's action depends on
 * whether the options are visible.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import android.view.View
import android.widget.LinearLayout
import com.evraro.size.getDisplayMetrics
import com.evraro.slab.BindableSlab
import com.evraro.visum.onClick
import com.evraro.visum.setTextResource
import com.yandex.passport.R

internal class LogoutNewBottomSheetSlab(
    private val ui: LogoutNewBottomSheetUi
) : BindableSlab<LinearLayout, LogoutNewBottomSheetUi, LogoutBottomSheetData>() {

    override fun getUi(): LogoutNewBottomSheetUi = ui

    override suspend fun performBind(data: LogoutBottomSheetData) {
        // Reports the sheet as shown once its root view is attached to a window.
        val root = ui.getRoot()
        // If the root is already attached, onShown runs at once. Otherwise the listener removes
        // itself before calling onShown, so later re-attaches do not report again.
        if (root.isAttachedToWindow) data.onShown.invoke() else root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                root.removeOnAttachStateChangeListener(this)
                data.onShown.invoke()
            }
            override fun onViewDetachedFromWindow(v: View) { }
        })

        ui.getTitleView().setTextResource(with(data.accounts) {
            // Fewer than two accounts, including none, selects the single-profile title.
            if (size < 2) R.string.passport_logout_sheet_title else R.string.passport_logout_sheet_title_profiles
        })

        if (data.isDeleteAccountVisible) {
            ui.getDeleteAccountText().setTextResource(R.string.passport_logout_delete_account)
            ui.getDeleteAccountContainer().onClick {
                data.onDeleteAccount.invoke()
            }
            ui.getDeleteAccountContainer().visibility = View.VISIBLE
        } else {
            ui.getDeleteAccountContainer().visibility = View.GONE
        }

        val accountList = data.accounts
        if (accountList.size < 2) {
            ui.getAvatarsContainer().visibility = View.GONE
            ui.getHeaderSpacer().visibility = View.VISIBLE
            // Heights are in dp and converted with the display density. For example, 32 dp at
            // density 2.0 gives a 64 px spacer.
            val defaultHeader = if (data.isOptionsVisible) 32 else 44
            val headerSpacer = ui.getHeaderSpacer()
            // If the spacer has no layout params yet, its height is left unchanged.
            headerSpacer.layoutParams?.let { layoutParams ->
                layoutParams.height = (defaultHeader * getDisplayMetrics().density).toInt()
                headerSpacer.layoutParams = layoutParams
            }
        } else {
            ui.getAvatarsContainer().visibility = View.VISIBLE
            // The description lists only accounts that have a display name, joined with ", ", so
            // accounts without a name are silently left out.
            ui.getAvatarsContainer().contentDescription = ui.getRoot().context.getString(
                R.string.passport_logout_profiles_item_description,
                accountList.mapNotNull { account -> account.displayName }.joinToString(", ")
            )
            ui.getHeaderSpacer().visibility = View.GONE
            // Exactly two accounts get 96 dp avatars, and three or more get the smaller 72 dp.
            val avatarSize = if (accountList.size > 2) 72 else 96
            with(accountList) {
                // Each account adds a new avatar through the ui, in list order.
                forEachIndexed { index, account ->
                    ui.addMemberAccount(
                        modelAccount = account,
                        avatarSize = (avatarSize * getDisplayMetrics().density).toInt(),
                        paddingStart = if (index == lastIndex) {
                            0
                        } else {
                            (12 * getDisplayMetrics().density).toInt()
                        }
                    )
                }
            }
        }

        ui.getOptionThisTitle().setTextResource(R.string.passport_logout_current_app_option)
        ui.getOptionThisHint().setTextResource(R.string.passport_logout_current_app_hint)
        ui.getOptionAllTitle().setTextResource(R.string.passport_logout_all_apps_option)
        // Non-whitelabel builds get the regular hint for all apps, and whitelabel builds get the
        // dedicated variant.
        ui.getOptionAllHint().setTextResource(if (data.isNotWhitelabel) {
            R.string.passport_logout_all_apps_hint
        } else {
            R.string.passport_logout_all_apps_hint_whitelabel
        })

        if (data.isOptionsVisible) {
            ui.getOptionsRadioGroup().visibility = View.VISIBLE
        } else {
            ui.getOptionsRadioGroup().visibility = View.GONE
        }

        ui.getContinueButton().apply {
            setTextResource(R.string.passport_logout_exit)
            if (data.isOptionsVisible) {
                onClick {
                    // The checked radio option picks the callback. A null result means nothing is
                    // checked, and the click then does nothing.
                    when (ui.getCheckedOption(ui.getOptionsRadioGroup())) {
                        LogoutNewBottomSheetUi.LogoutOption.THIS -> data.onLogoutCurrent.invoke()
                        LogoutNewBottomSheetUi.LogoutOption.ALL -> data.onLogoutAll.invoke()
                        null -> Unit
                    }
                }
            } else {
                // With the options hidden there is nothing to choose, so continue always logs out
                // of all apps.
                onClick {
                    data.onLogoutAll.invoke()
                }
            }
        }

        ui.getCancelButton().apply {
            setTextResource(R.string.passport_reg_cancel)
            onClick {
                // Cancel only forwards to the data callback and changes no view here.
                data.onCancel.invoke()
            }
        }
    }
}
