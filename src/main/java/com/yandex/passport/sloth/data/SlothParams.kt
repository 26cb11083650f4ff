package com.yandex.passport.sloth.data

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.properties.CommonWebProperties

/**
 * What one sloth session runs: the variant, the environment its urls and cookies belong to, and
 * the web settings.
 */
data class SlothParams(
    val variant: SlothVariant,
    val environment: Environment,
    val webProperties: CommonWebProperties,
)
