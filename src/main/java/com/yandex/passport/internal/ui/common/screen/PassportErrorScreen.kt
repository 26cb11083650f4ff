/*
 * Shows an error screen for a throwable by building an ErrorScreenState and passing it to
 * ErrorScreenContent. The state combines the caller's flags with application details and
 * analytical identifiers from the global DI component. The content's cancel action calls onExit,
 * and its copy action puts the given text on the system clipboard and shows a short toast.
 */
package com.yandex.passport.internal.ui.common.screen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.yandex.passport.R
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent

@Composable
internal fun PassportErrorScreen(
    throwable: Throwable,
    isShowCancelButton: Boolean = false,
    isShowPackageName: Boolean = false,
    onExit: () -> Unit
) {
    // The analytical identifiers need the global component to be a
    // DaggerPassportProcessGlobalComponent; any other type makes the cast throw
    // ClassCastException.
    val errorScreenState = createErrorScreenState(
        throwable = throwable,
        isShowCancelButton = isShowCancelButton,
        isShowPackageName = isShowPackageName,
        applicationInfoProvider = DaggerWrapper.component.applicationDetailsProvider,
        analyticalIdentifiersProvider = (DaggerWrapper.component as DaggerPassportProcessGlobalComponent).analyticalIdentifiersProvider
    )

    // The clipboard service, string resource and toast all need this Context.
    val context = LocalContext.current

    ErrorScreenContent(
        state = errorScreenState,
        onCancel = { invokeOnExit(onExit) },
        onCopy = { text -> copyToClipboard(context, text) },
    )
}

private fun invokeOnExit(onExit: () -> Unit) {
    onExit.invoke()
}

private fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("errorInfo", text)
    clipboard.setPrimaryClip(clip)
    // Confirms the copy to the user with a localized toast.
    Toast.makeText(context, context.getString(R.string.passport_error_slab_toast_text), Toast.LENGTH_SHORT).show()
}
