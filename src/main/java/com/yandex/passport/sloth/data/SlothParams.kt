package com.yandex.passport.sloth.data

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.properties.CommonWebProperties
import kotlinx.parcelize.Parcelize

/**
 * What one sloth session runs: the variant, the environment its urls and cookies belong to, and
 * the web settings.
 */
@Parcelize
data class SlothParams(
    val variant: SlothVariant,
    val environment: Environment,
    val webProperties: CommonWebProperties,
) : Parcelable {

    fun toBundle(): Bundle = bundleOf(KEY_PARAMS to this)

    companion object {
        private const val KEY_PARAMS = "passport-sloth-params"

        fun from(bundle: Bundle): SlothParams {
            bundle.classLoader = SlothParams::class.java.classLoader
            return requireNotNull(bundle.getParcelable(KEY_PARAMS)) { "$KEY_PARAMS is missing" }
        }
    }
}
