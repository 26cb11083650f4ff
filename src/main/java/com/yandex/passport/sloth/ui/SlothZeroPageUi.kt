/*
 * Builds a vertical, centered screen that holds a loading indicator and an error picture, error
 * text and back button, all styled from SlothUiSettings. The init block creates the views first.
 * It picks either a Lottie animation or a branded spinner and resolves the loader size. e() then
 * places those same instances into the LinearLayout, so it depends on init having run. The
 * progress view starts visible and the error views start GONE. The fields are public, so those
 * visibility values are only the starting state.
 */
package com.yandex.passport.sloth.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieDrawable
import com.evraro.size.a
import com.evraro.visum.button
import com.evraro.visum.h
import com.evraro.visum.i
import com.evraro.visum.imageView
import com.evraro.visum.l
import com.evraro.visum.layouts.linearLayout
import com.evraro.visum.m
import com.evraro.visum.textView
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.common.ui.resolveTypedAttr
import com.yandex.passport.common.ui.view.commonAnimationProgressBar
import com.yandex.passport.common.ui.view.commonSpinner
import com.yandex.passport.common.ui.view.lottieProgressBar
import com.yandex.passport.sloth.ui.dependencies.SlothBranding
import com.yandex.passport.sloth.ui.dependencies.SlothLoaderAnimation
import com.yandex.passport.sloth.ui.dependencies.SlothLoaderBackground
import com.yandex.passport.sloth.ui.dependencies.SlothLoaderSize
import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings
import com.yandex.passport.sloth.ui.string.SlothString
import com.yandex.passport.sloth.ui.string.SlothStringRepository

internal class SlothZeroPageUi(
    context: Context,
    private val stringRepository: SlothStringRepository,
    private val slothUiSettings: SlothUiSettings
) : LayoutUi<LinearLayout>(context) {
    /**
     * Typed as View because it holds either the Lottie bar or the common animation progress bar,
     * depending on settings.
     */
    val progress: View
    /**
     * Resolved once in init and read in e() to size the progress view.
     */
    private val progressSize: SlothLoaderSize.Size
    val errorImage: ImageView
    val errorMessage: TextView
    val buttonBack: Button

    init {
        val loaderAnimation = slothUiSettings.loaderAnimation
        // The smart cast makes loaderAnimation.file readable. Every other animation kind falls
        // back to the branded spinner.
        if (loaderAnimation is SlothLoaderAnimation.Lottie) {
            progress = lottieProgressBar {
                visibility = View.VISIBLE
                repeatCount = LottieDrawable.INFINITE
                setAnimation(loaderAnimation.file)
            }
        } else {
            val branding = SlothBranding.getBranding(slothUiSettings.branding)
            progress = commonAnimationProgressBar(
                context,
                branding,
                commonSpinner {
                    // The spinner is tinted with the same theme primary color used for the error
                    // text and back button.
                    setColorResource(slothUiSettings.themeResource.primaryColor)
                }
            )
        }
        // Resolved for both loader kinds, but e() applies its width only to Lottie.
        progressSize = slothUiSettings.loaderSize.resolveSize()

        errorImage = imageView {
            visibility = View.GONE
            setImageResource(R.drawable.passport_sloth_unexpected_error)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        errorMessage = textView {
            visibility = View.GONE
            textSize = 16f
            l(slothUiSettings.themeResource.primaryColor)
            isSingleLine = false
            gravity = Gravity.CENTER
            // Only the top padding changes: 12 times a().density, truncated by toInt. For example,
            // a density of 2.75 gives 33.
            setPadding(
                paddingLeft, (12 * a().density).toInt(),
                paddingRight, paddingBottom
            )
        }

        buttonBack = button {
            m(stringRepository.getString(SlothString.BACK_BUTTON))
            textSize = 16f
            l(slothUiSettings.themeResource.primaryColor)
            isSingleLine = true
            isAllCaps = false
            // The selectable item background is resolved from the button's own context theme, and
            // its resource id is used as the background.
            setBackgroundResource(this.context.resolveTypedAttr(android.R.attr.selectableItemBackground).resourceId)
            setPadding(
                paddingLeft,
                (14 * a().density).toInt(),
                paddingRight,
                paddingBottom
            )
            // Each call keeps the other edges as read back from the view. Together the two calls
            // set both top and bottom to 14 times the density, and left and right stay unchanged.
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                (14 * a().density).toInt()
            )
            visibility = View.GONE
            gravity = Gravity.CENTER
        }
    }

    override fun ViewBuilder.e(): LinearLayout {
        return linearLayout {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // A Custom background passes only its isVisible flag to i. Any other background kind
            // gets the theme background color through h.
            when (val loaderBackground = slothUiSettings.loaderBackground) {
                is SlothLoaderBackground.Custom -> {
                    i(loaderBackground.isVisible)
                }
                else -> {
                    h(slothUiSettings.themeResource.backgroundColor)
                }
            }

            m(progress) {
                val params = k(WRAP_CONTENT, WRAP_CONTENT) as LinearLayout.LayoutParams
                // Lottie gets a fixed width from progressSize. The spinner keeps WRAP_CONTENT,
                // while the height is progressSize.height in both cases.
                params.width = if (slothUiSettings.loaderAnimation is SlothLoaderAnimation.Lottie)
                    progressSize.width else WRAP_CONTENT
                params.height = progressSize.height
                layoutParams = params
            }
            // The error views span the full width, and their heights wrap their content.
            m(errorImage) {
                val params = k(WRAP_CONTENT, WRAP_CONTENT) as LinearLayout.LayoutParams
                params.width = MATCH_PARENT
                params.height = WRAP_CONTENT
                layoutParams = params
            }
            m(errorMessage) {
                val params = k(WRAP_CONTENT, WRAP_CONTENT) as LinearLayout.LayoutParams
                params.width = MATCH_PARENT
                params.height = WRAP_CONTENT
                layoutParams = params
            }
            // The back button is attached only when isProgressVisible is true. Otherwise it is
            // created in init but never added to the layout.
            if (slothUiSettings.isProgressVisible) {
                m(buttonBack) {
                    val params = k(WRAP_CONTENT, WRAP_CONTENT) as LinearLayout.LayoutParams
                    params.width = MATCH_PARENT
                    params.height = WRAP_CONTENT
                    layoutParams = params
                }
            }
        }
    }
}
