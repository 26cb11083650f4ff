/*
 * Holds the WebView settings, which here are only the extra headers. They default to an empty map.
 */
package com.yandex.passport.internal.ui.sloth

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings

@StabilityInferred(parameters = 0)
public class SlothWebViewSettingsImpl(
    override val headers: Map<String, String> = emptyMap()
) : SlothWebViewSettings
