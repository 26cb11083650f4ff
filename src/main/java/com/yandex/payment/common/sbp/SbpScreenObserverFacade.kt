/*
 * Public one-method contract through which a URL is passed on to be opened.
 */
package com.yandex.payment.common.sbp

interface SbpScreenObserverFacade {
    fun openUrl(url: String)
}
