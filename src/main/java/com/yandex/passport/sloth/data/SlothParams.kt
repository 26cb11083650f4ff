package com.yandex.passport.sloth.data

import android.os.Parcelable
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
) : Parcelable
