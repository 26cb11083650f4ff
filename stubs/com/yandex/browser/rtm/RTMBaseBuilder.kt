// Stand-in for the browser RTM library's event builders, which can't be had here.
package com.yandex.browser.rtm

/**
 * Collects the fields of one RTM record; send() encodes them with RTMLogHelper and hands the
 * payload to the upload scheduler. Setter names are the ones the callers use.
 */
abstract class RTMBaseBuilder(
    private val uploadScheduler: RTMUploadScheduler,
    projectName: String,
    version: String,
    versionFlavor: String?,
    platform: Platform?,
    deviceId: String?,
    secondaryDeviceId: String?,
    tertiaryDeviceId: String?,
    environment: Environment?
) {
    protected val fields = LinkedHashMap<String, String>()

    init {
        put("project", projectName)
        put("version", version)
        put("versionFlavor", versionFlavor)
        put("platform", platform?.value)
        put("deviceId", deviceId)
        put("secondaryDeviceId", secondaryDeviceId)
        put("tertiaryDeviceId", tertiaryDeviceId)
        put("env", environment?.value)
    }

    protected fun put(key: String, value: String?) {
        if (value == null) fields.remove(key) else fields[key] = value
    }

    /** Version. */
    fun o(version: String) = apply { put("version", version) }

    /** Version flavor. */
    fun p(versionFlavor: String) = apply { put("versionFlavor", versionFlavor) }

    /** Service. */
    fun k(service: Service) = apply { put("service", service.value) }

    /** Source. */
    fun m(source: Source) = apply { put("source", source.value) }

    /** Referrer. */
    fun j(referrer: String) = apply { put("referrer", referrer) }

    /** Additional data. */
    fun g(additional: String) = apply { put("additional", additional) }

    /** Page. */
    fun i(page: Page) = apply { put("page", page.value) }

    fun getFields(): Map<String, String> = LinkedHashMap(fields)

    fun build(): String = RTMLogHelper.encodeEvent(fields.mapValues { encode(it.value) })

    fun send() {
        uploadScheduler.schedule(build())
    }

    private fun encode(value: String): String {
        val sb = StringBuilder()
        for (b in value.toByteArray()) {
            val c = b.toInt() and 0xff
            if (c < 0x80 && (c.toChar().isLetterOrDigit() || c.toChar() in "_.-")) {
                sb.append(c.toChar())
            } else {
                sb.append('%').append(String.format("%02X", c))
            }
        }
        return sb.toString()
    }
}
