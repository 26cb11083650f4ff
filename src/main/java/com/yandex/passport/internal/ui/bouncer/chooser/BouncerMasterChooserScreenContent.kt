/*
 * Draws the account-chooser screen as a full-screen column: an app bar with a back button and a
 * logo, a 32dp gap, then the list of accounts. A tap on a list item is wrapped in
 * Wish.OnItemSelected and passed to onWish, while the back button calls onExit directly. The logo
 * is chosen in order: a text label for white-label builds, then the drawable given by custom
 * branding, otherwise one of two Yandex drawables picked by the UI language.
 */
package com.yandex.passport.internal.ui.bouncer.chooser

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.yandex.passport.R
import com.yandex.passport.api.AccountListBranding
import com.yandex.passport.common.ui.lang.UiLanguage
import com.yandex.passport.internal.ui.bouncer.chooser.BouncerMasterChooserViewModel.MasterChooserItem
import com.yandex.passport.internal.ui.bouncer.chooser.BouncerMasterChooserViewModel.Wish

import java.util.Locale

@Composable
internal fun BouncerMasterChooserScreenContent(
    component: BouncerMasterChooserComponent,
    masterChooserItems: List<MasterChooserItem>,
    onExit: () -> Unit,
    onWish: (Wish) -> Unit,
) {
    // stringResource is composable and cannot be called inside the semantics lambda, so the title
    // is read here and then set as the pane title for accessibility services.
    val title = stringResource(R.string.passport_choose_master_title)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .systemBarsPadding()
            .semantics { paneTitle = title },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppBar(
            onExit = onExit,
            isWhiteLabel = component.isWhiteLabel,
            branding = component.branding,
            locale = component.uiLanguageProvider.getUiLanguage()
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The list is capped at 400dp and centred, so on wide screens it stays narrow while the
        // app bar spans the full width.
        BouncerMasterChooserScreenChooser(
            masterChooserItems = masterChooserItems,
            onItemSelected = { item -> onWish(Wish.OnItemSelected(item)) },
            modifier = Modifier
                .widthIn(max = 400.dp)
                .align(Alignment.CenterHorizontally)
        )
    }
}

@Composable
private fun AppBar(
    onExit: () -> Unit,
    isWhiteLabel: Boolean,
    branding: AccountListBranding,
    locale: Locale,
    modifier: Modifier = Modifier
) {
    // Box stacks its children, so the logo is centred on the full bar width whatever size the back
    // button is.
    Box(modifier.fillMaxWidth()) {
        IconButton(
            onClick = onExit,
            modifier = Modifier.align(Alignment.CenterStart)
        ) {
            BouncerMasterChooserBackIcon()
        }
        Logo(
            isWhiteLabel = isWhiteLabel,
            branding = branding,
            locale = locale,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

@Composable
private fun Logo(
    isWhiteLabel: Boolean,
    branding: AccountListBranding,
    locale: Locale,
    modifier: Modifier = Modifier,
) {

    // White-label is checked before branding, so a Custom branding has no effect when isWhiteLabel
    // is true.
    if (isWhiteLabel) {
        Text(
            text = stringResource(R.string.passport_accounts),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.headlineLarge,
            modifier = modifier,
        )
    } else {
        // Custom branding supplies its own drawable id; Yandex branding picks a drawable from the
        // locale.
        val resId = when (branding) {
            is AccountListBranding.Custom -> branding.resource
            is AccountListBranding.Yandex -> getLogoResId(locale)
        }
        Image(
            painter = painterResource(resId),
            contentDescription = null,
            modifier = modifier,
        )
    }
}

private fun getLogoResId(uiLanguage: Locale): Int {
    return if (isCyrillicLanguage(uiLanguage)) {
        R.drawable.passport_logo_ya_id_ru
    } else {
        R.drawable.passport_logo_ya_id_en
    }
}

private fun isCyrillicLanguage(uiLanguage: Locale): Boolean {
    // Lowercasing with Locale.ROOT keeps the result independent of device-locale case rules.
    val language = UiLanguage.getLanguage2(uiLanguage)
        .lowercase(Locale.ROOT)
    // The code is compared against a fixed list, for example "UK" becomes "uk", which matches and
    // selects the ru logo, while "en" matches nothing and selects the en logo.
    return language == Locale("ru").language ||
            language == Locale("az").language ||
            language == Locale("uk").language ||
            language == Locale("kk").language ||
            language == Locale("ky").language ||
            language == Locale("be").language ||
            language == Locale("bg").language
}
