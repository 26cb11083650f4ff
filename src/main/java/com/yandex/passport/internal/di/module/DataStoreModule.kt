/*
 * Creates DataStore instances backed by files in the app's storage: key-value preferences, a set
 * of uids with time-to-live, and a nullable URL template cache. Each store gets a corruption
 * handler, so an unreadable file is replaced with an empty value instead of making reads fail. The
 * private extensions and constants fix the file each store uses.
 */
package com.yandex.passport.internal.di.module

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.yandex.passport.internal.config.template.UrlTemplateConfigCacheV1
import com.yandex.passport.internal.config.template.UrlTemplateSerializer
import com.yandex.passport.internal.report.reporters.StorageReporter
import com.yandex.passport.internal.storage.UidWithTtl
import com.yandex.passport.internal.storage.UidWithTtlSetSerializer
import com.yandex.passport.internal.storage.datastore.DataStoreManager
import com.yandex.passport.internal.storage.datastore.DataStoreManagerImpl
import java.io.File

internal object DataStoreModule {

    /**
     * On corruption the store name is reported first, then the file is replaced with empty
     * preferences, so every saved key is lost. DataStore allows only one active instance per file
     * in a process, so this should be created once.
     */
    fun providePreferencesDataStore(
        context: Context,
        storageReporter: StorageReporter
    ): DataStore<Preferences> = PreferenceDataStoreFactory.create(
        corruptionHandler = ReplaceFileCorruptionHandler {
            storageReporter.reportCorruptionHandlerExecuted(DATASTORE_PREFERENCES_NAME)
            emptyPreferences()
        },
        produceFile = { context.getPreferencesFile() }
    )

    /**
     * Corruption here resets the store to an empty set without any report, unlike the preferences
     * store.
     */
    fun provideCoolDownUidStore(
        applicationContext: Context
    ): DataStore<Set<UidWithTtl>> {

        val serializer: Serializer<Set<UidWithTtl>> = UidWithTtlSetSerializer

        return DataStoreFactory.create(
            serializer = serializer,
            corruptionHandler = ReplaceFileCorruptionHandler { emptySet() },
            produceFile = { applicationContext.getCoolDownUidFile() }
        )
    }

    fun provideDataStoreManager(
        dataStoreManagerImpl: DataStoreManagerImpl
    ): DataStoreManager {
        return dataStoreManagerImpl
    }

    /**
     * The stored value may be null, and a corrupt file is also replaced with null, so readers must
     * handle a missing cache.
     */
    fun provideUrlTemplateDataStore(
        applicationContext: Context
    ): DataStore<UrlTemplateConfigCacheV1?> {

        return DataStoreFactory.create(
            serializer = UrlTemplateSerializer,
            corruptionHandler = ReplaceFileCorruptionHandler { null },
            produceFile = { applicationContext.getUrlTemplatesFile() }
        )
    }

    /**
     * Resolves against applicationContext. preferencesDataStoreFile appends the preferences suffix
     * to the name, so this file differs from one built with dataStoreFile.
     */
    private fun Context.getPreferencesFile(): File =
        applicationContext.preferencesDataStoreFile(DATASTORE_PREFERENCES_NAME)

    /**
     * The two JSON stores use dataStoreFile, which places the file in the datastore folder under
     * the app's files directory.
     */
    private fun Context.getCoolDownUidFile(): File =
        dataStoreFile(DATASTORE_COOL_DOWN_UID_NAME)

    private fun Context.getUrlTemplatesFile(): File =
        dataStoreFile(DATASTORE_URL_TEMPLATES_NAME)

    private const val DATASTORE_PREFERENCES_NAME = "yandex-datastore"

    private const val DATASTORE_COOL_DOWN_UID_NAME = "coolDownUid.json"

    private const val DATASTORE_URL_TEMPLATES_NAME = "urlTemplates.json"
}
