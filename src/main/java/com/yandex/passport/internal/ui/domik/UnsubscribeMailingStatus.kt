package com.yandex.passport.internal.ui.domik

import android.widget.CheckBox

/**
 * Whether the user saw the mailing checkbox on a registration screen and what they chose.
 */
enum class UnsubscribeMailingStatus {
    NOT_SHOWED,
    SHOWED_CHECKED,
    SHOWED_UNCHECKED;

    /**
     * A status seen on a screen wins over one never shown.
     */
    operator fun plus(other: UnsubscribeMailingStatus): UnsubscribeMailingStatus =
        if (other == NOT_SHOWED) this else other

    companion object {

        @JvmStatic
        fun fromCheckBox(checkBox: CheckBox?): UnsubscribeMailingStatus = when {
            checkBox == null || !checkBox.isShown -> NOT_SHOWED
            checkBox.isChecked -> SHOWED_CHECKED
            else -> SHOWED_UNCHECKED
        }
    }
}
