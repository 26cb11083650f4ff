/*
 * Marks an object that can hand out a ComponentDispatcher for its components.
 */
package com.yandex.payment.sdk.di.android

internal interface HasComponentDispatcher {
    fun getComponentDispatcher(): ComponentDispatcher
}
