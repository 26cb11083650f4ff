package com.yandex.passport.internal.report

/**
 * Root of the biometric verification events. Each nested object passes its enclosing object to
 * Event as parent, so the object tree matches the event hierarchy.
 */
internal object BiometricVerification : Event(name = "biometric_verification") {
    /**
     * Started, Success and Failed recur at several levels. A bare name resolves to the nearest
     * enclosing object, so outside this file qualify it, e.g.
     * BiometricVerification.Ebs.Init.Started.
     */
    internal object Started : Event(BiometricVerification, "started")
    internal object Success : Event(BiometricVerification, "success")
    internal object Cancelled : Event(BiometricVerification, "cancelled")
    internal object Failed : Event(BiometricVerification, "failed")
    internal object ChangeEbsState : Event(BiometricVerification, "change_ebs_state")
    internal object IsNeedCryptoSdkInit : Event(BiometricVerification, "is_need_crypto_sdk_init")

    internal object Ebs : Event(BiometricVerification, "ebs") {
        internal object Init : Event(Ebs, "init") {
            internal object Started : Event(Init, "started")
            internal object Success : Event(Init, "success")
            internal object Failed : Event(Init, "failed")
        }

        internal object Verification : Event(Ebs, "verification") {
            internal object Started : Event(Verification, "started")
            internal object Success : Event(Verification, "success")
            internal object Failed : Event(Verification, "failed")
        }
    }

    internal object Request : Event(BiometricVerification, "request") {
        /**
         * Every Request step reports Started and Failed, but CreateTrackId ends with Finish rather
         * than Success.
         */
        internal object CreateTrackId : Event(Request, "create_track_id") {
            internal object Started : Event(CreateTrackId, "started")
            internal object Finish : Event(CreateTrackId, "finish")
            internal object Failed : Event(CreateTrackId, "failed")
        }

        internal object CheckTrackId : Event(Request, "check_track_id") {
            internal object Started : Event(CheckTrackId, "started")
            internal object Success : Event(CheckTrackId, "success")
            internal object Failed : Event(CheckTrackId, "failed")
        }

        internal object CreateJwt : Event(Request, "create_jwt") {
            internal object Started : Event(CreateJwt, "started")
            internal object Success : Event(CreateJwt, "success")
            internal object Failed : Event(CreateJwt, "failed")
        }

        internal object StartSession : Event(Request, "start_session") {
            internal object Started : Event(StartSession, "started")
            internal object Success : Event(StartSession, "success")
            internal object Failed : Event(StartSession, "failed")
        }
    }

    internal object EsiaBind : Event(BiometricVerification, "esia_bind") {
        internal object Started : Event(EsiaBind, "started")
        internal object Success : Event(EsiaBind, "success")
        internal object Failed : Event(EsiaBind, "failed")
    }
}
