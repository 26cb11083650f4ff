/*
 * Callback that hands the non-null AeroexpressTariff a user clicked to its handler.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import androidx.annotation.NonNull;

import ru.yandex.rasp.data.model.AeroexpressTariff;

public interface OnAeroexpressTicketTariffClickListener {

    void onTariffClicked(@NonNull AeroexpressTariff tariff);

}
