/*
 * Assembles one ChromeUserMetricsExtension proto for a single log. The constructor fills in the
 * hashed client id, the session id and a device and OS system profile, then adds one
 * LibraryMetrics entry per library client in array order. Histograms recorded later are buffered
 * in HistogramEncoder instances, one for the app and one per library name. finalizeLog moves them
 * into the proto, and encodedLog then serializes it. provideSystemProfile adds network data and
 * field trials to the system profile before serialization.
 */
package com.yandex.pulse.metrics

import android.content.Context
import android.os.SystemClock
import com.yandex.pulse.R
import com.yandex.pulse.histogram.HistogramSamples
import com.yandex.pulse.histogram.MetricsHashes
import com.yandex.pulse.metrics.ChromeUserMetricsExtensionProtos.ChromeUserMetricsExtension
import com.yandex.pulse.metrics.LibraryProtos.LibraryProfileProto
import com.yandex.pulse.metrics.SystemProfileProtos.SystemProfileProto
import com.yandex.pulse.metrics.SystemProfileProtos.SystemProfileProto.Channel
import com.yandex.pulse.metrics.SystemProfileProtos.SystemProfileProto.OS
import com.yandex.pulse.metrics.SystemProfileProtos.SystemProfileProto.Yandex.DeviceFormFactor

/**
 * MetricsLogManager reads logType to pick a store queue; the order of libraryClients fixes the
 * index of each library's entry in library_metrics.
 */
