/*
 * Walks a JasonState along a JasonPath, either through the root node tree or through each
 * language's tag tree. selectNode descends objects by key and arrays by index. It returns null
 * when a key or index is missing, or when a scalar still has fragments left, and it throws when a
 * fragment kind doesn't match its container. selectTags resolves every language's tag tree and
 * keeps only the languages that resolve.
 */
package jason.statham.tools

import jason.statham.model.JasonArray
import jason.statham.model.JasonBoolean
import jason.statham.model.JasonFloat64
import jason.statham.model.JasonInt64
import jason.statham.model.JasonNode
import jason.statham.model.JasonObject
import jason.statham.model.JasonPath
import jason.statham.model.JasonState
import jason.statham.model.JasonString
import jason.statham.model.JasonTags

fun JasonState.selectNode(path: JasonPath): JasonNode? {
    var current: JasonNode = root.node
    for (fragment in path.fragments) {
        when (current) {
            is JasonObject -> {
                if (fragment !is JasonPath.Key)
                    throw IllegalArgumentException(
                        "Expected ${JasonPath.Key::class.simpleName} but actual value is $fragment"
                    )

                // A missing key ends the walk with null rather than an exception.
                current = current.fields[fragment.key] ?: return null
            }

            is JasonArray -> {
                if (fragment !is JasonPath.Index)
                    throw IllegalArgumentException(
                        "Expected ${JasonPath.Index::class.simpleName} but actual value is $fragment"
                    )

                // Negative and out-of-range indexes yield null; for example, index 3 on a
                // three-item array returns null.
                if (fragment.index >= 0 && fragment.index < current.items.size) {
                    current = current.items[fragment.index]
                } else {
                    return null
                }
            }

            is JasonBoolean,
            is JasonFloat64,
            is JasonInt64,
            is JasonString -> return null
        }
    }

    // An empty path returns the root node itself.
    return current
}

private fun selectTagNode(tag: JasonTags.Node, path: JasonPath): JasonTags.Node? {
    var current: JasonTags.Node? = tag
    for (fragment in path.fragments) {
        when (current) {
            // A leaf covers the rest of the path
            is JasonTags.Leaf -> return current
            is JasonTags.Tree -> {
                if (fragment !is JasonPath.Key)
                    throw IllegalArgumentException(
                        "Expected JasonPath.Fragment.Key, " +
                            "but actual value is $fragment"
                    )

                // A missing child makes current null, which the else branch returns on the next
                // fragment or which is returned directly after the last one.
                current = current.children[fragment.key]
            }
            else -> return null
        }
    }

    return current
}

fun JasonState.selectTags(path: JasonPath): JasonTags {
    val map = tags.map
        .mapNotNull { (language, node) ->
            selectTagNode(node, path)?.let { node -> language to node }
        }.toMap()

    return JasonTags(map)
}
