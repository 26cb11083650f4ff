package flex.core.velocity.common

import flex.core.model.SharedData

/**
 * Measures how long documents take to decode; each decode is named by its own id.
 */
interface DecodingVelocityMonitoring {
    fun startDecodingDocument(path: String, decodeId: String)
    fun endDecodingDocument(path: String, info: DecodingInfo, decodeId: String)

    /**
     * Values from the document's shared data that go with each measurement.
     */
    fun getVelocityContext(shared: SharedData?): Map<String, Any?>
}
