package com.yandex.passport.internal.report

internal object Phonish : Event(parent = null, eventValue = "phonish") {
    /**
     * Every upgrade step is a child of Upgrade, two levels below the phonish root.
     */
    internal object Upgrade : Event(parent = Phonish, eventValue = "upgrade") {
        internal object StartUpgrade : Event(parent = Upgrade, eventValue = "start_upgrade")
        /**
         * Open has value open_enter_phone and OpenUpgrade has open_enter_name; the names don't
         * match the values.
         */
        internal object Open : Event(parent = Upgrade, eventValue = "open_enter_phone")
        internal object SendSms : Event(parent = Upgrade, eventValue = "send_sms")
        internal object OpenUpgrade : Event(parent = Upgrade, eventValue = "open_enter_name")
        internal object Success : Event(parent = Upgrade, eventValue = "success")
        internal object Failed : Event(parent = Upgrade, eventValue = "failed")
    }
}
