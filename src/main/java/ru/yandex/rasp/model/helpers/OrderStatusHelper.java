/*
 * Converts in both directions between AeroexpressOrderStatus constants and their lower-case string
 * codes. Each of the seven listed constants maps to its same-named code and back, so a round trip
 * returns the same status.
 */
package ru.yandex.rasp.model.helpers;

import androidx.annotation.NonNull;

import ru.yandex.rasp.api.aeroexpress.AeroexpressOrderStatus;

public class OrderStatusHelper {

    @NonNull
    public static String toStatusString(@NonNull final AeroexpressOrderStatus orderStatus) {
        // A constant without a case here throws IllegalArgumentException carrying its name, so any
        // new status needs a case added.
        switch (orderStatus) {
            case INIT:
                return "init";

            case RESERVED:
                return "reserved";

            case DONE:
                return "done";

            case FAILED:
                return "failed";

            case CANCELED:
                return "canceled";

            case UNKNOWN:
                return "unknown";

            case CONFIRMED:
                return "confirmed";

            default:
                throw new IllegalArgumentException(orderStatus.name());
        }
    }

    @NonNull
    public static AeroexpressOrderStatus fromStatusString(@NonNull final String statusString) {
        // Matching is exact and case-sensitive, so "Done" or " done" falls to the default. A null
        // string makes the switch itself throw NullPointerException.
        switch(statusString) {
            case "init":
                return AeroexpressOrderStatus.INIT;

            case "reserved":
                return AeroexpressOrderStatus.RESERVED;

            case "done":
                return AeroexpressOrderStatus.DONE;

            case "failed":
                return AeroexpressOrderStatus.FAILED;

            case "canceled":
                return AeroexpressOrderStatus.CANCELED;

            case "unknown":
                return AeroexpressOrderStatus.UNKNOWN;

            case "confirmed":
                return AeroexpressOrderStatus.CONFIRMED;

            // Any unrecognised code becomes UNKNOWN instead of failing, so "unknown" and garbage
            // input give the same result.
            default:
                return AeroexpressOrderStatus.UNKNOWN;
        }
    }
}
