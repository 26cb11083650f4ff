/*
 * Builds an EsiaReturnUrlProvider from the given application context on request.
 */
package com.yandex.passport.internal.social.esia

import android.content.Context

class EsiaBindModule {

    fun provideReturnUrlProvider(applicationContext: Context) = EsiaReturnUrlProvider(applicationContext)
}
