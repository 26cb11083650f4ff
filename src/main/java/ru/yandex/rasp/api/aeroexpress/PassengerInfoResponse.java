/*
 * One passenger of an order as returned in order info. Both name parts are required, while the
 * ticket and the document number may be null.
 */
package ru.yandex.rasp.api.aeroexpress;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PassengerInfoResponse {
    @NonNull
    private final String firstName;

    @NonNull
    private final String lastName;

    @Nullable
    private final TicketInfoResponse ticket;

    @Nullable
    private final String documentNumber;

    /**
     * Arguments are first name, last name, ticket, then document number. The two optional values
     * are stored as given, including null.
     */
    public PassengerInfoResponse(@NonNull String firstName,
                                 @NonNull String lastName,
                                 @Nullable TicketInfoResponse ticket,
                                 @Nullable String documentNumber) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.ticket = ticket;
        this.documentNumber = documentNumber;
    }

    @NonNull
    public String getFirstName() {
        return firstName;
    }

    @NonNull
    public String getLastName() {
        return lastName;
    }

    @Nullable
    public String getDocumentNumber() {
        return documentNumber;
    }

    @Nullable
    public TicketInfoResponse getTicket() {
        return ticket;
    }
}
