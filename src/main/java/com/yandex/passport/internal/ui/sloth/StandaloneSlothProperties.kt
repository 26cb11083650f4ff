package com.yandex.passport.internal.ui.sloth

import android.os.Bundle
import androidx.core.os.bundleOf
import com.yandex.passport.common.ui.AppTheme
import com.yandex.passport.sloth.data.SlothParams

/**
 * What the standalone sloth screen is started with: the theme of its own chrome and the session's
 * params. Travels as the screen's intent extras.
 */
internal data class StandaloneSlothProperties(
    val theme: AppTheme,
    val params: SlothParams,
) {

    fun toBundle(): Bundle = bundleOf(
        KEY_THEME to theme.name,
        KEY_PARAMS to params,
    )

    companion object {
        private const val KEY_THEME = "passport-standalone-sloth-theme"
        private const val KEY_PARAMS = "passport-standalone-sloth-params"

        /**
         * Throws IllegalArgumentException when the bundle holds no params or theme.
         */
        fun from(bundle: Bundle): StandaloneSlothProperties {
            bundle.classLoader = SlothParams::class.java.classLoader
            val params = requireNotNull(bundle.getParcelable<SlothParams>(KEY_PARAMS)) { "$KEY_PARAMS is missing" }
            val theme = requireNotNull(bundle.getString(KEY_THEME)) { "$KEY_THEME is missing" }
            return StandaloneSlothProperties(AppTheme.valueOf(theme), params)
        }
    }
}
