/*
 * Report parameter named fromLoginSDK that carries the given string unchanged.
 */
package com.yandex.passport.internal.report

internal class FromAuthSDKParam(value: String) : Param {
    override val name: String = "fromLoginSDK"
    override val value: String = value
}
