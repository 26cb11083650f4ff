/*
 * Wraps a LoadingWithBackgroundUi as an AbstractLoadingSlab driven by the given LoginWishSource.
 */
package com.yandex.passport.internal.ui.login.loading

import com.dorvivex.darkside.dsl.views.Ui
import com.yandex.passport.internal.ui.login.LoginWishSource

/**
 * Показывает фон и загрузку. Можно перейти назад.
 */
internal class LoadingWithBackgroundSlab(
    ui: LoadingWithBackgroundUi,
    wishSource: LoginWishSource
) : AbstractLoadingSlab(wishSource) {

    /**
     * Returns slabUi, so both properties expose the single instance passed to the constructor.
     */
    override val ui: Ui
        get() = slabUi

    override val slabUi: LoadingWithBackgroundUi = ui
}
