/*
 * Renders a full-screen error view: a centered message with an optional cancel button, and below
 * it a rounded panel of error details whose copy button hands the combined text to a callback.
 * ErrorScreenContent reads an ErrorScreenState and passes its fields to ErrorMessage and
 * ErrorDetails. Two equally weighted spacers split the leftover height, which keeps the message in
 * the middle of the free space and pushes the details panel to the bottom. The only remembered
 * state is the copy lambda, and preview helpers build a sample state.
 */
package com.yandex.passport.internal.ui.common.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.yandex.passport.R

/**
 * Draws the details panel: a hint row with a copy button, then title, optional subtitle, the
 * throwable summary and details, with 4dp gaps between them. A null subtitle removes both its text
 * and its spacer, so no empty gap is left.
 */
@Composable
private fun ErrorDetails(
    subtitle: String?,
    details: String,
    title: String,
    throwable: Throwable,
    modifier: Modifier = Modifier,
    onCopy: (String) -> Unit
) {
    // Rebuilt on each recomposition; a throwable with no message yields the literal "Error(null)".
    val throwableText = "Error(${throwable.message})"
    // Modifier order matters here. The background comes before the padding, so the rounded fill
    // also covers the padded area. The widthIn comes after the padding, so the 360dp cap limits
    // the content and the panel itself can reach 392dp.
    Column(
        modifier = modifier
            .background(
                MaterialTheme.colorScheme.surfaceContainerLow,
                RoundedCornerShape(16.dp)
            )
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp,
                top = 8.dp
            )
            .widthIn(max = 360.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.passport_error_slab_hint_text),
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodySmall
            )
            // Copies all shown error lines as one text, separated by line breaks
            val copyText = remember(onCopy, title, subtitle, throwableText, details) {
                {
                    // The remember keys mean the lambda is rebuilt only when the callback or one
                    // of the texts changes. For example, title "T", no subtitle, throwable message
                    // "m" and details "D" give "T\nError(m)\nD".
                    buildString {
                        append(title)
                        append("\n")
                        // Skipping a null subtitle avoids an empty line in the copied text. This
                        // matches the display, which also hides the subtitle.
                        if (subtitle != null) {
                            append(subtitle)
                            append("\n")
                        }
                        append(throwableText)
                        append("\n")
                        append(details)
                    }.let {
                        onCopy(it)
                    }
                }
            }
            IconButton(
                onClick = copyText
            ) {
                Icon(
                    painter = painterResource(R.drawable.passport_ic_copy),
                    contentDescription = null
                )
            }
        }

        Text(
            title,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.size(4.dp))

        if (subtitle != null) {
            Text(
                subtitle,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(modifier = Modifier.size(4.dp))
        }

        // The three-line cap only trims what is shown; the copied text still carries the full
        // throwable message.
        Text(
            throwableText,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall,
            maxLines = 3,
        )
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            details,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Centered icon, message and optional cancel button. The message and button label default to
 * string resources, which are resolved at the call site during composition. onCancel can only fire
 * when showCancel is true, because the button is not composed otherwise.
 */
@Composable
fun ErrorMessage(
    showCancel: Boolean,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
    message: String = stringResource(R.string.passport_webview_unexpected_error_text),
    cancelText: String = stringResource(R.string.passport_webview_cancel_button_text)
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.passport_domik_webam_unexpected_error),
            contentDescription = null,
            modifier = Modifier.padding(bottom = 8.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Text(
            message,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )

        if (showCancel) {
            TextButton(
                onClick = { onCancel() }
            ) {
                Text(
                    cancelText,
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Stateless: the caller owns the state, the cancel handling and what happens to the copied text.
 */
@Composable
internal fun ErrorScreenContent(
    state: ErrorScreenState,
    onCancel: () -> Unit,
    onCopy: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .systemBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This spacer and the one after the message share the free height equally, which centers
        // ErrorMessage in the space above the details panel.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
        )
        ErrorMessage(
            showCancel = state.showCancel,
            onCancel = onCancel,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
        )
        ErrorDetails(
            subtitle = if (state.showSubtitle) state.subtitle else null,
            details = state.details,
            title = state.title,
            throwable = state.throwable,
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            onCopy = onCopy
        )
    }
}

/**
 * Wraps the private sample builder so preview code elsewhere can obtain a state without reaching
 * the builder itself.
 */
internal fun createPreviewErrorState(isShowPackageName: Boolean): ErrorScreenState {
    return createSampleErrorState(isShowPackageName)
}

/**
 * Passes its arguments positionally in the constructor's order, so reordering the ErrorScreenState
 * parameters would silently swap these values. isShowPackageName is forwarded as the last
 * argument.
 */
private fun createSampleErrorState(isShowPackageName: Boolean = true): ErrorScreenState {
    return ErrorScreenState(
        RuntimeException("Error deleting account."),
        "ru.yandex.auth.client",
        "9361\u0435189\u0441\u0435\u0441\u0435\u0431\u0441856931\u04353487383",
        "16:48 (GMT+03:00) 02.07.2025",
        true,
        isShowPackageName
    )
}
