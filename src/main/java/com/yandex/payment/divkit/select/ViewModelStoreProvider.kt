/*
 * Returns the view model store of the lazily resolved owner, which is created on the first invoke
 * and reused after that.
 */
package com.yandex.payment.divkit.select

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
