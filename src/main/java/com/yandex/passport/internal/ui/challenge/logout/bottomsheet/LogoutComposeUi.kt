/*
 * Draws the logout bottom sheet and turns taps into LogoutBottomsheetWish values passed to the
 * caller's onWish callback, with matching events sent to LogoutReporter.
 * LogoutBottomSheetParameters drives what is shown. The number of master members picks the title
 * and whether avatars appear, showDelete adds a delete-account button, and showLogoutOnDevice adds
 * a choice between this app and all apps. The chosen option is kept in saveable local state and is
 * read only when the exit button is tapped.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.yandex.passport.R
import com.yandex.passport.internal.report.reporters.LogoutReporter
import com.yandex.passport.internal.ui.common.component.PassportButton
import com.yandex.passport.internal.ui.common.component.PassportTextButton

@Composable
internal fun LogoutComposeUI(
    params: LogoutBottomSheetParameters,
    logoutReporter: LogoutReporter,
    onWish: (LogoutBottomsheetWish) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so the shown event is reported once when the sheet enters composition, not on
    // every recomposition; it fires again only if the sheet leaves composition and comes back.
    LaunchedEffect(key1 = Unit) {
        logoutReporter.reportLogoutShown(params.uid)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fewer than two members, that is zero or one, gives the single-account title; two or
        // more, for example three profiles, gives the profiles title.
        val title = if (params.masterMembers.size < 2) {
            stringResource(R.string.passport_logout_sheet_title)
        } else {
            stringResource(R.string.passport_logout_sheet_title_profiles)
        }
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 44.dp)
                .padding(horizontal = 24.dp)
                .padding(bottom = 8.dp)
                .semantics { heading() },
            text = title,
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge
        )

        // The delete button appears only when the parameters allow it, and its click goes through
        // onDeleteAccountClick.
        if (params.showDelete) {
            LogoutDeleteButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(R.string.passport_logout_delete_account),
                onClick = { onDeleteAccountClick(onWish, logoutReporter, params) },
            )
        }

        // Uses the same size test as the title. A single account gets a plain gap, 32 dp when the
        // radio options follow and 44 dp otherwise, while several accounts get the avatar row
        // instead.
        if(params.masterMembers.size < 2) {
            Spacer(modifier = Modifier
                .size(if (params.showLogoutOnDevice) 32.dp else 44.dp)
                .align(Alignment.CenterHorizontally))
        } else {
            AvatarBlock(
                params.masterMembers,
                modifier = Modifier.padding(vertical = 32.dp)
            )
        }

        // Starts at ThisApp. Keying on showLogoutOnDevice resets the choice to ThisApp whenever
        // that flag changes, and being saveable keeps the choice across activity recreation.
        var selectedOption by rememberSaveable(params.showLogoutOnDevice) {
            mutableStateOf(LogoutOption.ThisApp)
        }

        if (params.showLogoutOnDevice) {
            Column(
                modifier = Modifier
                    .padding(start = 12.dp, end = 24.dp, bottom = 24.dp)
                    .selectableGroup(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LogoutRadioRow(
                    selected = selectedOption == LogoutOption.ThisApp,
                    rowText = stringResource(R.string.passport_logout_current_app_option),
                    rowHint = stringResource(R.string.passport_logout_current_app_hint),
                    onSelect = {
                        selectedOption = LogoutOption.ThisApp
                    }
                )
                LogoutRadioRow(
                    selected = selectedOption == LogoutOption.AllAps,
                    rowText = stringResource(R.string.passport_logout_all_apps_option),
                    rowHint = stringResource(
                        if (params.showYandex) R.string.passport_logout_all_apps_hint
                        else R.string.passport_logout_all_apps_hint_whitelabel
                    ),
                    onSelect = {
                        selectedOption = LogoutOption.AllAps
                    }
                )
            }
        }

        PassportButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            text = stringResource(R.string.passport_logout_exit),
            onClick = {
                if (selectedOption == LogoutOption.AllAps && params.showLogoutOnDevice) {
                    onWish(LogoutBottomsheetWish.LOGOUT_ALL_APPS)
                    logoutReporter.reportLogoutContinueAllApps(params.uid, params.muid, params.masterMembers.map { it.uid })
                } else if (selectedOption == LogoutOption.ThisApp) {
                    onWish(LogoutBottomsheetWish.LOGOUT_THIS_APP)
                    logoutReporter.reportLogoutContinueThisApp(params.uid, params.muid, params.masterMembers.map { it.uid })
                }
            },
        )

        androidx.compose.foundation.layout.Spacer(modifier = Modifier.size(8.dp))

        // Cancel only sends CANCEL; unlike the other buttons, nothing is reported here.
        PassportTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            text = stringResource(R.string.passport_reg_cancel),
            onClick = {
                onWish(LogoutBottomsheetWish.CANCEL)
            },
        )

        // Leaves 24 dp of space below the cancel button at the bottom of the sheet.
        Spacer(modifier = Modifier
            .size(24.dp)
            .align(Alignment.CenterHorizontally))
    }
}

/**
 * Handles the delete button by sending DELETE_ACCOUNT first and then reporting the click for the
 * current uid, so an exception from onWish would skip the report.
 */
private fun onDeleteAccountClick(
    onWish: (LogoutBottomsheetWish) -> Unit,
    logoutReporter: LogoutReporter,
    params: LogoutBottomSheetParameters
) {
    onWish(LogoutBottomsheetWish.DELETE_ACCOUNT)
    logoutReporter.reportDeleteAccountClick(params.uid)
}
