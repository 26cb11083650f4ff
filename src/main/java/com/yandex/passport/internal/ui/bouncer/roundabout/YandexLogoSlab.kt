/*
 * Shows the logo in an ImageView, picking the Russian or English drawable from the current UI
 * language both when the view is built and again each time the slab is attached.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.app.Activity
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.evraro.slab.UiSlab
import com.evraro.visum.imageView
import com.evraro.visum.ui.Ui
import com.evraro.visum.ui.ui
import com.yandex.passport.R
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import java.util.Locale

@StabilityInferred(parameters = 0)
internal class YandexLogoSlab(
    activity: Activity,
    private val uiLanguageProvider: UiLanguageProvider
) : UiSlab<ImageView, Ui<ImageView>>() {

    override val ui: Ui<ImageView> = ui(activity) {
        imageView {
            setImageResource(selectLogoRes())
        }
    }

    // Languages for which the Russian variant of the logo is shown.
    private fun usesCyrillic(): Boolean {
        // Lowercasing lets a code such as "RU" match Locale("ru").language, and any code outside
        // the seven listed gives false.
        val value = uiLanguageProvider.getUiLanguage().languageCode.lowercase()
        return value == Locale("ru").language ||
            value == Locale("az").language ||
            value == Locale("uk").language ||
            value == Locale("kk").language ||
            value == Locale("ky").language ||
            value == Locale("be").language ||
            value == Locale("bg").language
    }

    private fun selectLogoRes(): Int {
        return if (usesCyrillic()) {
            R.drawable.passport_logo_ya_id_ru
        } else {
            R.drawable.passport_logo_ya_id_en
        }
    }

    override fun onAttach() {
        super.onAttach()
        // Choosing the image again here picks up a UI language that changed after construction,
        // because the builder set the image only once.
        ui.root.setImageResource(selectLogoRes())
    }
}