class MetricsLog(private val context: Context, clientId: String, sessionId: Int, val logType: Int,
                 private val systemProfileClient: MetricsSystemProfileClient?, private val libraryClients: Array<LibraryProfileClient>) {

    private val umaProto: ChromeUserMetricsExtension.Builder = ChromeUserMetricsExtension.newBuilder()
    private val creationTime: Long
    private val histogramEncoder: HistogramEncoder
    /**
     * Keyed by libraryName and filled lazily by recordLibraryHistogram.
     */
    private val libraryEncoders: HashMap<String, HistogramEncoder>
    private var closed: Boolean = false
    private var systemProfileProvided: Boolean = false

    init {

        creationTime = SystemClock.elapsedRealtime()
        histogramEncoder = HistogramEncoder()
        libraryEncoders = HashMap()

        // Only the MD5 hash of the client id goes into the proto, never the raw id.
        umaProto.setClientId(MetricsHashes.md5Hash(clientId))
        umaProto.setSessionId(sessionId)
        // The profile built here has no network or field trial data until provideSystemProfile
        // runs.
        umaProto.setSystemProfile(createSystemProfile(context, systemProfileClient))
        appendLibraryProfiles(libraryClients, umaProto)
    }

    private fun encodeHistogram(histogramEncoder: HistogramEncoder, prefix: String, name: String, snapshot: HistogramSamples) {
        histogramEncoder.addHistogram(prefix, name, snapshot)
    }

    /**
     * Index i lines up with the LibraryMetrics entry the constructor appended for
     * libraryClients[i], so this relies on the array keeping its order. Histograms recorded under
     * a library name that matches no client are never copied into the proto. Each encoder is
     * drained here, so a later call does not add the same histograms again.
     */
    fun finalizeLog() {
        closed = true
        umaProto.addAllHistogramEvent(histogramEncoder.snapshotAndClear)
        for (i in 0 until libraryClients.size) {
            val encoder = libraryEncoders[libraryClients[i].libraryName]
            if (encoder != null) {
                umaProto.setLibraryMetrics(i, umaProto.getLibraryMetrics(i).toBuilder().addAllHistogramEvent(encoder.snapshotAndClear).build())
            }
        }
    }

    /**
     * Serializes the proto as it stands now, so reading this before finalizeLog leaves out the
     * buffered histograms.
     */
    val encodedLog: ByteArray
        get() {
            return umaProto.build().toByteArray()
        }

    /**
     * Rebuilds the stored system profile with network data and field trials; each call appends the
     * whole field trial list again.
     */
    fun provideSystemProfile(networkMetricsProvider: NetworkMetricsProvider?) {
        systemProfileProvided = true
        val systemProfile = umaProto.systemProfile.toBuilder()
        if (networkMetricsProvider != null) {
            systemProfile.setNetwork(networkMetricsProvider.networkProfile)
        }

        if (systemProfileClient != null) {
            systemProfile.addAllFieldTrial(buildSystemFieldTrialList(systemProfileClient))
        }

        umaProto.setSystemProfile(systemProfile.build())
    }

    fun recordHistogram(histogramPrefix: String, histogramName: String, snapshot: HistogramSamples) {
        encodeHistogram(histogramEncoder, histogramPrefix, histogramName, snapshot)
    }

    /**
     * Creates an encoder the first time a library name is seen, so later calls for that name share
     * it.
     */
    fun recordLibraryHistogram(libraryName: String, histogramPrefix: String, histogramName: String, snapshot: HistogramSamples) {
        if (!libraryEncoders.containsKey(libraryName)) {
            libraryEncoders.put(libraryName, HistogramEncoder())
        }
        val encoder = libraryEncoders[libraryName]
        encodeHistogram(encoder!!, histogramPrefix, histogramName, snapshot)
    }

    companion object {
        /**
         * Channel codes 1 to 4 map to canary, dev, beta and stable; 0 and any other value, such as
         * 7, map to unknown.
         */
        private fun toChannel(client: CommonProfileClient): Channel {
            when (client.channel) {
                1 -> return Channel.CHANNEL_CANARY
                2 -> return Channel.CHANNEL_DEV
                3 -> return Channel.CHANNEL_BETA
                4 -> return Channel.CHANNEL_STABLE
                0 -> return Channel.CHANNEL_UNKNOWN
            }
            return Channel.CHANNEL_UNKNOWN
        }

        private fun createSystemProfile(context: Context, systemProfileClient: MetricsSystemProfileClient?): SystemProfileProto {
            val systemProfile = SystemProfileProto.newBuilder()
            systemProfile.setLocale(SysUtils.getLocaleTag())
            // Package, version and channel are set only when a system profile client exists.
            if (systemProfileClient != null) {
                systemProfile.setAppPackageName(systemProfileClient.packageName)
                systemProfile.setAppVersion(systemProfileClient.version)
                systemProfile.setChannel(Channel.forNumber(toChannel(systemProfileClient).getNumber()))
            }

            val hardwareProto = SystemProfileProto.Hardware.newBuilder()
            val cpu = SystemProfileProto.Hardware.CPU.newBuilder()
            // Vendor name and signature are fixed values; only the core count comes from the
            // device.
            cpu.setVendorName("unknown")
            cpu.setSignature(0)
            cpu.setNumCores(SysUtils.getCpuCount())
            hardwareProto.setCpu(cpu.build())
            hardwareProto.setCpuArchitecture(SysUtils.getCpuArchitectureName())
            // The value is divided by 1024 twice, so 2147483648 is recorded as 2048.
            hardwareProto.setSystemRamMb(SysUtils.getAmountOfPhysicalMemory() / 1024 / 1024)
            hardwareProto.setDeviceModel(SysUtils.getDeviceModel())
            hardwareProto.setScreenWidth(SysUtils.getWidthPixels(context))
            hardwareProto.setScreenHeight(SysUtils.getHeightPixels(context))
            hardwareProto.setScreenDensity(SysUtils.getDensity(context))

            systemProfile.setHardware(hardwareProto.build())
            val systemOsProto = OS.newBuilder()
            systemOsProto.setName("Android")
            systemOsProto.setVersion(SysUtils.getOsVersion())
            systemOsProto.setBuildFingerprint(SysUtils.getBuildFingerprint())

            systemProfile.setOs(systemOsProto.build())
            systemProfile.setYandex(buildYandexProfile(context, systemProfileClient))
            return systemProfile.build()
        }

        /**
         * Each trial's name and value are hashed with SHA-1 into a name id and a group id, so the
         * raw strings are not recorded.
         */
        private fun buildLibraryFieldTrials(client: LibraryProfileClient): List<LibraryProfileProto.FieldTrial> {
            val clientFieldTrials = client.fieldTrials
            val fieldTrials = ArrayList<LibraryProfileProto.FieldTrial>(clientFieldTrials.size)
            for (fieldTrial in clientFieldTrials) {
                val trial = LibraryProfileProto.FieldTrial.newBuilder()
                trial.setNameId(MetricsHashes.sha1Hash(fieldTrial.name))
                trial.setGroupId(MetricsHashes.sha1Hash(fieldTrial.value))
                fieldTrials.add(trial.build())
            }
            return fieldTrials.toList()
        }

        /**
         * Uses the same hashing as buildLibraryFieldTrials but produces system profile field
         * trials.
         */
        private fun buildSystemFieldTrialList(systemProfileClient: MetricsSystemProfileClient): List<SystemProfileProto.FieldTrial> {
            val clientFieldTrials = systemProfileClient.fieldTrials
            val fieldTrials = ArrayList<SystemProfileProto.FieldTrial>(clientFieldTrials.size)

            for (fieldTrial in clientFieldTrials) {
                val trial = SystemProfileProto.FieldTrial.newBuilder()

                trial.setNameId(MetricsHashes.sha1Hash(fieldTrial.name))
                trial.setGroupId(MetricsHashes.sha1Hash(fieldTrial.value))
                fieldTrials.add(trial.build())
            }
            return fieldTrials.toList()
        }

        /**
         * As a side effect, adds one LibraryMetrics entry per client to umaProto in array order,
         * and finalizeLog depends on that order for its indices.
         */
        private fun appendLibraryProfiles(libraryClients: Array<LibraryProfileClient>, umaProto: ChromeUserMetricsExtension.Builder): List<LibraryProfileProto> {
            val libraryProfiles = ArrayList<LibraryProfileProto>(libraryClients.size)
            for (client in libraryClients) {
                val libraryProfile = LibraryProfileProto.newBuilder()

                libraryProfile.setPackageName(client.packageName)
                libraryProfile.setVersion(client.version)
                libraryProfile.setChannel(LibraryProfileProto.Channel.forNumber(toChannel(client).getNumber()))

                val yandex = LibraryProfileProto.Yandex.newBuilder().setClientId(client.yandexClientId).build()

                libraryProfile.setYandex(yandex)
                libraryProfile.addAllFieldTrial(buildLibraryFieldTrials(client))
                val libraryProto = libraryProfile.build()
                umaProto.addLibraryMetrics(LibraryProtos.LibraryMetrics.newBuilder().setLibraryProfile(libraryProto).build())
                libraryProfiles.add(libraryProto)
            }
            return libraryProfiles
        }

        private fun buildYandexProfile(context: Context, systemProfileClient: MetricsSystemProfileClient?): SystemProfileProto.Yandex {
            val builder = SystemProfileProto.Yandex.newBuilder()
            if (systemProfileClient != null) {
                builder.setClientId(systemProfileClient.yandexClientId)

                // The distribution and device ids are optional and are left unset when null.
                val distribId = systemProfileClient.distribId
                if (distribId != null) {
                    builder.setDistribId(distribId)
                }

                val deviceId = systemProfileClient.deviceId
                if (deviceId != null) {
                    builder.setDeviceId(deviceId)
                }
            }

            // A resource value of 2 or more, for example 3, selects tablet, and 1 selects phone.
            builder.setDeviceFormFactor(
                    if (context.resources.getInteger(R.integer.me_min_screen_width_bucket) >= 2)
                        DeviceFormFactor.DEVICE_FORM_FACTOR_TABLET
                    else DeviceFormFactor.DEVICE_FORM_FACTOR_PHONE)
            builder.setSdkVersion("PulseSDK 5.0.0")
            return builder.build()
        }
    }
}
