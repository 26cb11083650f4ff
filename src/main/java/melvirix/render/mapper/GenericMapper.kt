/*
 * Dispatches each parsed token to the mapper for its type, building the Skeleton tree that the
 * renderer later measures and draws. Container mappers call back into mapAll, so nested tokens are
 * converted recursively.
 */
package melvirix.render.mapper

import melvirix.parser.token.Bone
import melvirix.parser.token.Col
import melvirix.parser.token.Padded
import melvirix.parser.token.Repeat
import melvirix.parser.token.Row
import melvirix.parser.token.MelvirixToken
import melvirix.parser.token.Space
import melvirix.parser.token.Stack
import melvirix.parser.token.Theme
import melvirix.render.token.Skeleton

internal object GenericMapper {
    /**
     * The when has no else branch, so it compiles only while these cases cover every
     * MelvirixToken. A new token type needs a branch here. A Repeat reached this way becomes a
     * single copy.
     */
    internal fun mapToken(token: MelvirixToken): Skeleton {
        return when (token) {
            is Bone -> return BoneMapper.mapBone(token)
            is Col -> return ColMapper.mapCol(token)
            is Row -> return RowMapper.mapRow(token)
            is Space -> return SpaceMapper.mapSpace(token)
            is Repeat -> return RepeatMapper.mapSingle(token)
            is Theme -> return ThemeMapper.mapTheme(token)
            is Padded -> return PaddedMapper.mapPadded(token)
            is Stack -> return StackMapper.mapStack(token)
        }
    }

    /**
     * Null entries are dropped, and each Repeat expands into count separate children. For example,
     * [A, null, Repeat(B, 3)] yields A, B, B, B.
     */
    internal fun mapAll(tokens: List<MelvirixToken?>): List<Skeleton> {
        val mapped = mutableListOf<Skeleton>()
        tokens.filterNotNull().forEach { token ->
            if (token is Repeat) {
                mapped.addAll(elements = RepeatMapper.expandRepeat(token))
            } else {
                mapped.add(element = mapToken(token))
            }
        }

        return mapped
    }
}
