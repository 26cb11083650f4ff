/*
 * Gives the icon attribute and string resources for a ticket activation target, and fromDevice
 * chooses the constant for a TicketActivatingDevice.
 */
package ru.yandex.rasp.model.tariffs

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.StationFromActivationType
import ru.yandex.rasp.data.model.TicketActivatingDevice

enum class ActivationTicketType(
    @AttrRes val iconAttrRes: Int,
    @StringRes val activatedTitle: Int,
    @StringRes val activatedInfo: Int,
    @StringRes val activationQrCodeTitle: Int
) {

    TURNSTILE(
        R.attr.icTurnstile,
        R.string.activation_ticket_turnstile_title,
        R.string.turnstile_activation_info,
        R.string.turnstile_activation_qr_code_title
    ),
    VALIDATOR(
        R.attr.icValidator,
        R.string.activation_ticket_validator_title,
        R.string.validator_activation_info,
        R.string.validator_activation_qr_code_title
    ),
    /**
     * Shares all three strings with VALIDATOR and differs only in its icon.
     */
    OLD_VALIDATOR(
        R.attr.icOldValidator,
        R.string.activation_ticket_validator_title,
        R.string.validator_activation_info,
        R.string.validator_activation_qr_code_title
    );

    companion object {
        /**
         * The checks run top to bottom. A null device or a MOVISTA_TURNSTILE activation type gives
         * TURNSTILE before deviceType is looked at, so an "OldValidator" device with that
         * activation type still gives TURNSTILE. Any other deviceType gives VALIDATOR.
         */
        fun fromDevice(device: TicketActivatingDevice?): ActivationTicketType = when {
            device == null -> TURNSTILE
            device.activationType == StationFromActivationType.MOVISTA_TURNSTILE -> TURNSTILE
            device.deviceType == "OldValidator" -> OLD_VALIDATOR
            else -> VALIDATOR
        }
    }
}
