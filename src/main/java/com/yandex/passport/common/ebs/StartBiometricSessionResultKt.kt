/*
 * Helpers for StartBiometricSessionResult: taking the track id out of a successful session, and
 * mapping each result to a fixed analytics label.
 */
@file:JvmName("StartBiometricSessionResultKt")

package com.yandex.passport.common.ebs

/**
 * Returns null for every result except Success, so ConsentNeeded gives null.
 */
fun StartBiometricSessionResult.getTrackIdOrNull(): String?
    = (this as? StartBiometricSessionResult.Success)?.trackId

/**
 * There is no else branch, so a new subclass of the sealed class won't compile here until it has a
 * label.
 */
fun StartBiometricSessionResult.toAnalyticsValue(): String = when (this) {
    is StartBiometricSessionResult.Success -> "success"
    StartBiometricSessionResult.VerifiedAgeRestriction -> "verified_age_restriction"
    StartBiometricSessionResult.ConsentNeeded -> "consent_needed"
    StartBiometricSessionResult.BioIncorrect -> "bio_incorrect"
    StartBiometricSessionResult.EbsRegistrationPending -> "ebs_registration_pending"
}
