/*
 * Supplies MVIKotlin's default store factory, with a new instance on every call.
 */
package com.yandex.passport.sloth.ui

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory

internal class SlothViewModelFactoryModule {

    fun provideStoreFactory(): StoreFactory = DefaultStoreFactory()
}
