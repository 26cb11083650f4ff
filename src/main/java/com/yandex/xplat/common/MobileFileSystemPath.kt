/*
 * Joins and normalizes separator-based path strings. join drops empty segments, glues the rest
 * with the separator and hands the result to normalize. normalize splits the path, folds each
 * component through pushComponent to resolve "." and "..", then rebuilds the string, keeping a
 * leading separator for absolute paths and any trailing one.
 */
package com.yandex.xplat.common

open class MobileFileSystemPath(
        open val separator: String = "/") : FileSystemPath {

    override fun join(paths: List<String>): String {
        val paths = paths.filter { it.isNonEmpty() }
        val result = paths.joinToString(separator)
        // Empty input, or a list of only empty strings, gives "." rather than an empty string.
        return if (result.length > 0) {
            normalize(result)
        } else {
            "."
        }
    }

    open fun isAbsolute(path: String) = path.startsWith(separator)

    open fun normalize(path: String): String {
        val isAbsolute = isAbsolute(path)
        val trailingSeparator = path.endsWith(separator)
        // For "/a/./b/../c/" the split gives ["", "a", ".", "b", "..", "c", ""]; empty and "."
        // parts are skipped and ".." drops "b", leaving [a, c], rebuilt as "/a/c/".
        val components = path.split(separator).fold(mutableListOf<String>()) { acc, component -> pushComponent(component, acc, isAbsolute) }
        val normalizedString : String
        // With nothing left, an absolute path becomes "/", and "./" keeps its trailing separator
        // as "./".
        if (components.count() == 0) {
            normalizedString = if (isAbsolute) {
                separator
            } else {
                "." + if (trailingSeparator) {
                    separator
                } else {
                    ""
                }
            }
        } else {
            normalizedString = components.joinToString(separator).let { if (trailingSeparator) {
                "$it$separator"
            } else {
                it
            } }

            return if (isAbsolute) {
                "$separator$normalizedString"
            } else {
                normalizedString
            }
        }

        return normalizedString
    }

    // Applies one path component to the components collected so far, resolving "." and ".."
    private fun pushComponent(component: String, components: MutableList<String>, isAbsolute: Boolean): MutableList<String> {
        return when (component) {
            "." -> {
                components
            }
            ".." -> {
                // An absolute path cannot climb above the root, so a ".." with nothing to remove
                // is dropped: "/../x" becomes "/x".
                if (isAbsolute) {
                    if (components.size > 0) {
                        components.removeLast()
                    }
                    components
                } else {
                    // Relative paths keep leading ".." parts, so "../../a" stays as is, while
                    // "a/.." empties the list and ends up as ".".
                    if (components.size > 0 && components.last() != "..") {
                        components.removeLast()
                        components
                    } else {
                        components.add("..")
                        components
                    }
                }
            }
            "" -> {
                components
            }
            else -> {
                components.add(component)
                components
            }
        }
    }

    private fun String.isNonEmpty() = this.length > 0
}
