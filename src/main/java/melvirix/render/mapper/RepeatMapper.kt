/*
 * Maps a Repeat either as one copy or as count copies. Each copy comes from a fresh mapToken call,
 * so every copy is its own Skeleton with its own measured size.
 */
package melvirix.render.mapper

import melvirix.parser.token.Repeat
import melvirix.render.token.Skeleton

internal object RepeatMapper {
    internal fun mapSingle(skeleton: Repeat): Skeleton {
        return GenericMapper.mapToken(skeleton.token!!)
    }

    internal fun expandRepeat(skeleton: Repeat): List<Skeleton> {
        val item = skeleton.token!!
        // A count of zero or less makes repeat run no times, which gives an empty list.
        val count = skeleton.count!!.toInt()
        val expanded = buildList {
            repeat(count) {
                add(GenericMapper.mapToken(item))
            }
        }

        return expanded
    }
}
