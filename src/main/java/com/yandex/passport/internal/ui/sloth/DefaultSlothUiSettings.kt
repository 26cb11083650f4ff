/*
 * Bundles the default web UI settings: the default loader animation, size and background, the
 * default theme colors, a visible progress indicator and Yandex branding. Each value is set when
 * an instance is built and never changes afterwards.
 */
package com.yandex.passport.internal.ui.sloth

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.sloth.ui.dependencies.SlothBranding
import com.yandex.passport.sloth.ui.dependencies.SlothLoaderAnimation
import com.yandex.passport.sloth.ui.dependencies.SlothLoaderBackground
import com.yandex.passport.sloth.ui.dependencies.SlothLoaderSize
import com.yandex.passport.sloth.ui.dependencies.SlothThemeResource
import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings

@StabilityInferred(parameters = 0)
public class DefaultSlothUiSettings : SlothUiSettings {

    public override val loaderAnimation: SlothLoaderAnimation = SlothLoaderAnimation.Default
    public override val loaderSize: SlothLoaderSize = SlothLoaderSize.Default
    public override val loaderBackground: SlothLoaderBackground = SlothLoaderBackground.Default
    /**
     * Each settings instance gets its own theme object, so the mutable resourceId is not shared
     * between instances.
     */
    public override val themeResource: SlothThemeResource = DefaultSlothThemeResource()
    public override val isProgressVisible: Boolean = true
    public override val branding: SlothBranding = SlothBranding.Yandex
}
