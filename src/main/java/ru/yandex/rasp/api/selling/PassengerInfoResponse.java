/*
 * Holds a passenger's first name, surname, optional patronymic and optional ticket details, with
 * no constructor arguments or accessors.
 */
package ru.yandex.rasp.api.selling;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PassengerInfoResponse {

    @NonNull
    private String firstName;

    @NonNull
    private String surname;

    @Nullable
    private String patronymicName;

    @Nullable
    private TicketInfoResponse ticket;
}
