package com.yandex.fintechsdk.core.utils.impl.api.context

import android.content.Context
import android.content.res.Configuration

/**
 * Whether the context's configuration is in night mode.
 */
val Context.isNightMode: Boolean
    get() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
