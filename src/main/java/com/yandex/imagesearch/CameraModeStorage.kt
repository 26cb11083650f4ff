/*
 * Builds the rear and front mode lists once, at construction, from a JSON experiment config or
 * else from built-in modes with localized captions. Parsing is all-or-nothing: a parse error or an
 * empty list on either side clears both lists before the built-ins are added, so both lists hold
 * at least one mode afterwards. Lookups search the rear list before the front list.
 */
package com.yandex.imagesearch

import android.content.Context
import com.yandex.alicekit.core.experiments.ExperimentConfig
import com.yandex.alicekit.core.utils.Assert
import com.yandex.camera.CameraType
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class CameraModeStorage @Inject constructor(
        context: Context, experimentConfig: ExperimentConfig) {

    open val rearModes = arrayListOf<CameraMode>()
    open val frontModes = arrayListOf<CameraMode>()

    init {
        val config = experimentConfig[ImageSearchFlags.viewfinderConfigFlag]
        // Built-in modes are used when the experiment config is missing or can't be parsed
        if (!parseConfig(config)) {
            rearModes += CameraMode("photo",
                    context.getString(R.string.mode_photo_caption),
                    context.getString(R.string.mode_photo_description))
            rearModes += CameraMode("document",
                    context.getString(R.string.mode_document_caption),
                    context.getString(R.string.mode_document_description),
                    maxImageSide = 2048)
            frontModes += CameraMode("front_camera",
                    description = context.getString(R.string.mode_photo_description),
                    cameraType = CameraType.FRONT)
        }
    }

    /**
     * A missing "id" throws JSONException and aborts the whole parse; the other keys are optional,
     * and a maxImageSide outside 512..3072 becomes 1024 inside CameraMode.
     */
    private fun parseModes(modes: ArrayList<CameraMode>, array: JSONArray, type: CameraType) {
        for (i in 0 until array.length()) {
            val json = array.getJSONObject(i)
            modes += CameraMode(
                    name = json.getString("id"),
                    buttonCaption = json.optString("name", ""),
                    description = json.optString("invitation", ""),
                    maxImageSide = json.optInt("maxImageSide", 1024),
                    cameraType = type)
        }
    }

    /**
     * Returns true only when both backModes and frontModes parse and each yields at least one
     * mode.
     */
    private fun parseConfig(config: String?): Boolean {
        if (config.isNullOrBlank()) {
            return false
        }
        try {
            val configJson = JSONObject(config)
            parseModes(rearModes, configJson.getJSONArray("backModes"), CameraType.REAR)
            parseModes(frontModes, configJson.getJSONArray("frontModes"), CameraType.FRONT)
        } catch (e: JSONException) {
            Assert.fail("couldn't parse camera modes: $config")
            rearModes.clear()
            frontModes.clear()
            return false
        }
        if (rearModes.isEmpty() || frontModes.isEmpty()) {
            rearModes.clear()
            frontModes.clear()
            return false
        }
        return true
    }

    /**
     * A name present in both lists resolves to the rear entry.
     */
    open fun findMode(name: String): CameraMode? =
            rearModes.findModeByName(name) ?: frontModes.findModeByName(name)

    open val frontCameraMode
        get() = findMode("front_camera") ?: frontModes[0]

    open val rearCameraMode
        get() = findMode("photo") ?: rearModes[0]
}
