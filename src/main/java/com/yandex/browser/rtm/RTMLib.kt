/*
 * Holds one project's fixed reporting metadata and stamps it onto every error and event builder it
 * hands out. A Builder collects three required values and optional ones through chained setters,
 * and build copies them into an RTMLib. Each newErrorBuilder or create*Event call then passes
 * those copies, plus fresh results from the three id providers, into RTMErrorBuilder or
 * RTMEventBuilder. The companion gives Java static entry points: initStatics passes an
 * AppHostStaticsBuilder to RTMLibStatics, and upload forwards a payload to it, so no RTMLib
 * instance takes part in either.
 */
package com.yandex.browser.rtm

import com.yandex.browser.rtm.builder.RTMErrorBuilder
import com.yandex.browser.rtm.builder.RTMEventBuilder
import com.yandex.browser.rtm.net.HttpUrlConnectionTweaker

/**
 * Constructible only through Builder.build; the init block reads the builder once, so setters
 * called on the builder afterwards do not change this instance.
 */
class RTMLib private constructor(builder: Builder) {
    private val projectName: String
    private val version: String
    private val uploadScheduler: RTMUploadScheduler
    private val versionFlavor: String?
    private val platform: Platform?
    private val primaryIdProvider: Provider<String?>
    private val userAgent: String?
    private val secondaryIdProvider: Provider<String?>
    private val tertiaryIdProvider: Provider<String?>
    private val environment: Environment?

    init {
        projectName = builder.projectName
        version = builder.version
        uploadScheduler = builder.uploadScheduler
        versionFlavor = builder.versionFlavor
        platform = builder.platform
        // A missing provider becomes NullStringProvider, so the three provider fields are never
        // null and their get() can be called unconditionally.
        primaryIdProvider = builder.primaryIdProvider ?: NullStringProvider
        userAgent = builder.userAgent
        secondaryIdProvider = builder.secondaryIdProvider ?: NullStringProvider
        tertiaryIdProvider = builder.tertiaryIdProvider ?: NullStringProvider
        environment = builder.environment
    }

    /**
     * Settings passed to initStatics; the three getters are fixed to null, and only uploadUrl can
     * be changed, through the chaining setter.
     */
    class AppHostStaticsBuilder {
        val threadStatsTagDelegate: AndroidThreadStatsTagDelegate?
            get() = null

        val httpUrlConnectionTweaker: HttpUrlConnectionTweaker?
            get() = null

        val uploadErrorHandler: RTMUploadErrorHandler?
            get() = null

        var assertDelegate: AssertDelegate? = null
            private set

        var loggerDelegate: LoggerDelegate? = null
            private set

        var uploadUrl: String? = null
            private set

        fun setUploadUrl(uploadUrl: String): AppHostStaticsBuilder {
            this.uploadUrl = uploadUrl
            return this
        }
    }

    /**
     * Required values come through the constructor; optional ones start as null, are publicly
     * readable and can only be changed through the chaining setters, each of which returns this.
     */
    class Builder(
        val projectName: String,
        val version: String,
        val uploadScheduler: RTMUploadScheduler
    ) {
        var versionFlavor: String? = null
            private set
        var platform: Platform? = null
            private set
        var primaryIdProvider: Provider<String?>? = null
            private set
        var userAgent: String? = null
            private set
        var secondaryIdProvider: Provider<String?>? = null
            private set
        var tertiaryIdProvider: Provider<String?>? = null
            private set
        var environment: Environment? = null
            private set

        /**
         * Each call creates a new instance from the current values, so one Builder can produce
         * several differently configured instances.
         */
        fun build(): RTMLib {
            return RTMLib(this)
        }

        fun setEnvironment(environment: Environment): Builder {
            this.environment = environment
            return this
        }

        fun setPlatform(platform: Platform): Builder {
            this.platform = platform
            return this
        }

        fun setUserAgent(userAgent: String): Builder {
            this.userAgent = userAgent
            return this
        }

        fun setVersionFlavor(versionFlavor: String): Builder {
            this.versionFlavor = versionFlavor
            return this
        }
    }

    /**
     * The id providers are queried on every call, so each error gets the ids current at its
     * creation; unlike the event factories, this also passes userAgent.
     */
    fun newErrorBuilder(message: String): RTMErrorBuilder {
        return RTMErrorBuilder(
            message = message,
            uploadScheduler=uploadScheduler,
            projectName = projectName,
            version = version,
            versionFlavor = versionFlavor,
            platform = platform,
            deviceId = primaryIdProvider.get(),
            secondaryDeviceId = secondaryIdProvider.get(),
            tertiaryDeviceId = tertiaryIdProvider.get(),
            userAgent = userAgent,
            environment = environment
        )
    }

    /**
     * The float is sent as text via toString, e.g. 1.5f becomes "1.5", and EventValueType.FLOAT
     * records which kind of value the text came from.
     */
    fun createFloatEvent(name: String, value: Float): RTMEventBuilder {
        return RTMEventBuilder(
            name = name,
            value = value.toString(),
            valueType = EventValueType.FLOAT,
            uploadScheduler=uploadScheduler,
            projectName = projectName,
            version = version,
            versionFlavor = versionFlavor,
            platform = platform,
            deviceId = primaryIdProvider.get(),
            secondaryDeviceId = secondaryIdProvider.get(),
            tertiaryDeviceId = tertiaryIdProvider.get(),
            environment = environment
        )
    }

    /**
     * Same as the float variant, e.g. -3 becomes "-3", tagged INTEGER.
     */
    fun createIntegerEvent(name: String, value: Int): RTMEventBuilder {
        return RTMEventBuilder(
            name = name,
            value = value.toString(),
            valueType = EventValueType.INTEGER,
            uploadScheduler=uploadScheduler,
            projectName = projectName,
            version = version,
            versionFlavor = versionFlavor,
            platform = platform,
            deviceId = primaryIdProvider.get(),
            secondaryDeviceId = secondaryIdProvider.get(),
            tertiaryDeviceId = tertiaryIdProvider.get(),
            environment = environment
        )
    }

    /**
     * The string is passed unchanged and tagged STRING.
     */
    fun createStringEvent(name: String, value: String): RTMEventBuilder {
        return RTMEventBuilder(
            name = name,
            value = value,
            valueType = EventValueType.STRING,
            uploadScheduler=uploadScheduler,
            projectName = projectName,
            version = version,
            versionFlavor = versionFlavor,
            platform = platform,
            deviceId = primaryIdProvider.get(),
            secondaryDeviceId = secondaryIdProvider.get(),
            tertiaryDeviceId = tertiaryIdProvider.get(),
            environment = environment
        )
    }

    companion object {
        @JvmStatic
        fun newAppHostStaticsBuilder(): AppHostStaticsBuilder {
            return AppHostStaticsBuilder()
        }

        @JvmStatic
        fun newBuilder(projectName: String, version: String, uploadScheduler: RTMUploadScheduler): Builder {
            return Builder(projectName, version, uploadScheduler)
        }

        @JvmStatic
        fun initStatics(builder: AppHostStaticsBuilder) {
            RTMLibStatics.initialize(builder)
        }

        /**
         * Static, so it uses no RTMLib instance, and none of an instance's metadata is added to
         * the payload here.
         */
        @JvmStatic
        fun upload(eventPayload: String): RTMUploadResult {
            return RTMLibStatics.upload(eventPayload)
        }

    }
}
