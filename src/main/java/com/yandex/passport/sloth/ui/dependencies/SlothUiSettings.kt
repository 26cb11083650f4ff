/*
 * Visual options: loader size, background and animation, theme, progress visibility, branding.
 */
package com.yandex.passport.sloth.ui.dependencies

interface SlothUiSettings {
    val loaderSize: SlothLoaderSize
    val themeResource: SlothThemeResource
    val isProgressVisible: Boolean
    val loaderBackground: SlothLoaderBackground
    val branding: SlothBranding
    val loaderAnimation: SlothLoaderAnimation
}
