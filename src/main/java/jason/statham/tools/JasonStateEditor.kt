package jason.statham.tools

import jason.statham.model.JasonArray
import jason.statham.model.JasonNode
import jason.statham.model.JasonObject
import jason.statham.model.JasonPath
import jason.statham.model.JasonState
import jason.statham.model.JasonTags
import jason.statham.model.JasonValue

/**
 * Stores node at path, creating missing objects on the way. tags are relative to path and are
 * added to the tags the state already has.
 */
fun putNode(state: JasonState, path: JasonPath, node: JasonNode, tags: JasonTags): JasonState =
    JasonState(
        root = JasonValue(setNode(state.root.value, path, 0, node) as JasonObject),
        tags = mergeTags(state.tags, nestTags(path, tags))
    )

/**
 * Stores node at path and makes tags, which are absolute, the only tags under path.
 */
fun replaceNode(state: JasonState, path: JasonPath, node: JasonNode, tags: JasonTags): JasonState =
    JasonState(
        root = JasonValue(setNode(state.root.value, path, 0, node) as JasonObject),
        tags = mergeTags(removeTags(state.tags, path), tags)
    )

/**
 * Removes the node at path and the tags under it. A missing node leaves the state as it is; an
 * empty path clears the root.
 */
fun removeNode(state: JasonState, path: JasonPath): JasonState =
    JasonState(
        root = JasonValue(dropNode(state.root.value, path, 0) as JasonObject),
        tags = removeTags(state.tags, path)
    )

/**
 * Like putNode, but an object is merged field by field into an object already at path.
 */
fun JasonState.patch(path: JasonPath, node: JasonNode, tags: JasonTags): JasonState {
    val current = selectNode(path)
    val merged = if (current is JasonObject && node is JasonObject) mergeObjects(current, node) else node
    return putNode(this, path, merged, tags)
}

private fun mergeObjects(target: JasonObject, source: JasonObject): JasonObject {
    val fields = LinkedHashMap(target.fields)
    source.fields.forEach { (key, value) ->
        val existing = fields[key]
        fields[key] = if (existing is JasonObject && value is JasonObject) mergeObjects(existing, value) else value
    }
    return JasonObject(fields)
}

private fun setNode(current: JasonNode?, path: JasonPath, depth: Int, node: JasonNode): JasonNode {
    if (depth == path.fragments.size) {
        require(depth > 0 || node is JasonObject) { "Root should be object but actual value is $node" }
        return node
    }
    return when (val fragment = path.fragments[depth]) {
        is JasonPath.Key -> {
            val container = when (current) {
                null -> JasonObject(emptyMap())
                is JasonObject -> current
                else -> throw IllegalArgumentException(
                    "Expected object at ${fragment.key} but actual value is $current"
                )
            }
            val fields = LinkedHashMap(container.fields)
            fields[fragment.key] = setNode(container.fields[fragment.key], path, depth + 1, node)
            JasonObject(fields)
        }

        is JasonPath.Index -> {
            if (current !is JasonArray)
                throw IllegalArgumentException(
                    "Expected array at ${fragment.index} but actual value is $current"
                )

            val items = current.items.toMutableList()
            // The index one past the end appends.
            when {
                fragment.index in items.indices ->
                    items[fragment.index] = setNode(items[fragment.index], path, depth + 1, node)
                fragment.index == items.size ->
                    items.add(setNode(null, path, depth + 1, node))
                else -> throw IllegalArgumentException(
                    "Index ${fragment.index} is out of array of size ${items.size}"
                )
            }
            JasonArray(items)
        }
    }
}

private fun dropNode(current: JasonNode, path: JasonPath, depth: Int): JasonNode {
    if (path.fragments.isEmpty()) {
        return JasonObject(emptyMap())
    }
    val fragment = path.fragments[depth]
    val last = depth == path.fragments.size - 1
    return when {
        current is JasonObject && fragment is JasonPath.Key -> {
            val child = current.fields[fragment.key] ?: return current
            val fields = LinkedHashMap(current.fields)
            if (last) {
                fields.remove(fragment.key)
            } else {
                fields[fragment.key] = dropNode(child, path, depth + 1)
            }
            JasonObject(fields)
        }

        current is JasonArray && fragment is JasonPath.Index -> {
            if (fragment.index !in current.items.indices) return current
            val items = current.items.toMutableList()
            if (last) {
                items.removeAt(fragment.index)
            } else {
                items[fragment.index] = dropNode(items[fragment.index], path, depth + 1)
            }
            JasonArray(items)
        }

        else -> current
    }
}

private fun nestTags(path: JasonPath, tags: JasonTags): JasonTags =
    if (tags.map.isEmpty()) tags else JasonTags.nestAtPath(path, tags)

private fun mergeTags(target: JasonTags, source: JasonTags): JasonTags {
    val map = LinkedHashMap(target.map)
    source.map.forEach { (tag, node) ->
        map[tag] = map[tag]?.let { mergeTagNodes(it, node) } ?: node
    }
    return JasonTags(map)
}

/**
 * A leaf already marks the whole subtree, so it absorbs anything merged with it.
 */
private fun mergeTagNodes(target: JasonTags.Node, source: JasonTags.Node): JasonTags.Node =
    when {
        target is JasonTags.Leaf -> target
        source is JasonTags.Leaf -> source
        else -> {
            val children = LinkedHashMap((target as JasonTags.Tree).children)
            (source as JasonTags.Tree).children.forEach { (key, node) ->
                children[key] = children[key]?.let { mergeTagNodes(it, node) } ?: node
            }
            JasonTags.Tree(children)
        }
    }

/**
 * Tags only step through object keys, so a path through an array, or one under a leaf that marks
 * a larger subtree, leaves the tags as they are.
 */
private fun removeTags(tags: JasonTags, path: JasonPath): JasonTags {
    if (path.fragments.isEmpty()) {
        return JasonTags(emptyMap())
    }
    val map = LinkedHashMap<String, JasonTags.Node>()
    tags.map.forEach { (tag, node) ->
        removeTagNode(node, path, 0)?.let { map[tag] = it }
    }
    return JasonTags(map)
}

private fun removeTagNode(node: JasonTags.Node, path: JasonPath, depth: Int): JasonTags.Node? {
    val fragment = path.fragments[depth]
    if (node !is JasonTags.Tree || fragment !is JasonPath.Key) {
        return node
    }
    val child = node.children[fragment.key] ?: return node
    val children = LinkedHashMap(node.children)
    val rest = if (depth == path.fragments.size - 1) null else removeTagNode(child, path, depth + 1)
    if (rest == null) {
        children.remove(fragment.key)
    } else {
        children[fragment.key] = rest
    }
    return if (children.isEmpty()) null else JasonTags.Tree(children)
}
