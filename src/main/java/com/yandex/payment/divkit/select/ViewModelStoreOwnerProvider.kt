/*
 * Calls the given producer on every invoke, so the owner is not cached and may differ between
 * calls.
 */
package com.yandex.payment.divkit.select

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }

}
