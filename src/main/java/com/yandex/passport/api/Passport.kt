package com.yandex.passport.api

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.impl.PassportEnvironmentImpl
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.impl.PassportApiImpl
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.provider.InternalProvider

/**
 * Static entry point of the SDK: initializes it in the host process and creates the API, builders
 * and results.
 */
object Passport {

    @JvmField
    val PASSPORT_ENVIRONMENT_PRODUCTION: PassportEnvironment = PassportEnvironmentImpl.PRODUCTION

    @JvmField
    val PASSPORT_ENVIRONMENT_TEAM_PRODUCTION: PassportEnvironment = PassportEnvironmentImpl.TEAM_PRODUCTION

    @JvmField
    val PASSPORT_ENVIRONMENT_TESTING: PassportEnvironment = PassportEnvironmentImpl.TESTING

    @JvmField
    val PASSPORT_ENVIRONMENT_TEAM_TESTING: PassportEnvironment = PassportEnvironmentImpl.TEAM_TESTING

    @JvmField
    val PASSPORT_ENVIRONMENT_RC: PassportEnvironment = PassportEnvironmentImpl.RC

    /**
     * The environment of the host's ordinary accounts.
     */
    @JvmField
    val ENVIRONMENT_PRIMARY: PassportEnvironment = PASSPORT_ENVIRONMENT_PRODUCTION

    /**
     * The environment of the host's test accounts.
     */
    @JvmField
    val ENVIRONMENT_SECONDARY: PassportEnvironment = PASSPORT_ENVIRONMENT_TESTING

    private const val KEY_RESULT_ENVIRONMENT = "passport-login-result-environment"
    private const val KEY_RESULT_UID = "passport-login-result-uid"

    @Volatile
    private var properties: Properties? = null

    /**
     * Starts the SDK in the calling process with the host's properties: the host calls it in its
     * ":passport" process, which runs the SDK's screens and provider. A second call replaces them.
     */
    @JvmStatic
    fun initialize(context: Context, properties: PassportProperties) {
        val internalProperties = Properties.from(properties)
        this.properties = internalProperties
        DaggerWrapper.initialize(context, internalProperties)
    }

    @JvmStatic
    fun isInitialized(): Boolean = properties != null

    /**
     * True in the process the SDK's screens and services run in: the one that runs its
     * [InternalProvider], which the system creates there before the host's Application.onCreate.
     */
    @JvmStatic
    fun isPassportProcess(): Boolean = InternalProvider.isPassportProcess

    @JvmStatic
    fun isInPassportProcess(): Boolean = isPassportProcess()

    /**
     * The API works in any of the host's processes: its calls run in the ":passport" process,
     * where the host calls [initialize], through the SDK's provider.
     */
    @JvmStatic
    fun createPassportApi(context: Context): PassportApi =
        PassportApiImpl(context.applicationContext)

    @JvmStatic
    fun createPassportLoginResult(resultData: Intent): PassportLoginResult {
        val extras = checkNotNull(resultData.extras) { "no login result in intent" }
        check(extras.containsKey(KEY_RESULT_UID)) { "no login result in intent" }
        val uid = PassportUid.create(
            PassportEnvironment.from(extras.getInt(KEY_RESULT_ENVIRONMENT)),
            extras.getLong(KEY_RESULT_UID),
        )
        return object : PassportLoginResult {
            override val uid: PassportUid = uid
        }
    }

    @JvmStatic
    fun createPassportLoginPropertiesBuilder(): PassportLoginProperties.Builder = PassportLoginProperties.Builder.create()

    @JvmStatic
    fun createPassportFilterBuilder(): PassportFilter.Builder = PassportFilter.Builder.create()

    @JvmStatic
    fun createPassportAutoLoginPropertiesBuilder(): PassportAutoLoginProperties.Builder =
        PassportAutoLoginProperties.Builder.create()

    @JvmStatic
    fun createPassportPropertiesBuilder(): PassportProperties.Builder = PassportProperties.Builder.create()

    @JvmStatic
    fun createPassportCredentials(encryptedId: String, encryptedSecret: String): PassportCredentials =
        PassportCredentials.create(encryptedId, encryptedSecret)
}
