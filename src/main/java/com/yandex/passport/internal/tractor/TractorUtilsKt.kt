package com.yandex.passport.internal.tractor

import com.yandex.passport.internal.properties.Properties

// The tractor setting is read, but the result is always false.
internal val Properties.isTractorEnabled: Boolean
    get() {
        // The returned settings value is discarded.
        tractorSettings()
        return false
    }
