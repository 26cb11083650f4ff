/*
 * Draws the back-arrow icon for the master account chooser, tinted with the theme's primary color
 * and labelled with a localized back-button description for accessibility services.
 */
package com.yandex.passport.internal.ui.bouncer.chooser

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.yandex.passport.R

@Composable
internal fun BouncerMasterChooserBackIcon() {
    Icon(
        painter = painterResource(id = R.drawable.passport_ic_arrow_back),
        contentDescription = stringResource(id = R.string.passport_common_back_button_content_description),
        tint = MaterialTheme.colorScheme.primary,
    )
}
