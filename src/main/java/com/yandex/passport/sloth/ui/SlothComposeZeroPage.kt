/*
 * Renders a full-screen zero page with a background, an optional progress indicator, an optional
 * error image, optional error text and at most one button, each driven by a field of
 * ZeroPageState. The button's label comes from buttonMode, while its click behaviour comes
 * separately from buttonAction and is dispatched by handleButtonAction to either closeWebView or
 * onUiEvent. Error text and the close label are turned into string resource ids through
 * SlothStringRepository.
 */
package com.yandex.passport.sloth.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.yandex.passport.common.ui.progress.ProgressBackground
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.common.ui.progress.ProgressScreen
import com.yandex.passport.sloth.ui.error.ButtonAction
import com.yandex.passport.sloth.ui.error.ButtonMode
import com.yandex.passport.sloth.ui.error.ZeroPageState
import com.yandex.passport.sloth.ui.string.SlothString
import com.yandex.passport.sloth.ui.string.SlothStringRepository

@Composable
internal fun SlothComposeZeroPage(
    state: ZeroPageState,
    stringRepository: SlothStringRepository,
    progressProperties: ProgressProperties,
    closeWebView: () -> Unit,
    onUiEvent: (SlothUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The label resource id decides whether the button exists at all: HIDDEN or a null mode gives
    // null, and no button is drawn below. CANCEL uses the platform cancel string, and CLOSE uses
    // the repository's id.
    val buttonTextRes = when (state.buttonMode) {
        ButtonMode.CANCEL -> android.R.string.cancel
        ButtonMode.CLOSE -> stringRepository.getResId(SlothString.CLOSE)
        ButtonMode.HIDDEN, null -> null
    }

    val background = progressProperties.background
    // Only a Custom background uses its drawable; any other kind falls back to the theme
    // background colour, and FillBounds stretches either one over the whole column.
    val backgroundPainter = if (background is ProgressBackground.Custom) {
        painterResource(id = background.backgroundResId)
    } else {
        ColorPainter(MaterialTheme.colorScheme.background)
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .paint(backgroundPainter, contentScale = ContentScale.FillBounds),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // These flags are independent, so progress, error image and text can all appear at once,
        // stacked and centred vertically.
        if (state.isShowProgress) {
            ProgressScreen(properties = progressProperties)
        }

        if (state.isShowErrorImage) {
            // The SrcIn tint keeps the drawable's shape but fills it with the theme's primary
            // colour; a null description marks the image as decorative.
            Image(
                painter = painterResource(id = R.drawable.passport_sloth_unexpected_error),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    MaterialTheme.colorScheme.primary,
                    BlendMode.SrcIn
                )
            )
        }

        state.errorText?.let {
            Text(
                text = stringResource(stringRepository.getResId(it)),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // Visibility depends only on buttonMode, so a shown button whose buttonAction is null does
        // nothing when clicked.
        buttonTextRes?.let {
            Button(
                onClick = { handleButtonAction(state, closeWebView, onUiEvent) },
                modifier = Modifier
                    .padding(top = 14.dp),
                content = {
                    Text(
                        text = stringResource(it),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            )
        }
    }
}

private fun handleButtonAction(
    state: ZeroPageState,
    closeWebView: () -> Unit,
    onUiEvent: (SlothUiEvent) -> Unit,
) {
    // Cancel closes the web view, SendUiEvent forwards its own event, and a null action is
    // ignored.
    when(val action = state.buttonAction) {
        is ButtonAction.Cancel -> closeWebView()
        is ButtonAction.SendUiEvent -> onUiEvent(action.event)
        null -> { /* nop */ }
    }
}
