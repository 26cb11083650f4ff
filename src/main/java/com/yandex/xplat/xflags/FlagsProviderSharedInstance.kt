/*
 * Process-wide holder of the current flags provider, which is a FallbackFlagsProvider until
 * setInstance replaces it.
 */
package com.yandex.xplat.xflags

abstract class FlagsProviderSharedInstance {
    companion object {
        private var instance : FlagsProvider = FallbackFlagsProvider()

        fun getInstance() : FlagsProvider {
            return instance
        }

        fun setInstance(provider : FlagsProvider) {
            instance = provider
        }
    }
}
