package com.yandex.passport.internal.report

/**
 * The root is public, but every nested event is internal, so only MasterToken itself is visible
 * outside the module.
 */
object MasterToken : Event(parent = null, eventValue = "master_token") {
    internal object Quarantine : Event(parent = MasterToken, eventValue = "quarantine") {
        internal object GetList : Event(parent = Quarantine, eventValue = "get_list")
        internal object Add : Event(parent = Quarantine, eventValue = "add")
        internal object Remove : Event(parent = Quarantine, eventValue = "remove")
        internal object SharedPrefIsNull : Event(parent = Quarantine, eventValue = "shared_preferences_is_null")
    }

    internal object Rotation : Event(parent = MasterToken, eventValue = "rotation") {
        internal object Started : Event(parent = Rotation, eventValue = "started")
        internal object GetNewToken : Event(parent = Rotation, eventValue = "get_new_token")
    }

    /**
     * Direct children have a token_ prefix in their values that the names drop, e.g. Received is
     * token_received_success.
     */
    internal object Started : Event(parent = MasterToken, eventValue = "token_received_started")
    internal object Received : Event(parent = MasterToken, eventValue = "token_received_success")
    internal object RevokeFailed : Event(parent = MasterToken, eventValue = "token_revoke_failed")
    internal object Error : Event(parent = MasterToken, eventValue = "token_received_error")
    internal object Revoked : Event(parent = MasterToken, eventValue = "token_revoked")
    internal object Dropped : Event(parent = MasterToken, eventValue = "token_dropped")
}
