/*
 * Builds JasonTags values: fromMap recursively turns nested maps into tag trees with string
 * leaves, and nestAtPath wraps each language's tree under a path's keys.
 */
package jason.statham.tools

import jason.statham.model.JasonPath
import jason.statham.model.JasonTags

fun JasonTags.Companion.fromMap(map: Map<String, Any>): JasonTags =
    JasonTags(
        map.mapValues { (_, tree) ->
            toTagNode(tree)
        }
    )

fun JasonTags.Companion.nestAtPath(path: JasonPath, tags: JasonTags): JasonTags {
    // Tag paths hold only keys, so any index fragment throws.
    val listOfStrings = path.fragments.map { fragment -> when (fragment) {
        is JasonPath.Key -> fragment.key
        else -> throw IllegalArgumentException(
            "Expected JasonPath.Key because the path " +
                    "for tags consists of string keys but actual value is $fragment"
        )
    } }.toList()

    return JasonTags(
        map = tags.map.mapValues { (_, tree) ->
            listOfStrings.foldRight(tree) { currentKey: String, acc: JasonTags.Node ->
                JasonTags.Tree(mapOf(currentKey to acc))
            }
        }
    )
}

private fun toTagNode(value: Any): JasonTags.Node =
    when (value) {
        is String -> JasonTags.Leaf(value)
        is Map<*, *> -> @Suppress("UNCHECKED_CAST") toTagTree(value as Map<String, Any>)

        else -> throw IllegalArgumentException(
            "Unsupported tag tree node '$value'"
        )
    }

private fun toTagTree(map: Map<String, Any>): JasonTags.Tree =
    JasonTags.Tree(map.mapValues { (_, value) -> toTagNode(value) })
