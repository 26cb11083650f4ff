package com.yandex.passport.internal.ui.bouncer.model

/**
 * Class for tracking side effects from [StorePhoneNumber] external action
 */
class AdditionalInfoSaver {
    /**
     * Store additional info from [StorePhoneNumber] sloth event if it was received
     */
    var additionalInfo: String? = null
}
