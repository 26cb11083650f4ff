/*
 * Provides DAOs from two sources: the hand-written helper classes and a Room database that yields
 * the diary and auth cookie DAOs. Each DAO is taken from whichever database object the container
 * passes in, so DAOs from the same source share it. Before use, the auth cookie DAO is wrapped
 * together with encrypt and decrypt use cases, dispatchers and a flag repository.
 */
package com.yandex.passport.internal.di.module

import android.content.Context
import androidx.room.Room
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.dao.ClientTokenDao
import com.yandex.passport.internal.dao.PushSubscriptionsDao
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.database.ExtraUidsForPushSubscriptionDao
import com.yandex.passport.internal.database.GcmSubscriptionsDaoImpl
import com.yandex.passport.internal.database.LegacyDatabaseHelper
import com.yandex.passport.internal.database.Migrations
import com.yandex.passport.internal.database.PassportDatabase
import com.yandex.passport.internal.database.auth_cookie.AuthCookieDao
import com.yandex.passport.internal.database.auth_cookie.AuthCookieDaoWrapper
import com.yandex.passport.internal.database.diary.DiaryRecordDao
import com.yandex.passport.internal.database.diary.DiaryUploadDao
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.usecase.CommonDecryptUseCase
import com.yandex.passport.internal.usecase.CommonEncryptUseCase

internal class DatabaseModule {

    /**
     * The helper keeps the client tokens, push subscriptions and extra push uids in its own file.
     */
    fun provideDatabaseHelper(applicationContext: Context): DatabaseHelper {
        return DatabaseHelper(applicationContext)
    }

    /**
     * Each call builds a new LegacyDatabaseHelper from the given context, and nothing here links
     * it to DatabaseHelper.
     */
    fun provideLegacyDatabaseHelper(context: Context): LegacyDatabaseHelper = LegacyDatabaseHelper(context)

    /**
     * Returns a DAO held by the helper, so it works through the same helper instance as the client
     * token DAO.
     */
    fun provideExtraUidsForPushSubscriptionDao(databaseHelper: DatabaseHelper): ExtraUidsForPushSubscriptionDao =
        databaseHelper.extraUidsForPushSubscriptionDao

    fun provideDiaryRecordDao(passportDatabase: PassportDatabase): DiaryRecordDao {
        return passportDatabase.getDiaryRecordDao()
    }

    fun provideDiaryUploadDao(passportDatabase: PassportDatabase): DiaryUploadDao {
        return passportDatabase.getDiaryUploadDao()
    }

    fun providePushSubscriptionsDao(
        databaseHelper: DatabaseHelper
    ): PushSubscriptionsDao {
        // Unlike the other helper DAOs, this one is constructed here around the helper, so each
        // call gives a new object.
        return GcmSubscriptionsDaoImpl(databaseHelper)
    }

    fun provideClientTokenDao(
        databaseHelper: DatabaseHelper
    ): ClientTokenDao {
        return databaseHelper.clientTokenDao
    }

    fun provideAuthCookieDaoWrapper(
        authCookieDao: AuthCookieDao,
        dispatchers: CoroutineDispatchers,
        decryptUseCase: CommonDecryptUseCase,
        encryptUseCase: CommonEncryptUseCase,
        flagRepository: FlagRepository,
    ): AuthCookieDaoWrapper {
        // The wrapper receives the raw Room DAO from provideAuthCookieDao together with the
        // encrypt and decrypt use cases. The arguments are positional, so their order must match
        // the wrapper's constructor.
        return AuthCookieDaoWrapper(
            authCookieDao,
            dispatchers,
            decryptUseCase,
            encryptUseCase,
            flagRepository,
        )
    }

    fun provideAuthCookieDao(passportDatabase: PassportDatabase): AuthCookieDao {
        return passportDatabase.getAuthCookieDao()
    }

    /**
     * Builds the Room database in a file named passport-database with every migration from
     * Migrations. No destructive fallback is set, so if there is no migration path from the stored
     * version, Room fails on open instead of wiping data. Each call creates a separate instance,
     * so it should be created once per process.
     */
    fun providePassportDatabase(context: Context): PassportDatabase =
        Room.databaseBuilder(
            context,
            PassportDatabase::class.java,
            "passport-database"
        ).addMigrations(*Migrations.allMigrations()).build()
}
