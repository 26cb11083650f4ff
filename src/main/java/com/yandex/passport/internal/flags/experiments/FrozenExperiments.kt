/*
 * Captures experiment state once, at creation, in a Parcelable value that travels in a Bundle
 * under a single key and does not change afterwards. create reads the new-design and new-logo
 * flags and narrows them: new design by whether the theme shows the uber logo, new logo by the UI
 * language. It then asks the holder for Metrica data with those two narrowed values written over
 * the stored ones, so analytics reports the state the user actually sees.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.R
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.legacy.UiUtil
import kotlinx.parcelize.Parcelize

/**
 * Значения ЭК, зафиксированные на момент создания.
 */
@Parcelize
class FrozenExperiments(
    val metricaData: Map<String, String>,
    val isNewDesignOnExp: Boolean,
    val isNewLogoOnExp: Boolean,
) : Parcelable {

    fun toBundle(): Bundle = Bundle().also { it.putParcelable("frozen_experiments", this) }

    companion object {

        private val ALLOWED_LANGUAGES = listOf("ru")

        /**
         * Expects a bundle made by toBundle. If the key is absent, the non-null assertion throws.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): FrozenExperiments =
            bundle.getParcelable<FrozenExperiments>("frozen_experiments")!!

        /**
         * Возвращает экземпляр, содержащий значения ЭК.
         *
         * Состояние некоторых ЭК зависит от текущей конфигурации.
         *
         * Описание UberLogo см. [com.yandex.passport.R.attr.passportUberLogo].
         */
        fun create(
            flagRepository: FlagRepository,
            experimentsHolder: ExperimentsHolder,
            contextUtils: ContextUtils,
            context: Context,
            passportTheme: PassportTheme,
        ): FrozenExperiments {
            // если уберлого в теме и ЭК включен, не используем новый дизайн
            val isNewDesignOn = flagRepository[PassportFlags.NEW_DESIGN_FLAG] &&
                !(hasUberLogoInTheme(context, passportTheme))

            // если язык не из списка, не используем уберлого
            val isNewLogoOn = flagRepository[PassportFlags.NEW_LOGO_FLAG] &&
                isLanguageSupported(contextUtils)

            // Example: if NEW_DESIGN_FLAG is on but a LIGHT_CUSTOM theme shows the uber logo,
            // isNewDesignOn is false, and the Metrica map carries false for that key instead of
            // the stored value.
            val metricaData = experimentsHolder.getMetricaExperiments(
                PassportFlags.NEW_DESIGN_FLAG.toOverride(isNewDesignOn),
                PassportFlags.NEW_LOGO_FLAG.toOverride(isNewLogoOn),
            )
            return FrozenExperiments(metricaData, isNewDesignOn, isNewLogoOn)
        }

        /**
         * An exact match against ALLOWED_LANGUAGES, so only a UI language of ru passes.
         */
        private fun isLanguageSupported(contextUtils: ContextUtils) =
            ALLOWED_LANGUAGES.contains(contextUtils.getUiLanguage())

        private fun hasUberLogoInTheme(context: Context, currentTheme: PassportTheme): Boolean {
            // Only LIGHT_CUSTOM is inspected; every other theme counts as having no uber logo.
            return if (currentTheme != PassportTheme.LIGHT_CUSTOM) {
                false
            } else {
                // Builds a new theme with the custom style forced on, so the attribute is read
                // from that style and not from the context's current theme.
                val theme = context.resources.newTheme().apply {
                    applyStyle(R.style.PassportNext_Theme_Custom, true)
                }
                UiUtil.resolveBooleanAttribute(theme, R.attr.passportUberLogo)
            }
        }
    }
}
