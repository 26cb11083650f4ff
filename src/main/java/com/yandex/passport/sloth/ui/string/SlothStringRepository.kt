package com.yandex.passport.sloth.ui.string

import androidx.annotation.StringRes
import com.yandex.passport.common.resources.StringResource

/**
 * Gives the host's resource for each sloth text and for a backend error code.
 */
interface SlothStringRepository {

    fun getErrorResId(errorCode: String?): StringResource

    fun getStringResId(string: SlothString): StringResource

    @StringRes
    fun getResId(string: SlothString): Int = getStringResId(string).resId

    @StringRes
    fun getStringRes(string: SlothString): Int = getResId(string)

    fun getString(string: SlothString): String = getStringResId(string).getString()

    fun getErrorMessage(errorCode: String?): String = getErrorResId(errorCode).getString()
}
