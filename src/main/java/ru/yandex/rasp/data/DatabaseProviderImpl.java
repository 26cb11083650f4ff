/*
 * Builds a Room database over the file yandex_rasp.db once, in the constructor, and returns that
 * same object from getDatabase. The builder registers the chain of schema migrations, permits
 * queries on the main thread, falls back to dropping and recreating tables when no migration path
 * exists, and uses TRUNCATE journaling. It also installs a creation callback that seeds a
 * recent_searches row, adds triggers and then notifies the caller.
 */
package ru.yandex.rasp.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class DatabaseProviderImpl implements DatabaseProvider {

    /**
     * Built once in the constructor; because the field is final, every getDatabase call returns
     * this same instance.
     */
    private final RaspDatabase database;

    /**
     * timeZoneSuffix is used only by the migration from version 12 to 13. callback fires only when
     * the database file is newly created.
     */
    public DatabaseProviderImpl(Context context, final String timeZoneSuffix, final DatabaseCallback callback) {
        // The application context is passed so the database does not hold a shorter-lived context
        // such as an activity. Room chooses a path through the listed migrations from the stored
        // version upward: a database at 20 can go straight to 23 through migration20To23, while
        // one at 21 steps through 21To22 and 22To23. If no path covers the stored version,
        // fallbackToDestructiveMigration drops the tables and recreates them empty instead of
        // failing.
        database = Room.databaseBuilder(context.getApplicationContext(), RaspDatabase.class,
                "yandex_rasp.db")
                .addMigrations(
                        MigrationsBeforeRoom.migrationSwapFavouriteStations,
                        MigrationsBeforeRoom.migrationFavouritesToStations,
                        MigrationsBeforeRoom.noOpMigration3To4,
                        MigrationsBeforeRoom.noOpMigration4To5,
                        MigrationsBeforeRoom.noOpMigration5To6,
                        MigrationsBeforeRoom.recentSearchTable,
                        MigrationsBeforeRoom.teaserTable,
                        MigrationsBeforeRoom.tripThreadTables,
                        MigrationsBeforeRoom.tripSegmentFacilities,
                        MigrationsBeforeRoom.stationClearEsr,
                        MigrationsBeforeRoom.tripSegmentFromToEsr,
                        MigrationsBeforeRoom.createMigration12To13(timeZoneSuffix),
                        MigrationsBeforeRoom.threadArrivalDepartureState,
                        MigrationsBeforeRoom.tripIndexes,
                        MigrationsBeforeRoom.dayStartEndUtc,
                        MigrationsBeforeRoom.stationRaspCode,
                        MigrationsBeforeRoom.stationIndexesRecentSearches,
                        MigrationsBeforeRoom.stationCountry,
                        MigrationsBeforeRoom.tagsTable,
                        Migrations.migration20To23,
                        Migrations.migration21To22,
                        Migrations.migration22To23,
                        Migrations.migration23To24,
                        Migrations.migration24To25,
                        Migrations.migration25To26,
                        Migrations.migration26To27,
                        Migrations.migration27To28,
                        Migrations.migration28To29,
                        Migrations.migration29To30,
                        Migrations.migration30To31,
                        Migrations.migration31To32,
                        Migrations.migration32To33,
                        Migrations.migration33To34,
                        Migrations.migration34To35,
                        Migrations.migration35To36,
                        Migrations.migration36To37,
                        Migrations.migration37To38,
                        Migrations.migration38To39,
                        Migrations.migration39To40,
                        Migrations.migration40To41,
                        Migrations.migration41To42,
                        Migrations.migration42To43,
                        Migrations.migration43To44,
                        Migrations.migration44To45,
                        Migrations.migration45To46,
                        Migrations.migration46To47,
                        Migrations.migration47To48,
                        Migrations.migration48To49,
                        Migrations.migration49To50,
                        Migrations.migration50To51,
                        Migrations.migration51To52
                )
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .openHelperFactory(new FrameworkSQLiteOpenHelperFactory())
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // Seeds the row with id 1 and search_time 0; it is inserted before the
                        // triggers are created, so they cannot fire on it.
                        db.execSQL("INSERT INTO recent_searches (id, search_time) VALUES (1, 0);");
                        Triggers.addRecentSearchesTrigger(db);
                        Triggers.createTagDeleteTriggers(db);
                        // Notified last, after the seed row and triggers exist; callback is used
                        // without a null check, so a null callback throws here when a new database
                        // is created.
                        callback.onDatabaseReady();
                    }
                })
                .build();
    }

    @Override
    public RaspDatabase getDatabase() {
        return database;
    }
}
