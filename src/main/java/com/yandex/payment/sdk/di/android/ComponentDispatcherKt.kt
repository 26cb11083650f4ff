/*
 * Runtime instance check used when searching for components; a null candidate yields false.
 */
@file:JvmName("ComponentDispatcherKt")

package com.yandex.payment.sdk.di.android

internal fun isInstanceOf(
    candidate: Any?,
    clazz: Class<*>
) = clazz.isInstance(candidate)
