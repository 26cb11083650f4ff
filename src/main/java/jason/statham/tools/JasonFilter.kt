package jason.statham.tools

import jason.statham.model.JasonNode
import jason.statham.model.JasonObject
import jason.statham.model.JasonState
import jason.statham.model.JasonTags
import jason.statham.model.JasonValue
import jason.statham.model.emptyValue

/**
 * Returns emptyValue() when the tag has no node; otherwise returns the root object filtered by
 * that node.
 */
fun JasonState.filterByTag(tag: String): JasonValue {
    val tree = this.tags.nodes[tag]
    return tree?.let { JasonValue(this.root.value.filterObject(it)) } ?: emptyValue()
}

// Tag nodes decide which keys are kept.
//
// A leaf keeps the whole subtree. A tree keeps only those children
// of an object that it lists, each filtered by its own tag node;
// any other node under a tree is dropped.

private fun JasonNode.filterNode(tags: JasonTags.Node): JasonNode? {
    return when (tags) {
        // a leaf passes the whole subtree through
        is JasonTags.Leaf -> this
        is JasonTags.Tree -> if (this is JasonObject) {
            this.filterObject(tags)
        } else {
            null
        }
    }
}

private fun JasonObject.filterObject(tags: JasonTags.Node): JasonObject {
    return when (tags) {
        // a leaf passes the whole subtree through
        is JasonTags.Leaf -> this
        is JasonTags.Tree -> {
            // Walks the tag's children rather than the object's fields, so output keys follow tag
            // order. Keys absent from the object or filtered to null are dropped.
            val fields = tags.children.entries.mapNotNull { (key, values) ->
                this.fields[key]?.filterNode(values)?.let { key to it }
            }
            // LinkedHashMap keeps the tag order built above.
            JasonObject(fields.toMap(LinkedHashMap()))

        }
    }
}
