package com.yandex.passport.internal.report

internal object ManagingPlusDevices : Event(parent = null, eventValue = "managing_plus_devices") {
    /**
     * ShowManaging and Adding each have their own Started; only the parent tells them apart.
     */
    internal object ShowManaging : Event(parent = ManagingPlusDevices, eventValue = "show_managing") {
        internal object Started : Event(parent = ShowManaging, eventValue = "started")
        internal object Closed : Event(parent = ShowManaging, eventValue = "closed")
        internal object RemovedDevice : Event(parent = ShowManaging, eventValue = "removed_device")
    }

    internal object Adding : Event(parent = ManagingPlusDevices, eventValue = "adding") {
        /**
         * Failed and Finished are separate end events for adding.
         */
        internal object Failed : Event(parent = Adding, eventValue = "failed")
        internal object Finished : Event(parent = Adding, eventValue = "finished")
        internal object Started : Event(parent = Adding, eventValue = "started")
    }
}
