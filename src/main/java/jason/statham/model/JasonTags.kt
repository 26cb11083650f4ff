package jason.statham.model

/**
 * Maps each tag name to the tree of state keys it marks. A leaf marks the whole subtree under its
 * key; a tree marks only the children it lists.
 */
data class JasonTags(
        val map: Map<String, Node>
) {

    val nodes: Map<String, Node>
        get() = map

    sealed class Node

    data class Leaf(val value: String) : Node()

    data class Tree(val children: Map<String, Node>) : Node()

    companion object

}

fun defaultTags(): JasonTags = JasonTags(emptyMap())
