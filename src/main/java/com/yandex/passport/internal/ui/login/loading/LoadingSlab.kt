/*
 * Hands the constructor's LoadingUi to AbstractLoadingSlab: both u() and getSlabUi() return that
 * same instance.
 */
package com.yandex.passport.internal.ui.login.loading

import com.yandex.passport.internal.ui.login.LoginWishSource

internal class LoadingSlab(
    private val loadingUi: LoadingUi,
    wishSource: LoginWishSource
) : AbstractLoadingSlab(wishSource) {

    override fun u() = getSlabUi()

    override fun getSlabUi(): LoadingUi = loadingUi
}
