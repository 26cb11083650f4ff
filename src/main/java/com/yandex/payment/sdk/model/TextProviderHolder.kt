/*
 * Holds the one shared TextProvider, starting from Builder defaults; @Volatile makes a new value
 * visible on every thread.
 */
package com.yandex.payment.sdk.model

object TextProviderHolder {

    @Volatile
    var textProvider: TextProvider = TextProvider.Builder().build()
        private set
}
