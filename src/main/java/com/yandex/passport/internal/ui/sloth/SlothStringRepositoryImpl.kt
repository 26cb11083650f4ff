/*
 * Maps error codes and UI string keys to Android string resources wrapped in StringResource. Error
 * codes are resolved through CommonErrors, while the fixed set of UI string keys is mapped here by
 * an exhaustive when.
 */
package com.yandex.passport.internal.ui.sloth

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.R
import com.yandex.passport.common.resources.StringResource
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.sloth.ui.string.SlothString
import com.yandex.passport.sloth.ui.string.SlothStringRepository

@StabilityInferred(parameters = 0)
public class SlothStringRepositoryImpl(
    private val commonErrors: CommonErrors
) : SlothStringRepository {

    override fun getErrorResId(errorCode: String?): StringResource {
        // A null code is replaced with "unknown error" before the lookup, so CommonErrors always
        // receives a non-null string. The message that string produces is decided by CommonErrors.
        return StringResource(commonErrors.getErrorMessageResId(errorCode ?: "unknown error"))
    }

    override fun getStringResId(string: SlothString): StringResource {
        // The when has no else branch, so any new SlothString value must get a mapping here or
        // this expression stops compiling.
        return StringResource(
            when (string) {
                SlothString.ERROR_UNEXPECTED -> R.string.passport_webview_unexpected_error_text
                SlothString.ERROR_404 -> R.string.passport_webview_404_error_text
                SlothString.ERROR_CONNECTION_LOST -> R.string.passport_webview_coonection_lost_error_text
                SlothString.BACK_BUTTON -> R.string.passport_webview_back_button_text
                SlothString.FATAL_ERROR_DIALOG_TEXT -> R.string.passport_fatal_error_dialog_text
                SlothString.FATAL_ERROR_DIALOG_BUTTON -> R.string.passport_fatal_error_dialog_button
                SlothString.DEBUG_INFORMATION_TITLE -> R.string.passport_debug_information_title
                SlothString.TRY_AGAIN -> R.string.passport_reg_try_again
                SlothString.BLOCKED_URL -> R.string.passport_unsupported_format_url
                SlothString.CLOSE -> R.string.passport_button_close_for_error
            }
        )
    }
}
