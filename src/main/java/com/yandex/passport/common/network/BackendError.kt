/*
 * Maps the error text the backend sends to enum constants and back. The nested Serializer reads a
 * JSON string through from and writes code, so a known value round-trips as its own text. from
 * compares codes exactly, case included, and every code in the list is distinct, so at most one
 * constant matches.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Error codes the passport backend answers with; [code] is the text on the wire. Codes this list
 * doesn't know are read as [UNKNOWN].
 */
@Serializable(with = BackendError.Serializer::class)
enum class BackendError(val code: String) {
    INVALID_GRANT("invalid_grant"),
    SESSIONID_INVALID("sessionid.invalid"),
    RFC_OTD_INVALID("rfc_otp.invalid"),
    OTD_EMPTY("otp.empty"),
    CAPTCHA_REQUIRED("captcha.required"),
    YANDEX_TOKEN_INVALID("yandex_token.invalid"),
    OAUTH_TOKEN_INVALID("oauth_token.invalid"),
    BLACKBOX_EXPIRED_TOKEN("blackbox.expired_token"),
    WRONG_LOCATION("location.wrong"),
    TRACK_ID_INVALID("track_id.invalid"),
    /**
     * TRACK_ID_INVALID and this constant stand for two different wire texts, "track_id.invalid"
     * and "track.invalid", and from tells them apart only by that exact text.
     */
    TRACK_ID_INVALID_ERROR1("track.invalid"),
    TRACK_NOT_FOUND("track.not_found"),
    TRACK_UNKNOWN_ERROR("track.unknown_error"),
    NODE_UNKNOWN_ERROR("node.unknown_error"),
    TRACKS_NOT_FOUND("tracks.not_found"),
    TOO_MANY_TRACKS("tracks.too_many"),
    SERVICE_REQUIRED("service.required"),
    PHONE_NUMBER_ALREADY_CONFIRMED_ERROR("phone_number.already_confirmed"),
    NUMBER_FOR_PICTURE_CHALLENGE_NEEDED("number_for_picture_challenge.needed"),
    DEVICE_MAX_COUNT("device.max_count"),
    BRAND_REQUIRED("brand.required"),
    BRAND_NOT_FOUND("brand.not_found"),
    BIOMETRICS_EBS_VERIFIED_AGE_RESTRICTION("biometrics.ebs_verified_age_restriction"),
    BIOMETRICS_EBS_REGISTRATION_PENDING("biometrics.ebs_registration_pending"),
    BIOMETRICS_EBS_CONSENT_NEEDED("biometrics.ebs_consent_needed"),
    BIOMETRICS_EBS_BIO_INCORRECT("biometrics.ebs_bio_incorrect"),
    BILLING_OPTIONS_EMPTY("billing.options_empty"),
    AUTHORIZATION_PENDING("authorization_pending"),
    PASSWORD_NOT_MATCHED("password.not_matched"),
    ACTION_REQUIRED_EXTERNAL_OR_NATIVE("action.required_external_or_native"),
    CODE_INVALID("code.invalid"),
    CODE_EMPTY("code.empty"),
    CONFIRMATIONS_LIMIT_EXCEEDED("confirmations_limit.exceeded"),
    /**
     * This is the fallback of from. Serializing it writes "unknown", so the text of a code the
     * list lacks is not kept.
     */
    UNKNOWN("unknown");

    /**
     * Gives the wire text, so string templates and logs show, for example, "captcha.required" and
     * not the constant's name.
     */
    override fun toString(): String = code

    companion object {
        /**
         * Searches values() in declaration order. For example, "track.invalid" gives
         * TRACK_ID_INVALID_ERROR1, while "Track.Invalid" or "" gives UNKNOWN.
         */
        fun from(code: String): BackendError = values().find { it.code == code } ?: UNKNOWN
    }

    internal object Serializer : KSerializer<BackendError> {
        /**
         * Described as a primitive string, so the value appears in JSON as "invalid_grant" and not
         * as an object.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("com.yandex.passport.common.network.BackendError", PrimitiveKind.STRING)

        /**
         * A code that doesn't match decodes to UNKNOWN instead of throwing, so a new backend code
         * doesn't fail the decoding of the whole response.
         */
        override fun deserialize(decoder: Decoder): BackendError = from(decoder.decodeString())

        override fun serialize(encoder: Encoder, value: BackendError) {
            encoder.encodeString(value.code)
        }
    }
}
