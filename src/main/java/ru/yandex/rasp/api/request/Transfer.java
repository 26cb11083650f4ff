package ru.yandex.rasp.api.request;

import androidx.annotation.NonNull;

/**
 * Transfer preference as stored in Prefs.transferType: the position in transfer_types_array
 * (without transfers, with one transfer, any).
 */
public final class Transfer {

    public static final int NO_TRANSFERS = 0;

    public static final int ONE_TRANSFER = 1;

    public static final int ANY = 2;

    private Transfer() {
    }

    /**
     * The value of the search request's "transfers" parameter; an unknown type asks for any.
     */
    @NonNull
    public static String toTransferParam(int type) {
        switch (type) {
            case NO_TRANSFERS:
                return "none";
            case ONE_TRANSFER:
                return "one";
            default:
                return "all";
        }
    }

    /**
     * The name the analytics events report for a transfer type.
     */
    @NonNull
    public static String getTypeName(int type) {
        switch (type) {
            case NO_TRANSFERS:
                return "without_transfers";
            case ONE_TRANSFER:
                return "one_transfer";
            case ANY:
                return "any";
            default:
                return "unknown";
        }
    }
}
