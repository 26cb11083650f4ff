/*
 * Report parameter carrying the force-native flag as "true" or "false".
 */
package com.yandex.passport.internal.report

internal class ForceNativeParam(forceNative: Boolean) : Param {
    override val name: String = "force_native"
    override val value: String = forceNative.toString()
}
