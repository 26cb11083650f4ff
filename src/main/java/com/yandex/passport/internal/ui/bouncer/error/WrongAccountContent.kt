/*
 * Shows a full-screen error saying login with this account is not available, with one button
 * labelled to choose another account. Clicking the button posts BouncerWish.Restart to the
 * renderer component's wish source.
 */
package com.yandex.passport.internal.ui.bouncer.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.RendererComponent
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import com.yandex.passport.internal.ui.common.screen.ErrorMessage

@Composable
internal fun WrongAccountContent(component: RendererComponent) {
    val wishSource = component.wishSource

    // The column centers its child vertically, while the child's own align modifier centers it
    // horizontally and takes precedence over the column's Start alignment.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The button is always shown, so this screen always offers the restart.
        ErrorMessage(
            shouldShowButton = true,
            onButtonClick = { wishSource.postWish(BouncerWish.Restart) },
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            text = stringResource(id = R.string.passport_error_login_not_available),
            buttonText = stringResource(id = R.string.passport_am_choose_another_account)
        )
    }
}
