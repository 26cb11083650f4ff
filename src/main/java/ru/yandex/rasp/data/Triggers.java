/*
 * Installs SQLite triggers that keep two tables tidy. One trims recent_searches after each insert.
 * Two others remove tags for a station pair once no favorite or trip still links that pair in
 * either direction. Each method issues plain CREATE TRIGGER statements, so each should run once
 * per database, because execSQL throws when a trigger with that name already exists.
 */
package ru.yandex.rasp.data;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class Triggers {
    /**
     * Used as the trigger's name, so it must stay unique among triggers in the database.
     */
    final static String DELETE_TILL_MAX_RECENT_20 = "delete_till_20";

    /**
     * Fires only when the table holds more than 21 rows after the insert, and then deletes at most
     * one row, the one whose id is exactly NEW.id minus 20. For example, inserting id 50 removes
     * id 30. If ids have gaps and no row has that id, nothing is removed.
     */
    public static void addRecentSearchesTrigger(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TRIGGER " + DELETE_TILL_MAX_RECENT_20 + " AFTER INSERT ON recent_searches " +
                "WHEN (select count(*) from recent_searches) > 21 " +
                "BEGIN " +
                " DELETE FROM recent_searches " +
                "WHERE recent_searches.id = NEW.id - 20; " +  //оставляем только последние 20 записей
                " END;");
    }

    /**
     * In the format string, %3$s is arrival_station_id and %4$s is departure_station_id of the
     * deleted row. The trigger runs after the delete, so the removed row is not counted. Tags for
     * the pair are deleted in both directions only when no favorite and no trip still joins the
     * two stations either way. For example, deleting favorite A→B leaves the tags in place while a
     * trip B→A exists.
     */
    public static void createTagDeleteTriggers(SupportSQLiteDatabase db) {
        db.execSQL(String.format("CREATE TRIGGER %1$s AFTER DELETE ON %2$s " +
                        " WHEN (select count(*) from favorite WHERE (favorite.departure_station_id = OLD.%3$s AND favorite.arrival_station_id = OLD.%4$s) OR (favorite.departure_station_id = OLD.%4$s AND favorite.arrival_station_id = OLD.%3$s) ) = 0 " +
                        "AND (select count(*) from trip WHERE (trip.departure_station_id = OLD.%3$s AND trip.arrival_station_id = OLD.%4$s) OR (trip.departure_station_id = OLD.%4$s AND trip.arrival_station_id = OLD.%3$s) ) = 0 " +
                        "BEGIN " +
                        " DELETE FROM tags WHERE (tags.from_station = OLD.%4$s AND tags.to_station = OLD.%3$s ) " +
                        " OR (tags.from_station = OLD.%3$s AND tags.to_station = OLD.%4$s ); " +
                        " END;", "delete_tag_on_fav_delete", "favorite", "arrival_station_id", "departure_station_id"));


        // Same condition and action, bound to deletions from trip, so removing the last trip for a
        // pair clears its tags just as removing the last favorite does. The two triggers need
        // distinct names.
        db.execSQL(String.format("CREATE TRIGGER %1$s AFTER DELETE ON %2$s " +
                        " WHEN (select count(*) from favorite WHERE (favorite.departure_station_id = OLD.%3$s AND favorite.arrival_station_id = OLD.%4$s) OR (favorite.departure_station_id = OLD.%4$s AND favorite.arrival_station_id = OLD.%3$s) ) = 0 " +
                        "AND (select count(*) from trip WHERE (trip.departure_station_id = OLD.%3$s AND trip.arrival_station_id = OLD.%4$s) OR (trip.departure_station_id = OLD.%4$s AND trip.arrival_station_id = OLD.%3$s) ) = 0 " +
                        "BEGIN " +
                        " DELETE FROM tags WHERE (tags.from_station = OLD.%4$s AND tags.to_station = OLD.%3$s ) " +
                        " OR (tags.from_station = OLD.%3$s AND tags.to_station = OLD.%4$s ); " +
                        " END;", "delete_tag_on_trip_delete", "trip", "arrival_station_id", "departure_station_id"));
    }
}
