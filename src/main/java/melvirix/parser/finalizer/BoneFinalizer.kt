/*
 * Fills a Bone's sizes from its raw parts, where the first part is required and the next two are
 * optional; tokenStack is not read and false is returned.
 */
package melvirix.parser.finalizer

import melvirix.parser.exception.TokenFinalizationException
import melvirix.parser.token.Bone
import melvirix.parser.token.MelvirixToken
import melvirix.parser.util.parseSize

internal fun finishBone(
    bone: Bone, tokenStack: List<MelvirixToken>
): Boolean {
    // Indexes 0 to 2 are read, so parts needs at least three entries; a null first entry throws
    // TokenFinalizationException.
    bone.size = bone.parts[0]?.parseSize() ?: throw TokenFinalizationException(bone)
    bone.startSize = bone.parts[1]?.parseSize()
    bone.endSize = bone.parts[2]?.parseSize()

    return false
}
