/*
 * Supplies Dispatchers.IO wherever this graph injects an unqualified CoroutineDispatcher, so that
 * work runs on the IO pool.
 */
package com.yandex.fintechsdk.features.bdui.internal.di.coroutine

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
internal class BduiCoroutineModule {

    @Provides
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
