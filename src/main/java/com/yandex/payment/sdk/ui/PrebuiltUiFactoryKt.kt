/*
 * Builds the factory whose views are all themed with the given style resource.
 */
@file:JvmName("PrebuiltUiFactoryKt")

package com.yandex.payment.sdk.ui

import androidx.annotation.StyleRes

internal fun createPrebuiltUiFactory(@StyleRes themeResId: Int): PrebuiltUiFactory {
    return PrebuiltUiFactoryThemeImpl(themeResId)
}
