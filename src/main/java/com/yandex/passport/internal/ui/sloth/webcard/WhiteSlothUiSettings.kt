/*
 * Settings for white-label web cards: the default loader animation, size and background, the
 * default theme resource, white-label branding and a visible progress indicator.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import com.yandex.passport.internal.ui.sloth.DefaultSlothThemeResource
import com.yandex.passport.sloth.ui.dependencies.SlothBranding
import com.yandex.passport.sloth.ui.dependencies.SlothLoaderAnimation
import com.yandex.passport.sloth.ui.dependencies.SlothLoaderBackground
import com.yandex.passport.sloth.ui.dependencies.SlothLoaderSize
import com.yandex.passport.sloth.ui.dependencies.SlothThemeResource
import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings

/**
 * WebCardSlothModule returns this class when the input parameters are white-label.
 */
internal class WhiteSlothUiSettings : SlothUiSettings {
    override val loaderAnimation: SlothLoaderAnimation
        get() = SlothLoaderAnimation.Default
    override val loaderSize: SlothLoaderSize
        get() = SlothLoaderSize.Default
    override val loaderBackground: SlothLoaderBackground
        get() = SlothLoaderBackground.Default
    /**
     * Unlike the getter-based properties, the theme resource is created once per settings instance
     * and returned on every read.
     */
    override val themeResource: SlothThemeResource = DefaultSlothThemeResource()
    override val branding: SlothBranding
        get() = SlothBranding.WhiteLabel
    override val isProgressVisible: Boolean
        get() = true
}
