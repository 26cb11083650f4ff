/*
 * Converts an analytics card identifier into the template name for the same screen, one to one for
 * eight values. The mapping is pure, and the caller must pass only those eight values, since every
 * other value throws.
 */
package com.yandex.payment.divkit

import com.yandex.xplat.payment.sdk.DivCardForAnalytics

internal fun DivCardForAnalytics.toTemplateNames(): DivTemplateNames {
    return when (this) {
        DivCardForAnalytics.SELECT -> DivTemplateNames.SELECT
        DivCardForAnalytics.CVV -> DivTemplateNames.CVV
        DivCardForAnalytics.BANK_SELECT -> DivTemplateNames.BANK_SELECT
        DivCardForAnalytics.EXIT -> DivTemplateNames.EXIT
        DivCardForAnalytics.SBP_LICENSE -> DivTemplateNames.SBP_LICENSE
        DivCardForAnalytics.SBP_CHALLENGER -> DivTemplateNames.SBP_CHALLENGER
        // The bind-card analytics value is the only one whose template has a different name,
        // CARD_INPUT_SCREEN.
        DivCardForAnalytics.BIND_CARD -> DivTemplateNames.CARD_INPUT_SCREEN
        DivCardForAnalytics.RESULT -> DivTemplateNames.RESULT
        else -> {
            throw IllegalArgumentException("Unsupported DivCardForAnalytics value")
        }
    }
}
