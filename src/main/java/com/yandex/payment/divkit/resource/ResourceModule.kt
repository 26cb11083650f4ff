/*
 * Creates a new ResourceProviderImpl for the given Context per call.
 */
package com.yandex.payment.divkit.resource

import android.content.Context

internal class ResourceModule {

    fun provideResourceProvider(context: Context): ResourceProvider = ResourceProviderImpl(context)
}
