/*
 * Converts a parsed Bone into a RendererBone. Its size is required and becomes the width, start
 * size the optional height, and end size the corners.
 */
package melvirix.render.mapper

import melvirix.parser.token.Bone
import melvirix.render.token.RendererBone

internal object BoneMapper {
    internal fun mapBone(token: Bone): RendererBone {
        return RendererBone(
            width = token.size!!,
            height = token.startSize,
            corners = token.endSize
        )
    }
}
