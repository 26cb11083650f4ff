/*
 * Adapts the passport progress properties and white-label flag into the sloth library's
 * SlothUiSettings. The loader animation, size, background and progress visibility are mapped once
 * in the constructor, and the getters return those cached values. The theme resource is the
 * injected DefaultSlothThemeResource held by reference, so withThemeResource changes it in place
 * for every holder of that object. Branding is a var, so a caller can replace the value derived
 * from Properties after construction.
 */
package com.yandex.passport.internal.ui.bouncer.sloth

import com.yandex.passport.api.ProgressAnimation
import com.yandex.passport.api.ProgressBackground
import com.yandex.passport.api.ProgressSize
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.sloth.DefaultSlothThemeResource
import com.yandex.passport.sloth.ui.dependencies.SlothBranding
import com.yandex.passport.sloth.ui.dependencies.SlothLoaderAnimation
import com.yandex.passport.sloth.ui.dependencies.SlothLoaderBackground
import com.yandex.passport.sloth.ui.dependencies.SlothLoaderSize
import com.yandex.passport.sloth.ui.dependencies.SlothThemeResource
import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings

internal class BaseSlothUiSettings(
    progressProperties: ProgressPropertiesImpl,
    defaultSlothThemeResource: DefaultSlothThemeResource,
    properties: Properties,
) : SlothUiSettings {

    /**
     * Initializers run once, so later changes to progressProperties do not reach these fields.
     */
    private val animation = progressProperties.animation.mapAnimation()
    private val size = progressProperties.size.mapSize()
    private val background = progressProperties.background.mapBackground()
    /**
     * Not copied: withThemeResource writes resourceId into this same injected object.
     */
    private val slothThemeResource: SlothThemeResource = defaultSlothThemeResource

    override fun getLoaderAnimation() = animation

    override fun getLoaderSize() = size

    override fun getLoaderBackground() = background

    override fun getThemeResource() = slothThemeResource

    /**
     * Starts from Properties.isWhiteLabel, but BouncerSlothSlabProvider overwrites it before
     * building dependencies.
     */
    override var branding: SlothBranding = properties.mapBranding()

    private val progressVisible = progressProperties.isVisible

    override fun isProgressVisible() = progressVisible

    private fun ProgressAnimation.mapAnimation(): SlothLoaderAnimation {
        return when (this) {
            is ProgressAnimation.Default -> SlothLoaderAnimation.Default
            is ProgressAnimation.Lottie -> SlothLoaderAnimation.Lottie(lottieAnimationResId)
        }
    }

    private fun ProgressBackground.mapBackground(): SlothLoaderBackground {
        return when (this) {
            ProgressBackground.Default -> SlothLoaderBackground.Default
            is ProgressBackground.Custom -> SlothLoaderBackground.Custom(backgroundResId)
        }
    }

    private fun ProgressSize.mapSize(): SlothLoaderSize {
        return when (this) {
            ProgressSize.Default -> SlothLoaderSize.Default
            ProgressSize.FullSize -> SlothLoaderSize.FullSize
            ProgressSize.WrapContent -> SlothLoaderSize.WrapContent
            is ProgressSize.Custom -> SlothLoaderSize.Custom(widthPx, heightPx)
        }
    }

    private fun Properties.mapBranding(): SlothBranding {
        return if (isWhiteLabel) SlothBranding.WhiteLabel else SlothBranding.Yandex
    }

    companion object {
        /**
         * Works on any SlothUiSettings by mutating the object its getThemeResource returns, then
         * returns the same receiver so the call can be chained.
         */
        fun SlothUiSettings.withThemeResource(resId: Int): SlothUiSettings {
            getThemeResource().resourceId = resId
            return this
        }

    }
}
