/*
 * Checks that migration 49 to 50 removes a duplicated ticket and keeps the activated copy. The
 * open helper builds a fresh in-memory database at version 49, the tickets are inserted by hand,
 * the migration is run directly, and the remaining ids are read back.
 */
package ru.yandex.rasp.data

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// A migration step alone, on an in-memory database holding just the columns it reads.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MigrationsTest {

    @Test
    fun twoCopiesOfATicketSharingBodyAndQrUrlLeaveOneTicketAfterMigration49To50() {
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                .name(null)
                .callback(object : SupportSQLiteOpenHelper.Callback(49) {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        db.execSQL("CREATE TABLE order_detail (uid TEXT)")
                        db.execSQL("CREATE TABLE ticket (id INTEGER PRIMARY KEY, order_uid TEXT, " +
                            "ticket_body TEXT, ticket_qr_code_url TEXT, activation_info TEXT)")
                    }

                    // The database is created fresh at version 49, so no upgrade path is ever
                    // taken.
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                })
                .build()
        )
        val db = helper.writableDatabase
        // ticket 3 was activated; ticket 8 is a later copy of it without activation info
        db.execSQL("INSERT INTO ticket VALUES (3, 'order', 'body', 'qr', 'info')")
        db.execSQL("INSERT INTO ticket VALUES (8, 'order', 'body', 'qr', NULL)")

        // Called directly, without Room, so only this one step runs.
        Migrations.migration49To50.migrate(db)

        // use closes the cursor even if an assertion inside it fails.
        db.query("SELECT id FROM ticket").use { cursor ->
            assertEquals(1, cursor.count)
            cursor.moveToFirst()
            // The copy with activation info, id 3, survives, and id 8 is gone.
            assertEquals(3, cursor.getInt(0))
        }
        helper.close()
    }
}
