/*
 * Declares an internal interface that has no members.
 */
package com.yandex.xplat.payment.sdk

internal interface BindingEnvironment
