/*
 * String bundle handler for a JSON string under "debug-json".
 */
package com.yandex.passport.internal.methods

internal object DebugJsonHandler : StringHandler("debug-json")
