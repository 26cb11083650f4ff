/*
 * Report parameter carrying whether a face was recognized, as "true" or "false".
 */
package com.yandex.passport.internal.report

internal class IsFaceRecognizedParam(isFaceRecognized: Boolean) : Param {
    override val name: String = "is_face_recognized"
    override val value: String = isFaceRecognized.toString()
}
