/*
 * Supplies MVIKotlin's DefaultStoreFactory; each call returns a new instance.
 */
package com.yandex.passport.internal.ui.common

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory

class StoreFactoryModule {

    fun createStoreFactory(): StoreFactory = DefaultStoreFactory()
}
