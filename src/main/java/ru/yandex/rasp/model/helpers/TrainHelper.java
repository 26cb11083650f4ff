/*
 * Maps the trip type codes "aeroexpress" and "express" to localised titles, returns any other
 * title unchanged, and returns null for null.
 */
package ru.yandex.rasp.model.helpers;

import android.content.Context;

import ru.yandex.rasp.R;

public abstract class TrainHelper {

    public static String getTripTypeTitle(Context context, String title) {
        if (title == null)
            return null;

        switch (title) {
            case "aeroexpress":
                return context.getString(R.string.trip_type_aeroexpress);
            case "express":
                return context.getString(R.string.trip_type_express);
        }

        return title;
    }
}
