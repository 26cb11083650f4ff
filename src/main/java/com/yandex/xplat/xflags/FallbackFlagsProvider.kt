/*
 * Provider that always answers with the flag's default value and ignores the exposure argument.
 */
package com.yandex.xplat.xflags

class FallbackFlagsProvider : FlagsProvider {
    override fun getFlagValue(flag: Flag<*>, isFlowMarkerEnabled: Boolean): Any? {
        return flag.defaultValue
    }
}
